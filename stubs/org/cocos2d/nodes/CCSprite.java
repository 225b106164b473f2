// cocos2d-android stand-in: its size is that of the PNG in assets/.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	public static CCSprite sprite(String filename) {
		return new CCSprite(filename);
	}

	protected CCSprite(String filename) {
		try {
			DataInputStream png = new DataInputStream(CCDirector
					.sharedDirector().view.getContext().getAssets().open(filename));
			png.skipBytes(16); // to IHDR's width and height
			contentSize = new CGSize(png.readInt(), png.readInt());
			png.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
