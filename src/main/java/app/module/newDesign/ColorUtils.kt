/*
 * Resolves a color resource ID into a packed ARGB color value through ContextCompat.
 */
package app.module.newDesign

import android.content.Context
import android.support.v4.content.ContextCompat

object ColorUtils {

    fun getColor(colorInt: Int, context: Context): Int {
        return ContextCompat.getColor(context, colorInt)
    }
}
