/*
 * Stand-in for the maker's ad and statistics library (IeeiAdController):
 * the banner ad view. No ad service is reached here; the view stays empty.
 */
package com.pelralin.game.IeeiAdController;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IeeiAdView2 extends FrameLayout {
	public IeeiAdView2(Context context, AttributeSet attrs) {
		this(context, attrs, null);
	}

	public IeeiAdView2(Context context, AttributeSet attrs, String placement) {
		super(context, attrs);
	}
}
