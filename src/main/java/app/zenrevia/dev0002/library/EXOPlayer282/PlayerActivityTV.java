package app.zenrevia.dev0002.library.EXOPlayer282;

/**
 * The TV player: the same player as PlayerActivity, shown in landscape (see the manifest).
 */
public class PlayerActivityTV extends PlayerActivity {
}
