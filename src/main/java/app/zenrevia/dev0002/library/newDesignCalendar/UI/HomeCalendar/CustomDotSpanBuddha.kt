/*
 * Paints a drawable resource, rasterized to 10 by 10 dp, behind styled text: drawBackground sizes
 * it, drawDrawableBitmap loads it, and convertToBitmap renders it into a new bitmap that is then
 * drawn at one position.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI.HomeCalendar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.style.LineBackgroundSpan
import android.util.TypedValue

class CustomDotSpanBuddha(private val context: Context, internal var drawable: Int) : LineBackgroundSpan {

    override fun drawBackground(canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int, charSequence: CharSequence, start: Int, end: Int, lineNum: Int) {
        var width = 10
        // Density scaling: at density 3.0, 10 dp becomes 30 pixels, and toInt drops any fraction.
        var width1: Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), context.resources.displayMetrics).toInt()
        var height = 10
        var height1 :Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height.toFloat(), context.resources.displayMetrics).toInt()
         // These offsets are raw pixels, not density-scaled, and ignore the line bounds passed in;
         // a negative y draws above the canvas origin.
         var  height2 = -19
         var  width2=67
        drawDrawableBitmap(width2, height2, width1, height1, drawable, canvas, paint)
    }

    private fun drawDrawableBitmap(width: Int, height: Int, widthPixels: Int, heightPixels: Int, drawable: Int, canvas: Canvas, paint: Paint) {
        val bitmap = convertToBitmap(ContextCompat.getDrawable(context, drawable), widthPixels, heightPixels)
        canvas.drawBitmap(bitmap, width.toFloat(), height.toFloat(), paint)
    }

    fun convertToBitmap(drawable: Drawable?, widthPixels: Int, heightPixels: Int): Bitmap {
        val mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mutableBitmap)
        // The !! throws NullPointerException if no drawable was found; the bounds stretch it to
        // fill the whole bitmap.
        drawable!!.setBounds(0, 0, widthPixels, heightPixels)
        drawable.draw(canvas)
        return mutableBitmap
    }
}
