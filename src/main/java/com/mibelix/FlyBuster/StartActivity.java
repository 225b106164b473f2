/*
 * Start screen of the app. Each launch is counted in the default shared preferences, a rating
 * prompt helper is configured, and the buttons start the game, open a store search or share a text
 * link. A back key press opens a confirmation dialog before the activity is finished.
 */
package com.mibelix.FlyBuster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.mibelix.FlyBuster.apprate.AppRate;

public class StartActivity extends Activity {
	public final int CONFIRM_DIALOG_ID = 0;
	private int launchCount;
	private SharedPreferences sharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// The stored count starts at 0 when missing, so the first launch records 1. commit()
		// writes it synchronously.
		launchCount = sharedPreferences.getInt("launch_count", 0) + 1;
		Log.i("Mosquito", Integer.toString(launchCount));
		sharedPreferences.edit().putInt("launch_count", launchCount).commit();

		// The rating helper is configured through its builder calls and then started with init().
		new AppRate(this).setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(
				10).setShowIfAppHasCrashed(true).init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_start, menu);
		return true;
	}

	/**
	 * Handler for a layout button, so it takes the clicked View.
	 */
	public void doStart(View v) {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
	}

	public void moreApp(View v) {
		// The market: scheme opens the store app's search for the publisher's apps.
		String myUrl = "market://search?q=pub:\"Sample Studio\"";
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
		startActivity(i);
	}

	public void shareApp(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		String shareLink = "Let's try Fly Buster at: http://store.example/flybuster !";
		share.putExtra(Intent.EXTRA_TEXT, shareLink);
		startActivity(Intent.createChooser(share, "Fly Buster"));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's ACTION_DOWN is intercepted; every other key goes to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK: {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The dialog is not cancelable, so back or an outside touch can't dismiss it; only
				// Yes finishes the activity.
				builder.setTitle("Confirm").setIcon(R.drawable.icon)
						.setMessage("Do you want to leave?").setCancelable(
								false).setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										StartActivity.this.finish();
									}
								}).setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();

				// AlertDialog buttons exist only after show(), so they are styled here and
				// null-checked.
				Button posi = alert.getButton(AlertDialog.BUTTON_POSITIVE);
				if (posi != null)
					posi.setBackgroundResource(R.drawable.yes);
				Button nega = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
				if (nega != null)
					nega.setBackgroundResource(R.drawable.no);
				// Returning true consumes the back press, so the activity isn't closed by default
				// handling.
				return true;
			}

			}
		}
		return super.dispatchKeyEvent(event);
	}

}
