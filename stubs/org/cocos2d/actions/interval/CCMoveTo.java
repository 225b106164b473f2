// cocos2d-android stand-in.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private CGPoint begin, end;

	public static CCMoveTo action(float duration, CGPoint position) {
		CCMoveTo move = new CCMoveTo(duration);
		move.end = position;
		return move;
	}

	protected CCMoveTo(float duration) {
		super(duration);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		begin = aTarget.getPosition();
	}

	@Override
	protected void update(float t) {
		target.setPosition(begin.x + (end.x - begin.x) * t, begin.y + (end.y - begin.y) * t);
	}
}
