// cocos2d-android stand-in.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;

public class CCAnimate extends CCIntervalAction {
	public static CCAnimate action(CCAnimation animation) {
		return action(animation, true);
	}

	/**
	 * restoreOriginalFrame is ignored and no frame is ever shown; cocos2d swaps the sprite's
	 * frames.
	 */
	public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(animation.duration());
	}

	protected CCAnimate(float duration) {
		super(duration);
	}
}
