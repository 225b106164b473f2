// cocos2d-android stand-in.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCFiniteTimeAction {
	private CCIntervalAction other;

	public static CCRepeatForever action(CCIntervalAction action) {
		CCRepeatForever repeat = new CCRepeatForever();
		repeat.other = action;
		return repeat;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		other.start(aTarget);
	}

	@Override
	public boolean step(float dt) {
		if (other.step(dt))
			other.start(target);
		return false;
	}
}
