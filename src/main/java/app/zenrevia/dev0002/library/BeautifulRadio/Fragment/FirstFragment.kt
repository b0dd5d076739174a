/*
 * Declares two private string keys, visible only within this file.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.Fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
