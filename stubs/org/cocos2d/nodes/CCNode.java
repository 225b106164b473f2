// cocos2d-android stand-in.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private CCNode parent;
	private List<CCNode> children = new ArrayList<CCNode>();
	private List<CCFiniteTimeAction> actions = new ArrayList<CCFiniteTimeAction>();
	private List<Timer> timers = new ArrayList<Timer>();
	private boolean paused;
	private CGPoint position = CGPoint.ccp(0, 0);
	protected float scaleX = 1, scaleY = 1;
	protected CGSize contentSize = new CGSize(0, 0);

	private static class Timer {
		String selector;
		float interval, elapsed;
	}

	public static void call(Object target, String selector, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	/**
	 * z is ignored here, so children tick and take touches in insertion order; cocos2d keeps its
	 * children sorted by z.
	 */
	public void addChild(CCNode child, int z) {
		child.parent = this;
		children.add(child);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child))
			child.parent = null;
	}

	public void removeSelf() {
		if (parent != null)
			parent.removeChild(this, true);
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	/**
	 * Does nothing in this stub; cocos2d stores the tag for getChildByTag.
	 */
	public void setTag(int tag) {
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	public void schedule(String selector, float interval) {
		Timer timer = new Timer();
		timer.selector = selector;
		timer.interval = interval;
		timers.add(timer);
	}

	public void runAction(CCFiniteTimeAction action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void pauseSchedulerAndActions() {
		paused = true;
	}

	public void resumeSchedulerAndActions() {
		paused = false;
	}

	void tick(float dt) {
		if (!paused) {
			for (Timer timer : timers.toArray(new Timer[0]))
				if ((timer.elapsed += dt) >= timer.interval) {
					call(this, timer.selector, float.class, timer.elapsed);
					timer.elapsed = 0;
				}
			for (CCFiniteTimeAction action : actions.toArray(new CCFiniteTimeAction[0]))
				if (actions.contains(action) && action.step(dt))
					actions.remove(action);
		}
		for (CCNode child : children.toArray(new CCNode[0]))
			if (child.parent == this)
				child.tick(dt);
	}
}
