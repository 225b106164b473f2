// cocos2d-android stand-in.
package org.cocos2d.types;

import android.graphics.RectF;

public class CGRect {
	private RectF rect;

	public static CGRect make(float x, float y, float width, float height) {
		CGRect cgRect = new CGRect();
		cgRect.rect = new RectF(x, y, x + width, y + height);
		return cgRect;
	}

	public static boolean intersects(CGRect a, CGRect b) {
		return RectF.intersects(a.rect, b.rect);
	}
}
