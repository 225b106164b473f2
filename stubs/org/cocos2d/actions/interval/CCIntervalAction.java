// cocos2d-android stand-in.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCIntervalAction extends CCFiniteTimeAction {
	public static CCIntervalAction action(float duration) {
		return new CCIntervalAction(duration);
	}

	protected CCIntervalAction() {
	}

	protected CCIntervalAction(float duration) {
		this.duration = duration;
	}
}
