// Stand-in for loopj smart-image-view com.loopj.android.image.SmartImageView: an ImageView.
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * No setImageUrl; loopj's view fetches images from URLs.
 */
public class SmartImageView extends ImageView {
    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
