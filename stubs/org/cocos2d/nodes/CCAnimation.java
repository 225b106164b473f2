// cocos2d-android stand-in.
package org.cocos2d.nodes;

public class CCAnimation {
	private float delay;
	private int frames;

	public CCAnimation(String name, float delay) {
		this.delay = delay;
	}

	/**
	 * Only counts frames; cocos2d loads each frame's image.
	 */
	public void addFrame(String filename) {
		frames++;
	}

	public float duration() {
		return delay * frames;
	}
}
