/*
 * Runs one round of a tap-to-swat game on a cocos2d layer. A 1.2-second timer spawns a fly only
 * when none is alive, and the fly flies across the screen from one edge to the opposite one. A
 * single-finger tap drops a swatter sprite and removes every fly whose box overlaps it, and each
 * hit adds one to the score. A fly that reaches its far edge marks one of four escape icons, and
 * the fourth escape ends the round with a lose dialog. The per-frame update() drives that check
 * and the back-press pause. gameStatus, touchNumber and the shared _flies list tie the touch,
 * timer and dialog paths together.
 */
package com.mibelix.FlyBuster;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCLayer {

	
	/**
	 * gameStatus holds one of these three values; touches are handled only while it is
	 * GAME_RUNNING.
	 */
	public static final int GAME_RUNNING = 0;
	public static final int GAME_PAUSE = 1;
	public static final int GAME_STOP = 2;
	int gameStatus;

	CCSprite status;
	CCMenu gameDialog;

	private MainActivity context;
	CCMenu menu;

	CCSprite slappedSprite;
	/**
	 * The layout is authored for a 1280x800 reference screen, and every position and scale below
	 * is multiplied by rateX or rateY.
	 */
	CGSize winSize = CCDirector.sharedDirector().displaySize();
	float minDuration = 3.0f;
	float maxDuration = 6.0f;

	protected ArrayList<CCSprite> _flies;

	private int escaped = 0;
	private int touchNumber = 0;
	private int slapped = 0;
	/**
	 * Four slots, one per allowed escape; escaped indexes the next slot to mark.
	 */
	private CCMenuItemImage[] escapeCount = new CCMenuItemImage[4];

	int fromX;
	int fromY;
	int toX;
	int toY;
	int borderX;
	int borderY;

	float rate;
	float rateX;
	float rateY;

	CGPoint location;
	CCLabel score;
	CCLabel test;
	CCLabel test2;
	CCLabel test3;

	public GameLayer(MainActivity context) {
		this.context = context;
		rate = winSize.width * winSize.height / (1280 * 800);
		// For a 1920x1200 display, rateX = 1920/1280 = 1.5 and rateY = 1200/800 = 1.5.
		rateX = winSize.width / 1280;
		rateY = winSize.height / 800;

		setIsTouchEnabled(true);

		_flies = new ArrayList<CCSprite>();

		CCSprite bg = CCSprite.sprite("bg.png");
		bg.setScaleX(rateX);
		bg.setScaleY(rateY);
		bg.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(bg);

		// Add an escaped image
		int range = 0;
		for (int i = 0; i <= 3; i++) {
			// The items are disabled so their disabled image is shown, which lets
			// spriteMoveFinished swap that image to show an escape. Their x positions are 1000,
			// 1075, 1150 and 1225 times rateX.
			escapeCount[i] = CCMenuItemImage.item("escape.png",
					"escape.png");
			escapeCount[i].setIsEnabled(false);
			escapeCount[i].setScaleX(rateX);
			escapeCount[i].setScaleY(rateY);
			escapeCount[i].setPosition((range + 1000) * rateX,
					750 * rateY);
			range += 75;
		}

		menu = CCMenu.menu(escapeCount[0], escapeCount[1], escapeCount[2],
				escapeCount[3]);
		menu.setPosition(0, 0);
		addChild(menu, 1);
		gameStatus = GAME_RUNNING;

		// gameLogic fires every 1.2 s to try a spawn, and update runs every frame.
		schedule("gameLogic", 1.2f);
		schedule("update");

		// Add an slapped image
		slappedSprite = CCSprite.sprite("slapped.png");
		slappedSprite.setPosition(winSize.width / 2 - 100 * rateX, 750*rateY);
		addChild(slappedSprite);

		score = CCLabel.makeLabel(Integer.toString(slapped), "fonts/fly.otf",
				95);
		score.setPosition(winSize.width / 2, 750*rateY);
		score.setScaleX(rateX);
		score.setScaleY(rateY);
		addChild(score);
	}

	public static CCScene scene(MainActivity context) {
		CCScene scene = CCScene.node();
		GameLayer layer = new GameLayer(context);
		scene.addChild(layer);
		SoundEngine.sharedEngine().playSound(context, R.raw.starting, false);

		return scene;
	}

	public void gameLogic(float dt) {
		addTarget();
	}

	/**
	 * Spawns only when _flies is empty, so at most one fly is alive at a time.
	 */
	protected void addTarget() {

		if (_flies.size() == 0) {
			Random rand = new Random();

			CCSprite fly = CCSprite.sprite("Flies.png");
			fly.setScaleX(rateX);
			fly.setScaleY(rateY);

			// borderX and borderY must be set before findRoad, which uses them to start and end
			// the path just off screen.
			borderX = (int) (fly.getContentSize().width / 2);
			borderY = (int) (fly.getContentSize().height / 2);
			findRoad();
			fly.setPosition(fromX, fromY);
			addChild(fly);

			fly.setTag(1);
			_flies.add(fly);

			// The range is taken before the decrement. It starts at 6 - 3 = 3, so nextInt gives 0
			// to 2 and the first flight lasts 3 to 5 seconds. Each spawn then cuts both bounds by
			// slapped * 0.01 (0.1 s at 10 hits), which speeds up later flies.
			int rangeDuration = (int) (maxDuration - minDuration);
			if (minDuration > 1.5) {
				minDuration -= (slapped * 0.01);
			}
			if (maxDuration > 3) {
				maxDuration -= (slapped * 0.01);
			}
			float actualDuration = rand.nextInt(rangeDuration) + minDuration;

			CCMoveTo actionMove = CCMoveTo.action(actualDuration,
					CGPoint.ccp(toX, toY));
			CCCallFuncN actionMoveDone = CCCallFuncN.action(this,
					"spriteMoveFinished");
			CCSequence actions = CCSequence.actions(actionMove,
					actionMoveDone);

			// The two-frame wing animation repeats at one tenth of the flight time, so shorter
			// flights flap faster.
			float dur = actualDuration / 10;

			CCAnimation animation = new CCAnimation("change", dur);

			animation.addFrame("Flies.png");
			animation.addFrame("Flies2.png");

			CCIntervalAction changeAction = CCAnimate.action(animation,
					true);
			fly.runAction(CCRepeatForever.action(changeAction));
			// The move runs alongside the endless animation, and its end callback fires only if
			// the fly is never hit.
			fly.runAction(actions);
		}
	}

	/**
	 * Picks one of four edges and sets a path from just outside it to just outside the opposite
	 * edge. In GL coordinates y grows upward, so case 0 runs top to bottom, 1 right to left, 2
	 * bottom to top and 3 left to right.
	 */
	public void findRoad() {
		Random rand = new Random();

		int pos = rand.nextInt(4);
		switch (pos) {
		case 0:
			fromX = rand.nextInt((int) winSize.width) - borderX;
			fromY = (int) winSize.height + borderY;
			toX = rand.nextInt((int) winSize.width) + borderX;
			toY = -borderY;
			break;
		case 1:
			fromX = (int) winSize.width + borderX;
			fromY = rand.nextInt((int) winSize.height) - borderY;
			toX = -borderX;
			toY = rand.nextInt((int) winSize.height) + borderY;
			break;
		case 2:
			fromX = rand.nextInt((int) winSize.width) - borderX;
			fromY = -borderY;
			toX = rand.nextInt((int) winSize.width) + borderX;
			toY = (int) winSize.height + borderY;
			break;
		case 3:
			fromX = -borderX;
			fromY = rand.nextInt((int) winSize.height) - borderY;
			toX = (int) winSize.width + borderX;
			toY = rand.nextInt((int) winSize.height) + borderY;
			break;
		}
	}

	/**
	 * Runs when a fly finishes its move untouched. It marks the next escape icon and drops the fly
	 * from _flies so a new one can spawn.
	 */
	public void spriteMoveFinished(Object sender) {
		escapeCount[escaped].setDisabledImage(CCSprite.sprite("escaped.png"));
		escaped++;
		_flies.remove(sender);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// While not running, the touch is consumed and not counted.
		boolean touchDone = true;
		if (gameStatus != GAME_RUNNING) {
			touchDone = true;
		} else {
			touchNumber++;
			touchDone = super.ccTouchesBegan(event);
		}
		return touchDone;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		// A swat happens only when exactly one touch is active, so multi-finger gestures don't
		// slap. Every end decrements the counter.
		if (touchNumber == 1) {

			SoundEngine.sharedEngine().playEffect(context, R.raw.slap);

			CCSprite projectile = CCSprite.sprite("buster.png");
			projectile.setScaleX(rateX);
			projectile.setScaleY(rateY);
			location = CCDirector.sharedDirector().convertToGL(
					CGPoint.ccp(event.getX(), event.getY()));
			projectile.setPosition(location.x, location.y);

			addChild(projectile);
			// The swatter box is centred on the touch point and uses the content size times the
			// same rates applied to the sprite's scale. Fly boxes below are built the same way.
			CGRect projectileRect = CGRect
					.make(location.x
							- (projectile.getContentSize().width * rateX / 2),
							location.y
									- (projectile.getContentSize().height * rateY / 2),
							projectile.getContentSize().width * rateX,
							projectile.getContentSize().height * rateY);
			ArrayList<CCSprite> targetsToDelete = new ArrayList<CCSprite>();

			for (CCSprite target : _flies) {

				CGRect targetRect = CGRect
						.make(target.getPosition().x
								- (target.getContentSize().width * rateX / 2),
								target.getPosition().y
										- (target.getContentSize().height * rateY / 2),
								target.getContentSize().width * rateX,
								target.getContentSize().height * rateY);

				if (CGRect.intersects(projectileRect, targetRect)) {
					targetsToDelete.add(target);
					// Stopping actions cancels the move, so spriteMoveFinished won't count this
					// fly as escaped.
					target.stopAllActions();
					slapped++;
					updateScore();
				}
			}

			// Hits are removed in a second pass because removing from _flies inside the loop above
			// would throw ConcurrentModificationException.
			for (CCSprite target : targetsToDelete) {
				_flies.remove(target);

				CCAnimation slapAnimation = new CCAnimation("sink", 0.15f);
				slapAnimation.addFrame("Boom.png");
				CCFiniteTimeAction slapAnimationAction = CCAnimate
						.action(slapAnimation);
				// The spawned 0.15 s interval holds the boom frame on screen before removeFly
				// removes the sprite.
				CCFiniteTimeAction action = CCIntervalAction.action(0.15f);
				CCSpawn sinkAction = CCSpawn.actions(slapAnimationAction,
						action);
				CCSequence sequence = CCSequence.actions(sinkAction,
						CCCallFuncN.action(this, "removeFly"));
				target.runAction(sequence);
			}

			CCAnimation slapAnimation = new CCAnimation("sink", 0.1f);
			slapAnimation.addFrame("buster.png");
			CCFiniteTimeAction slapAnimationAction = CCAnimate
					.action(slapAnimation);
			CCFiniteTimeAction action = CCIntervalAction.action(0.15f);
			CCSpawn sinkAction = CCSpawn.actions(slapAnimationAction, action);
			CCSequence sequence = CCSequence.actions(sinkAction,
					CCCallFuncN.action(this, "removeHand"));
			projectile.runAction(sequence);

		}
		touchNumber--;

		return true;
	}

	/**
	 * Swaps in a new label instead of changing the text, and reuses the same font, size, position
	 * and scale as the constructor.
	 */
	public void updateScore() {

		score.removeSelf();
		score = CCLabel.makeLabel(Integer.toString(slapped), "fonts/fly.otf",
				95);
		score.setPosition(winSize.width / 2, 750 * rateY);
		score.setScaleX(rateX);
		score.setScaleY(rateY);
		addChild(score);
	}

	public void removeHand(Object sender) {

		CCSprite hand = (CCSprite) sender;
		removeChild(hand, true);

	}

	public void removeFly(Object sender) {

		CCSprite fly = (CCSprite) sender;
		removeChild(fly, true);

	}

	/**
	 * Pauses every GameLayer found among the running scene's children.
	 */
	public void onBackPressed() {

		List<CCNode> children = CCDirector.sharedDirector().getRunningScene()
				.getChildren();
		for (CCNode node : children) {
			if (GameLayer.class.isInstance(node)) {
				((GameLayer) node).pause();
			}
		}
	}

	public void update(float dt) {

		// loseGame pauses this layer's scheduler, which stops update, so the lose dialog is built
		// once.
		if (escaped == 4) {
			loseGame();
		}

		// MainActivity.backPress is a static flag that stays set until resume or quitGame clears
		// it. Pausing the scheduler keeps this branch from firing again meanwhile.
		if (MainActivity.backPress) {
			pause();
		}

		if (gameStatus != GAME_RUNNING) {
		}
	}

	/**
	 * Freezes every fly and this layer, then shows the lose panel with replay and quit buttons.
	 * Their handlers are found by method name.
	 */
	public void loseGame() {
		gameStatus = GAME_PAUSE;

		for (CCSprite target : _flies) {
			target.pauseSchedulerAndActions();
		}
		pauseSchedulerAndActions();

		status = CCSprite.sprite("dialog_lose.png");
		status.setScaleX(rateX);
		status.setScaleY(rateY);
		status.setPosition(winSize.width / 2, winSize.height / 2 + 60*rateY);
		addChild(status);

		CCMenuItemImage replay = CCMenuItemImage.item("btn_replay.png",
				"btn_replay_2.png", "btn_replay_2.png", this, "restartGame");
		CCMenuItemImage quit = CCMenuItemImage.item("btn_quit.png",
				"btn_quit_2.png", "btn_quit_2.png", this, "quitGame");
		replay.setScaleX(rateX);
		replay.setScaleY(rateY);
		quit.setScaleX(rateX);
		quit.setScaleY(rateY);
		replay.setPosition(winSize.width / 2, 450*rateY);
		quit.setPosition(winSize.width / 2, 350*rateY);

		gameDialog = CCMenu.menu(replay, quit);
		gameDialog.setPosition(0, 0);
		addChild(gameDialog, 1);
	}

	public void restartGame(Object sender) {
		CCScene scene = GameLayer.scene(context);
		CCDirector.sharedDirector().replaceScene(scene);
		// Clears the old layer's dialog and the static back-press flag, so the new layer's update
		// doesn't pause at once.
		resume(0);
	}

	public void quitGame(Object sender) {
		SoundEngine.sharedEngine().realesAllSounds();
		gameStatus = GAME_STOP;
		MainActivity.backPress = false;
		context.quit();
	}

	/**
	 * Undoes pause() or loseGame: removes whichever status and dialog were last added and restarts
	 * the flies and the layer's timers.
	 */
	public void resume(Object sender) {
		SoundEngine.sharedEngine().playEffect(context, R.raw.toggle);
		removeChild(gameDialog, true);
		removeChild(status, true);
		gameStatus = GAME_RUNNING;
		MainActivity.backPress = false;
		for (CCSprite target : _flies) {
			target.resumeSchedulerAndActions();
		}
		// Touches that ended while paused still decremented touchNumber, so it is reset here
		// before swatting resumes.
		touchNumber = 0;
		resumeSchedulerAndActions();
	}

	/**
	 * Shows the pause panel with resume, replay and quit. It shares the status and gameDialog
	 * fields with loseGame, so only the latest panel can be removed by resume.
	 */
	public void pause() {
		gameStatus = GAME_PAUSE;

		for (CCSprite target : _flies) {
			target.pauseSchedulerAndActions();
		}
		pauseSchedulerAndActions();

		status = CCSprite.sprite("dialog_pause.png");
		status.setScaleX(rateX);
		status.setScaleY(rateY);
		status.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(status);

		CCMenuItemImage resume = CCMenuItemImage.item("btn_resume.png",
				"btn_resume_2.png", "btn_resume_2.png", this, "resume");
		CCMenuItemImage replay = CCMenuItemImage.item("btn_replay.png",
				"btn_replay_2.png", "btn_replay_2.png", this, "restartGame");
		CCMenuItemImage quit = CCMenuItemImage.item("btn_quit.png",
				"btn_quit_2.png", "btn_quit_2.png", this, "quitGame");
		resume.setScaleX(rateX);
		resume.setScaleY(rateY);
		replay.setScaleX(rateX);
		replay.setScaleY(rateY);
		quit.setScaleX(rateX);
		quit.setScaleY(rateY);
		replay.setPosition(winSize.width / 2, 350*rateY);
		resume.setPosition(winSize.width / 2, 450*rateY);
		quit.setPosition(winSize.width / 2, 250*rateY);

		gameDialog = CCMenu.menu(replay, resume, quit);
		gameDialog.setPosition(0, 0);
		addChild(gameDialog, 1);
	}
}
