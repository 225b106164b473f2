// cocos2d-android stand-in.
package org.cocos2d.nodes;

public class CCLabel extends CCNode {
	private String string;

	/**
	 * Font name and size are ignored; cocos2d renders the text with them.
	 */
	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		CCLabel label = new CCLabel();
		label.string = string;
		return label;
	}

	public String getString() {
		return string;
	}
}
