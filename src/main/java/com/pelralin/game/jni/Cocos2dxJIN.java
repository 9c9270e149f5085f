package com.pelralin.game.jni;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Cocos2dxJIN {
	private static Cocos2dxActivity mActivity;

	public Cocos2dxJIN(Cocos2dxActivity activity) {
		// kept for the calls of the native side
		mActivity = activity;
	}
}
