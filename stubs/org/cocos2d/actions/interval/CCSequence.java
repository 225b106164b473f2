// cocos2d-android stand-in.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private CCFiniteTimeAction[] actions;
	private int current;

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		CCSequence sequence = new CCSequence();
		sequence.actions = actions;
		return sequence;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		current = 0;
		actions[0].start(aTarget);
	}

	@Override
	public boolean step(float dt) {
		while (actions[current].step(dt)) {
			if (++current == actions.length)
				return true;
			actions[current].start(target);
			dt = 0;
		}
		return false;
	}
}
