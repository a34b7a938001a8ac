/*
 * Counts back presses reported by the calculator and decides whether to show the rate dialog,
 * keeping a counter and two flags in the private apprater preferences file. The first check shows
 * the dialog whatever the count is. After that, the count must reach launchThreshold, and no
 * dialog appears once the dismissed flag is set. showRateDialog clears the first-prompt flag
 * before showing the dialog, and its buttons reset the count, set the dismissed flag, or both.
 */
package pl.ralvotec.health.bmical.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import pl.ralvotec.health.bmical.R;

/**
 * Counts app launches and decides when to show the rate dialog.
 */
public class AppRater {
	private static String appName = "BMI";
	private static String accessCountKey = "ACCESS_COUNT";

	private static long launchThreshold = 10;

	/**
	 * Reads the stored counter, increments it, writes it back synchronously with commit and
	 * returns the new count. A missing counter starts at 0, so the first call returns 1.
	 */
	public static long incrementAccessCount(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	    long accessCount = prefs.getLong(accessCountKey, 0);
	    accessCount++;
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putLong(accessCountKey, accessCount);

	    editor.commit();
	    return accessCount;
	}

	/**
	 * A first prompt overrides the threshold. With firstPrompt false and a threshold of 10, a
	 * count of 9 returns false and a count of 10 returns true.
	 */
	public static boolean shouldShowPrompt(boolean firstPrompt, long accessCount, long launchThreshold) {
		return firstPrompt || (accessCount >= launchThreshold);
	}

	public static boolean isFirstPrompt(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		return prefs.getBoolean("first_prompt", true);
	}

	public static void markFirstPromptShown(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("first_prompt", false).commit();
	}

	/**
	 * Used after the rate button: zeroes the count and sets the dismissed flag, so
	 * tryShowRatePrompt never shows the dialog again.
	 */
	public static void resetAndDismiss(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();

	    if (editor != null) {
	        editor.putLong(accessCountKey, 0);
	        editor.putBoolean("dontshowagain", true);

	        editor.commit();
	    }
	}

    /**
     * Sets the dismissed flag but leaves the count as it is.
     */
    public static void dismissForever(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (editor != null) {
            editor.putBoolean("dontshowagain", true);

            editor.commit();
        }
	}

	public static boolean isDismissed(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	    return prefs.getBoolean("dontshowagain", false);
	}

	public static long getAccessCount(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	    return prefs.getLong(accessCountKey, 0);
	}

	/**
	 * Returns false when it shows the dialog and true otherwise; CalculatorActivity uses this to
	 * decide whether back proceeds. The count is read as stored, so the caller increments it
	 * first.
	 */
	public static boolean tryShowRatePrompt(Context context) {
		appName = context.getString(R.string.app_name);
		if(appName == null) {
			appName = "BMI";
		}

		if (!isDismissed(context) && shouldShowPrompt(isFirstPrompt(context), getAccessCount(context), launchThreshold)) {
			showRateDialog(context);
			return false;
		}

		return true;
	}

	private static void resetAccessCount(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();

	    if (editor != null) {
	        editor.putLong(accessCountKey, 0);
	        editor.commit();
	    }
	}

	public static void showRateDialog(final Context context)
    {
        boolean isFirstPrompt = isFirstPrompt(context);

        // Cleared before the dialog is built, so only this one prompt hides the No thanks button.
        // The flag stays cleared even if no button is ever pressed.
        markFirstPromptShown(context);

        final RateDialog dialog = new RateDialog(context,
                                        R.style.Theme_Dialog, isFirstPrompt);
        dialog.setListener(new RateDialog.RateDialogListener() {
            @Override
            public void onRateClicked() {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=pl.ralvotec.health.bmical")));
                } catch (ActivityNotFoundException e) {
                    // No app handles the store link; the prompts still end below.
                }

                resetAndDismiss(context);

                dialog.dismiss();
            }

            @Override
            public void onRemindClicked() {
                // Starting the count over means the prompt comes back only after launchThreshold
                // more increments.
                resetAccessCount(context);

                dialog.dismiss();
            }

            @Override
            public void onNoThanksClicked() {
                dismissForever(context);

                dialog.dismiss();
            }
        });

        dialog.show();
	}


}
