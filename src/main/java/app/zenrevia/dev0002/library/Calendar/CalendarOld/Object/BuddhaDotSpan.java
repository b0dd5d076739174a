package app.zenrevia.dev0002.library.Calendar.CalendarOld.Object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.LineBackgroundSpan;

import app.zenrevia.dev0002.R;

/**
 * Line background span that draws a marker around calendar text, chosen by the type passed to the
 * four-argument constructor.
 */
public class BuddhaDotSpan implements LineBackgroundSpan {
	/**
	 * Default radius used
	 */
	public static final float DEFAULT_RADIUS = 3f;
	int stepX = 0;
	int stepY = 0;
	private final float radius;
	private final int color;
	private int whichType;
	Context context;

	/**
	 * Create a span to draw a dot using default radius and color
	 */
	public BuddhaDotSpan() {
		this.radius = DEFAULT_RADIUS;
		// A color of 0 means the paint's own color is kept.
		this.color = 0;
	}

	/**
	 * Create a span to draw a dot using a specified radius
	 *
	 * @param radius
	 *            radius for the dot
	 */
	public BuddhaDotSpan(float radius) {
		this.radius = radius;
		this.color = 0;
	}

	/**
	 * Create a span to draw a dot using a specified radius and color
	 *
	 * @param radius
	 *            radius for the dot
	 * @param color
	 *            color for the dot
	 */
	public BuddhaDotSpan(float radius, int color, int type, Context con) {
		this.radius = radius;
		this.color = color;
		// Only this constructor sets type and context; the others leave type 0, which draws
		// nothing, and context null.
		this.whichType = type;
		this.context = con;
	}

	/**
	 * Set the color for the dot
	 *
	 * @param color
	 *            color to use
	 */
	public BuddhaDotSpan(int color) {
		this.radius = DEFAULT_RADIUS;
		this.color = color;
	}

	@Override
	public void drawBackground(Canvas canvas, Paint paint, int left, int right,
							   int top, int baseline, int bottom, CharSequence charSequence,
							   int start, int end, int lineNum) {
		// The paint is shared with text drawing, so its color is saved and restored after drawing.
		int oldColor = paint.getColor();
		if (color != 0) {
			paint.setColor(color);
		}


		switch (whichType) {
			case 1:



				stepX = 0;
				stepY = (int) (top + radius -16);

				paint.setColor(oldColor);
				// Fixed pixel offsets and a 42x42 size, not scaled by screen density.
				int Xx = 45;
				int Yy = -47;
				drawDrawableBitmap(Xx, Yy, 42, 42, R.drawable.buddha1_small, canvas, paint);
				break;

			case 2:
				stepX = 0;

				stepY = (int) (bottom + radius);

				// Type 2 draws nothing and leaves the paint red for whatever draws next.
				paint.setColor(Color.RED);
				break;
			case 3:
				stepX = 0;

				stepY = (int) (bottom + radius);

				canvas.drawCircle((left + right) / 2 + stepX, stepY, radius, paint);

				paint.setColor(oldColor);
				break;
			case 4:
				stepX = 0;

				stepY = (int) (bottom + radius);

				canvas.drawCircle((left + right) / 2 + stepX, stepY, radius, paint);

				paint.setColor(oldColor);
				break;

		}

	}
	private void drawDrawableBitmap(int x, int y, int width, int height, int drawableResId,Canvas canvas, Paint paint) {
		// Needs the context from the four-argument constructor; a new bitmap is built on every
		// draw call.
		Drawable smileyDrawable = ContextCompat.getDrawable(context, drawableResId);
		Bitmap smileyBitmap = convertToBitmap(smileyDrawable, width, height);
		canvas.drawBitmap(smileyBitmap, x, y, paint);
	}
	public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
		// The drawable is stretched to exactly the given size.
		Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mutableBitmap);
		drawable.setBounds(0, 0, widthPixels, heightPixels);
		drawable.draw(canvas);

		return mutableBitmap;
	}
}
