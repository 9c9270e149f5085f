/*
 * Fetches an image over HTTP on a new background thread for each display call, decodes it, and
 * posts the bitmap to the main thread, where it is set on the image view. The two-argument display
 * passes a 0 by 0 bound, which getBitmap treats as no size limit.
 */
package com.pelralin.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
	/**
	 * Bound to the main looper, so the posted runnable sets the bitmap on the UI thread, as views
	 * require.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, 0, 0);
	}

	public void DisplayImage(final String url, final ImageView imageView, final int width, final int height) {
		new Thread() {
			public void run() {
				final Bitmap bitmap = getBitmap(url, width, height);
				// A failed download or decode leaves the view's current image in place.
				if (bitmap != null) {
					mHandler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}.start();
	}

	/** Downloads and decodes an image, scaled down to fit width x height when they are given; null when it fails. */
	static Bitmap getBitmap(String url, int width, int height) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			try {
				while ((read = in.read(buffer)) != -1) {
					data.write(buffer, 0, read);
				}
			} finally {
				in.close();
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size());
			// The image is only ever shrunk. For a 200x100 image and a 50x50 bound, scale is
			// min(0.25, 0.5) = 0.25, giving 50x25, and Math.max keeps each side at least 1 pixel.
			if (bitmap != null && width > 0 && height > 0
					&& (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
				float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
						Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			}
			return bitmap;
		} catch (IOException e) {
			Log.d("Ieei", "image not loaded: " + url + " " + e);
			return null;
		}
	}
}
