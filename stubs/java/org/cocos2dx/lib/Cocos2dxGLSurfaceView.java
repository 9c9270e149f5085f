/*
 * Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): the GL view.
 * It keeps the renderer it is given and starts no GL thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private Cocos2dxRenderer mCocos2dxRenderer;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unlike Cocos2d-x, which also passes the renderer to setRenderer and so starts the GL thread,
	 * this stub only stores it.
	 */
	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		mCocos2dxRenderer = renderer;
	}
}
