/*
 * Activity that loads the native "game" library on class load, inflates the ccview layout, gives
 * its GL surface view a Cocos2dxRenderer, then constructs Cocos2dxJIN with itself.
 */
package com.pelralin.game.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.pelralin.game.jni.Cocos2dxJIN;
import com.calranix.mydedib.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

@SuppressLint("HandlerLeak")
public class Cocos2dxView extends Cocos2dxActivity{
	Cocos2dxGLSurfaceView mGLSurfaceView;
	static {
       // Runs once when the class loads, so the library is in place before any instance's
       // onCreate.
       System.loadLibrary("game");
	}
	
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccview);
        
        mGLSurfaceView = (Cocos2dxGLSurfaceView)findViewById(R.id.game_gl_surfaceview);
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        
        // The new object is not kept in a field here.
        new Cocos2dxJIN(this);
        		
    }
    
    public void onBackPressed() {
        super.onBackPressed();
    }
}
