/*
 * Robolectric tests that drive the app from its launcher activity into the game. They check the
 * start screen's buttons, the rate prompt, the leave dialog and gameplay. The helpers share the
 * activity and layer fields: launch and click set activity to a fresh StartActivity, and startGame
 * replaces it with a MainActivity built from the play button's intent, then reads the GameLayer
 * from the director's running scene. Time moves only through idle, which runs the main looper for
 * a given number of milliseconds. As a result, the stub director's 16 ms frame callbacks, and with
 * them flies, timers and actions, advance only when a test calls it.
 */
package com.mibelix.FlyBuster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import java.time.Duration;

import org.cocos2d.nodes.*;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlyBusterTest {
	Activity activity;
	GameLayer layer;

	/**
	 * Also checks that the launcher intent names StartActivity, so every test starts where a user
	 * would. Each call creates a new activity, which the launch-count tests rely on.
	 */
	Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
		return activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
	}

	/**
	 * The button index is the child position in the start screen's root view. Returns the intent
	 * that the click started, or null if it started none.
	 */
	Intent click(int button) {
		((ViewGroup) shadowOf(launch()).getContentView()).getChildAt(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Clears the recorded dialogs first, so a null result means none of these launches showed one.
	 * Preferences start empty in each test, so for example dialogAfter(9) expects null.
	 */
	AlertDialog dialogAfter(int launches) {
		ShadowAlertDialog.reset();
		while (launches-- > 0)
			launch();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Sends only a key-down. The 100 ms idle runs about six frames, so frame-driven code can react
	 * before the latest dialog is read.
	 */
	AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle(0);
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * The SoundEngine singleton outlives each test, so its pool is released first; otherwise
	 * wasResourcePlayed could see sounds played by an earlier test. The 1300 ms idle runs 81
	 * frames of 16 ms before the layer is taken as the scene's first child.
	 */
	void startGame() {
		SoundEngine.sharedEngine().realesAllSounds();
		activity = Robolectric.buildActivity(MainActivity.class, click(0)).setup().get();
		idle(1300);
		layer = (GameLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/**
	 * Reads the private pool by reflection. It is null after realesAllSounds until something plays
	 * again.
	 */
	SoundPool sounds() {
		return ReflectionHelpers.getField(SoundEngine.sharedEngine(), "soundPool");
	}

	/**
	 * Flips y from cocos2d's bottom-left origin to the view's top-left one. For example, y = 100
	 * on an 800-pixel-tall display becomes 700. The stub director flips it back, so the tap lands
	 * at the given game coordinates.
	 */
	void tap(float x, float y) {
		y = activity.getResources().getDisplayMetrics().heightPixels - y;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			shadowOf(activity).getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tapFly() {
		CGPoint at = layer._flies.get(0).getPosition();
		tap(at.x, at.y);
	}

	@Test
	public void eachLaunchShowsTheLayoutAndMenuAndIsCounted() {
		dialogAfter(2);
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu()));
		// Three children, the ones that click(0) to click(2) press.
		assertEquals(3, ((ViewGroup) shadowOf(activity).getContentView()).getChildCount());
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("launch_count", 0));
	}

	@Test
	public void buttonsStartTheGameThePublishersAppsAndSharing() {
		assertEquals(MainActivity.class.getName(), click(0).getComponent().getClassName());
		assertEquals("market://search?q=pub:\"Sample Studio\"", click(1).getDataString());
		// The third button goes through a chooser whose EXTRA_INTENT holds the plain-text share.
		Intent chooser = click(2);
		assertEquals("Fly Buster", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Let's try Fly Buster"));
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		launch();
		AlertDialog dialog = pressBack();
		assertEquals("Do you want to leave?", shadowOf(dialog).getMessage());
		assertEquals(R.drawable.no, shadowOf(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
				.getBackground()).getCreatedFromResId());
		answer(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing() || activity.isFinishing());
		answer(pressBack(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStorePageAndStopsAsking() {
		AlertDialog dialog = dialogAfter(10);
		answer(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.mibelix.FlyBuster",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// From here on, Robolectric throws ActivityNotFoundException for an unresolved
		// startActivity, so the second Rate must survive that path.
		shadowOf(activity.getApplication()).checkActivities(true);
		answer(dialog, AlertDialog.BUTTON_POSITIVE);
		assertNull(dialogAfter(1));
	}

	@Test
	public void theTenthLaunchAsksLaterAsksAgainAndNoThanksStops() {
		// Nine launches show nothing. The tenth shows the prompt; Later keeps it active, so the
		// eleventh shows it again, and No thanks there ends it.
		assertNull(dialogAfter(9));
		answer(dialogAfter(1), AlertDialog.BUTTON_NEUTRAL);
		answer(dialogAfter(1), AlertDialog.BUTTON_NEGATIVE);
		assertNull(dialogAfter(1));
	}

	@Test
	public void fliesComeOneAtATimeAcrossTheScreen() {
		startGame();
		assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.starting));
		CCSprite fly = layer._flies.get(0);
		CGPoint at = fly.getPosition();
		// A new fly starts outside the visible area.
		assertTrue(at.x < 0 || at.y < 0 || at.x > layer.winSize.width || at.y > layer.winSize.height);
		idle(100);
		// The stub's setPosition always makes a new CGPoint, so a different object proves the fly
		// was moved.
		assertNotSame(at, fly.getPosition());
		// After 6.2 s in all, the first fly is gone and exactly one replacement is on the layer.
		idle(6100);
		assertEquals(1, layer._flies.size());
		assertNotSame(fly, layer._flies.get(0));
	}

	@Test
	public void aTapOnAFlySlapsItAndAMissDoesNot() {
		startGame();
		idle(1200);
		CCSprite fly = layer._flies.get(0);
		int children = layer.getChildren().size();
		// 150 pixels to the right of the fly must count as a miss and leave the score at 0.
		tap(fly.getPosition().x + 150, fly.getPosition().y);
		assertEquals("0", layer.score.getString());
		tapFly();
		assertEquals("1", layer.score.getString());
		assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.slap));
		// A hit adds two nodes to the layer, and 300 ms later the slapped fly itself has been
		// removed.
		assertEquals(children + 2, layer.getChildren().size());
		idle(300);
		assertFalse(layer.getChildren().contains(fly));
	}

	@Test
	public void theFourthEscapeLosesTheGame() {
		startGame();
		// After 6.2 s the menu's first child has one child. After 25 s more the end dialog is up
		// with two children, and 5 s after that no node is added, so nothing new spawns.
		idle(6200);
		assertEquals(1, layer.menu.getChildren().get(0).getChildren().size());
		idle(25000);
		assertEquals(2, layer.gameDialog.getChildren().size());
		int children = layer.getChildren().size();
		idle(5000);
		assertEquals(children, layer.getChildren().size());
	}

	@Test
	public void backKeyPausesTheGameUntilResume() {
		startGame();
		pressBack();
		// The pause dialog has three children, one more than the end dialog, and its items sit at
		// 450, 350 and 250 times rateY for resume, replay and quit.
		assertEquals(3, layer.gameDialog.getChildren().size());
		CGPoint at = layer._flies.get(0).getPosition();
		idle(3000);
		// The same point object means the fly's position was never set while paused.
		assertSame(at, layer._flies.get(0).getPosition());
		tap(layer.winSize.width / 2, 450 * layer.rateY);
		assertFalse(layer.getChildren().contains(layer.gameDialog));
		idle(1200);
		tapFly();
		assertEquals("1", layer.score.getString());
	}

	@Test
	public void replayStartsAfreshAndQuitLeaves() {
		startGame();
		tapFly();
		pressBack();
		tap(layer.winSize.width / 2, 350 * layer.rateY);
		assertEquals("0", ((GameLayer) CCDirector.sharedDirector().getRunningScene()
				.getChildren().get(0)).score.getString());
		layer.onBackPressed();
		tap(layer.winSize.width / 2, 250 * layer.rateY);
		// Quitting releases all sounds, which leaves the pool null.
		assertNull(sounds());
		assertTrue(activity.isFinishing());
	}
}
