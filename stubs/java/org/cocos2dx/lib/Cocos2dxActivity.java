/*
 * Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): the engine's activity.
 * The engine itself is not rebuilt here.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Unlike Cocos2d-x, whose onCreate builds the GL view, this stub adds nothing to Activity.
 */
public class Cocos2dxActivity extends Activity {
}
