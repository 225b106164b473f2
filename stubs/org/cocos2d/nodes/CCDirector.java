// cocos2d-android stand-in.
package org.cocos2d.nodes;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final long FRAME_MILLIS = 16;
	private static CCDirector sharedDirector = new CCDirector();
	View view;
	private Handler handler;
	private CCScene runningScene;

	/**
	 * Ticks the scene on the main looper with a fixed 16 ms step, whereas cocos2d draws on the GL
	 * thread with the measured frame time.
	 */
	private Runnable frame = new Runnable() {
		public void run() {
			handler.postDelayed(this, FRAME_MILLIS);
			((CCNode) runningScene).tick(FRAME_MILLIS / 1000f);
		}
	};

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public void attachInView(View view) {
		this.view = view;
		handler = new Handler();
	}

	public CGSize displaySize() {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		return new CGSize(metrics.widthPixels, metrics.heightPixels);
	}

	public CGPoint convertToGL(CGPoint point) {
		return CGPoint.ccp(point.x, displaySize().height - point.y);
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	public void replaceScene(CCScene scene) {
		runningScene = scene;
		resume();
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		handler.removeCallbacks(frame);
	}

	public void resume() {
		pause();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public void end() {
		pause();
		runningScene = null;
	}
}
