/*
 * Defines the argument keys param1 and param2 as file-private constants.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev2.UI.ListEmergency

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
