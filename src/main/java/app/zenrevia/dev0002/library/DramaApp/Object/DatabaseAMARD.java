/*
 * Fixes only the asset name passed to DatabaseYT, and inherits all copying and querying unchanged.
 */
package app.zenrevia.dev0002.library.DramaApp.Object;

import android.content.Context;

import app.zenrevia.dev0002.library.Yt.DatabaseYT;

/**
 * The drama database: a prebuilt SQLite file shipped in assets (1d_database), copied and queried
 * as DatabaseYT does its own.
 */
public class DatabaseAMARD extends DatabaseYT {

	public DatabaseAMARD(Context context) {
		super(context, "1d_database");
	}
}
