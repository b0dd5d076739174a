/*
 * Draws a marker behind a line of text, chosen by whichType. Only the four-argument constructor
 * sets whichType and context; the others leave whichType at 0, so no case of the switch runs. Type
 * 1 paints a drawable scaled to a bitmap, types 3 and 4 draw a circle under the line, and type 2
 * only changes the paint colour.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.LineBackgroundSpan;
import android.util.TypedValue;

import app.zenrevia.dev0002.R;

public class CustomDotSpan implements LineBackgroundSpan {

    /**
     * Default radius used
     */
    public static final float DEFAULT_RADIUS = 3f;

    /**
     * Offsets recomputed on every draw. stepY is used only by the circle cases.
     */
    int stepX = 0;
    int stepY = 0;

    private final float radius;
    private final int color;
    private int whichType;

    /**
     * Needed for type 1, which reads display metrics and the drawable from it.
     */
    Context context;

    /**
     * Create a span to draw a dot using default radius and color
     */
    public CustomDotSpan() {
        this.radius = DEFAULT_RADIUS;
        this.color = 0;
    }

    /**
     * Create a span to draw a dot using a specified radius
     *
     * @param radius radius for the dot
     */
    public CustomDotSpan(float radius) {
        this.radius = radius;
        this.color = 0;
    }

    /**
     * Create a span to draw a dot using a specified radius and color
     *
     * @param radius radius for the dot
     * @param color  color for the dot
     */
    public CustomDotSpan(float radius, int color, int type, Context con) {
        this.radius = radius;
        this.color = color;
        this.whichType = type;
		this.context = con;
    }

    /**
     * Set the color for the dot
     *
     * @param color color to use
     */
    public CustomDotSpan(int color) {
        this.radius = DEFAULT_RADIUS;
        this.color = color;
    }

    @Override
    public void drawBackground(
            Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
            CharSequence text, int start, int end, int lnum) {
        // Saved so cases 1, 3 and 4 can put the paint back. Case 2 leaves it red.
        int oldColor = p.getColor();
        // Zero means "keep the paint's colour", so fully transparent black cannot be chosen as a
        // dot colour.
        if (color != 0) {
            p.setColor(color);
        }

        switch (whichType) {
            case 1:

                stepX = 0;

                stepY = (int) (top + radius -16);

                // Converts dp to pixels. At density 2, 10 → 20 px, -12 → -24 px and 22 → 44 px.
                // The bitmap goes at these canvas coordinates, not relative to left or top.
                float Xx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,   10,context.getResources().getDisplayMetrics());
                float Yy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,   -12,context.getResources().getDisplayMetrics());
                float itemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,   22,context.getResources().getDisplayMetrics());
                float itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,   22,context.getResources().getDisplayMetrics());

                // Restored before drawing so the bitmap is drawn with the caller's paint colour,
                // not the span colour.
                p.setColor(oldColor);
                // The casts drop fractions, so 22 dp at density 1.5 gives a 33 px bitmap.
                drawDrawableBitmap(Xx, Yy, (int) itemWidth, (int) itemHeight, R.drawable.buddha1_small, c, p);
                break;

            case 2:
                stepX = 0;

                stepY = (int) (bottom + radius);

                p.setColor(Color.RED);
                break;
            case 3:
                stepX = 0;

                stepY = (int) (bottom + radius);

                // Centred between left and right. Because y is bottom plus radius, the circle's
                // top just touches the line bottom; for left 0, right 100, bottom 40, radius 3 it
                // sits at (50, 43).
                c.drawCircle((left + right) / 2 + stepX, stepY, radius, p);

                p.setColor(oldColor);
                break;
            case 4:
                stepX = 0;

                stepY = (int) (bottom + radius);

                c.drawCircle((left + right) / 2 + stepX, stepY, radius, p);

                p.setColor(oldColor);
                break;
        }

    }
    /**
     * Loads the drawable and builds a new bitmap on every call, so each redraw of a type 1 line
     * allocates one.
     */
    private void drawDrawableBitmap(float x, float y, int width, int height, int drawableResId,Canvas canvas,  Paint p) {
        Drawable smileyDrawable = ContextCompat.getDrawable(context, drawableResId);
        Bitmap smileyBitmap = convertToBitmap(smileyDrawable, width, height);
        canvas.drawBitmap(smileyBitmap, x, y, p);
    }
    /**
     * Renders the drawable into a new ARGB_8888 bitmap of the given size, resetting its bounds to
     * fill it. A zero width or height makes createBitmap throw.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);

        return mutableBitmap;
    }

}
