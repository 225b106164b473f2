/*
 * Counts app launches in private shared preferences and asks the user to rate the app once a
 * minimum launch count and a minimum number of days since the first recorded launch are both
 * reached. Callers set the thresholds through the chained setters and then call init once per
 * launch. The dialog's buttons call back into onClick. Rate opens the store page, and either Rate
 * or No thanks sets a flag that makes every later init return at once. Later leaves the flag
 * unset, so each following launch that still meets the thresholds prompts again.
 */
package com.mibelix.FlyBuster.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

public class AppRate implements DialogInterface.OnClickListener {
	private Activity hostActivity;
	private SharedPreferences preferences;
	private long minLaunchesUntilPrompt;
	private long minDaysUntilPrompt;

	public AppRate(Activity hostActivity) {
		this.hostActivity = hostActivity;
		preferences = hostActivity.getSharedPreferences("apprate_prefs", Activity.MODE_PRIVATE);
	}

	public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
		this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long minDaysUntilPrompt) {
		this.minDaysUntilPrompt = minDaysUntilPrompt;
		return this;
	}

	// Crashes are not tracked, so the prompt shows either way.
	public AppRate setShowIfAppHasCrashed(boolean showIfHasCrashed) {
		return this;
	}

	public void init() {
		if (preferences.getBoolean("dont_show_again", false))
			return;

		// Counting starts at 1. The first launch time falls back to now only while it is absent,
		// so once it is written it stays fixed.
		long launchCount = preferences.getLong("launch_count", 0) + 1;
		long firstLaunch = preferences.getLong("first_launch", System.currentTimeMillis());
		preferences.edit().putLong("launch_count", launchCount)
				.putLong("first_launch", firstLaunch).commit();

		// Both thresholds default to 0, so without the setters the very first init prompts. With
		// 10 launches and 3 days set, a tenth launch on day one shows nothing; the first launch at
		// least 72 hours after the first one, with a count of 10 or more, shows the dialog.
		if (launchCount >= minLaunchesUntilPrompt && System.currentTimeMillis()
				>= firstLaunch + minDaysUntilPrompt * DateUtils.DAY_IN_MILLIS)
			new AlertDialog.Builder(hostActivity).setTitle("Rate Fly Buster")
					.setMessage("Enjoying Fly Buster? Please rate it.")
					.setPositiveButton("Rate", this).setNegativeButton("No thanks", this)
					.setNeutralButton("Later", this).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE)
			try {
				// If no app handles the store link, the exception is swallowed and the prompt is
				// still switched off below.
				hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + hostActivity.getPackageName())));
			} catch (ActivityNotFoundException e) {
			}
		if (which != DialogInterface.BUTTON_NEUTRAL)
			preferences.edit().putBoolean("dont_show_again", true).commit();
	}
}
