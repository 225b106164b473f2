// cocos2d-android stand-in.
package org.cocos2d.opengl;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * A plain View here, while cocos2d's is a GLSurfaceView, so nothing is drawn.
 */
public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		List<CCLayer> layers = new ArrayList<CCLayer>();
		addTouchLayers(CCDirector.sharedDirector().getRunningScene(), layers);
		for (CCLayer layer : layers)
			if (event.getAction() == MotionEvent.ACTION_DOWN ? layer.ccTouchesBegan(event)
					: event.getAction() == MotionEvent.ACTION_UP && layer.ccTouchesEnded(event))
				break;
		return true;
	}

	private static void addTouchLayers(CCNode node, List<CCLayer> layers) {
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
			layers.add(0, (CCLayer) node);
		for (CCNode child : node.getChildren())
			addTouchLayers(child, layers);
	}
}
