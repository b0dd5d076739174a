/*
 * Applies the app's bundled font, a text size in scaled pixels and a text color to a TextView,
 * Button or EditText. The three overloads share one body: each loads the font resource again on
 * every call, sets typeface, size and color in that order, and swallows any exception.
 */
package app.module.newDesign

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.res.ResourcesCompat
import android.util.TypedValue
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import app.zenrevia.dev0002.R

object FontUtils {

    public fun setTypeFace(context: Context?, view: TextView?, fontSize: Float?, color: Int?) {
        try {
            // A null context becomes an exception so the empty catch ends the call before the view
            // is touched.
            if (context == null){throw NullPointerException()}
            val font = ResourcesCompat.getFont(context, R.font.font_app)
            // With a null view every safe call is skipped, so nothing happens and nothing throws.
            view?.typeface = font
            // The typeface is already set here; a null fontSize throws before both size and color
            // are applied, while a null color skips only the color.
            view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize!!.toFloat())
            view?.setTextColor(color!!.toInt())
        } catch (e: Exception) {
        }
    }

    public fun setTypeFace(context: Context?, view: Button?, fontSize: Float?, color: Int?) {
        try {
            if (context == null){throw NullPointerException()}
            val font = ResourcesCompat.getFont(context, R.font.font_app)
            view?.typeface = font
            view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize!!.toFloat())
            view?.setTextColor(color!!.toInt())
        } catch (e: Exception) {
        }
    }

    public fun setTypeFace(context: Context?, view: EditText?, fontSize: Float?, color: Int?) {
        try {
            if (context == null){throw NullPointerException()}
            val font = ResourcesCompat.getFont(context, R.font.font_app)
            view?.typeface = font
            view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize!!.toFloat())
            view?.setTextColor(color!!.toInt())
        } catch (e: Exception) {
        }
    }

}
