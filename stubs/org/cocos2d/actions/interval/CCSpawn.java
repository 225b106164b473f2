// cocos2d-android stand-in.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction {
	private CCFiniteTimeAction[] actions;

	public static CCSpawn actions(CCFiniteTimeAction... actions) {
		CCSpawn spawn = new CCSpawn();
		spawn.actions = actions;
		return spawn;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		for (CCFiniteTimeAction action : actions)
			action.start(aTarget);
	}

	@Override
	public boolean step(float dt) {
		boolean done = true;
		for (CCFiniteTimeAction action : actions)
			done &= action.step(dt);
		return done;
	}
}
