/*
 * Stand-in for the imagezoom library's ImageViewTouch: the served versions lack
 * setImageBitmapReset(Bitmap, int, boolean). This one shows the bitmap; reset
 * clears the zoom.
 */
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView {
	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
		if (reset) {
			setImageMatrix(new Matrix());
		}
		setImageBitmap(bitmap);
	}
}
