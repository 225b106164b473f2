// cocos2d-android stand-in.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCSprite {
	private Object target;
	private String selector;
	private boolean isEnabled = true;

	public static CCMenuItemImage item(String normalImage, String selectedImage) {
		return item(normalImage, selectedImage, null, null, null);
	}

	/**
	 * Selected and disabled images are ignored here; cocos2d shows them by state.
	 */
	public static CCMenuItemImage item(String normalImage, String selectedImage,
			String disabledImage, Object target, String selector) {
		CCMenuItemImage item = new CCMenuItemImage(normalImage);
		item.target = target;
		item.selector = selector;
		return item;
	}

	protected CCMenuItemImage(String filename) {
		super(filename);
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	public void setDisabledImage(CCSprite image) {
		addChild(image);
	}

	boolean takesTouch(float x, float y) {
		return isEnabled && Math.abs(x - getPosition().x) <= contentSize.width * scaleX / 2
				&& Math.abs(y - getPosition().y) <= contentSize.height * scaleY / 2;
	}

	void activate() {
		CCNode.call(target, selector, Object.class, this);
	}
}
