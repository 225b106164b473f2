/*
 * Hosts the game. It puts a cocos2d GL surface view on screen, attaches the shared director to it,
 * runs the scene built by GameLayer, and passes pause, resume and destroy on to the director. The
 * back key is consumed and only sets the static backPress flag for other code to read.
 */
package com.mibelix.FlyBuster;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class MainActivity extends Activity {
	/**
	 * Set by every back press and cleared nowhere in this class.
	 */
	public static boolean backPress = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCGLSurfaceView glSurfaceView = new CCGLSurfaceView(this);
		setContentView(glSurfaceView);

		// Attaching must come before runWithScene, because running a scene starts the director's
		// frame callbacks on this view.
		CCDirector.sharedDirector().attachInView(glSurfaceView);
		CCDirector.sharedDirector().runWithScene(GameLayer.scene(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPress = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
	}

	public void quit() {
		finish();
	}
}
