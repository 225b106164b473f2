// cocos2d-android stand-in.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction {
	protected float duration;
	protected CCNode target;
	private float elapsed;

	public void start(CCNode aTarget) {
		target = aTarget;
		elapsed = 0;
	}

	public boolean step(float dt) {
		elapsed = Math.min(elapsed + dt, duration);
		update(duration == 0 ? 1 : elapsed / duration);
		return elapsed >= duration;
	}

	protected void update(float t) {
	}
}
