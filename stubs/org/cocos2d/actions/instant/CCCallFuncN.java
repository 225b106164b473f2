// cocos2d-android stand-in.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCFiniteTimeAction {
	private Object receiver;
	private String selector;

	public static CCCallFuncN action(Object target, String selector) {
		CCCallFuncN action = new CCCallFuncN();
		action.receiver = target;
		action.selector = selector;
		return action;
	}

	@Override
	protected void update(float t) {
		CCNode.call(receiver, selector, Object.class, target);
	}
}
