/*
 * Follows the rating prompt that back shows on the calculator. The first back shows it without the
 * decline button, and each later launch-and-back counts toward the tenth, which shows it again
 * with that button. Rating ends the prompts. Also checks the prompt rule on its own and the case
 * with no store app.
 */
package pl.ralvotec.health.bmical.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.ralvotec.health.bmical.TestApp.launchCalculator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.ralvotec.health.bmical.R;
import pl.ralvotec.health.bmical.calculator.CalculatorActivity;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Test
    public void backShowsThePromptFirstThenEveryTenVisitsUntilRated() {
        CalculatorActivity calculator = launchCalculator(1, 1).get();
        calculator.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(View.GONE, first.findViewById(R.id.no_thansk).getVisibility());
        // While the prompt shows, back does not finish the activity.
        assertFalse(calculator.isFinishing());
        first.findViewById(R.id.remind).performClick();
        assertFalse(first.isShowing());

        // On visits 1 to 9 back leaves at once; getLatestDialog still returning the first dialog
        // proves none was created.
        for (int visit = 1; visit < 10; visit++) {
            calculator = launchCalculator(1, 1).get();
            calculator.onBackPressed();
            assertTrue(calculator.isFinishing());
            assertSame(first, ShadowDialog.getLatestDialog());
        }
        calculator = launchCalculator(1, 1).get();
        calculator.onBackPressed();
        Dialog tenth = ShadowDialog.getLatestDialog();
        assertNotSame(first, tenth);
        assertFalse(calculator.isFinishing());
        assertEquals(View.VISIBLE, tenth.findViewById(R.id.no_thansk).getVisibility());

        tenth.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(calculator).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is a market: URI carrying the app's package name.
        assertEquals("market://details?id=pl.ralvotec.health.bmical", store.getDataString());
        // After rating, ten further backs on the same activity create no dialog.
        for (int visit = 0; visit < 10; visit++) {
            calculator.onBackPressed();
        }
        assertSame(tenth, ShadowDialog.getLatestDialog());
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void rateWithNoStoreAppEndsThePromptsWithoutACrash() {
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent no
        // installed activity handles, as on a device without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CalculatorActivity calculator = launchCalculator(1, 1).get();
        calculator.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.rate).performClick();
        assertFalse(first.isShowing());
        assertTrue(AppRater.isDismissed(calculator));
        calculator.onBackPressed();
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void promptRuleAndDismissalOverrideTheFirstPrompt() {
        // A true first argument shows the prompt at count 0; otherwise the count must reach 10.
        assertTrue(AppRater.shouldShowPrompt(true, 0, 10));
        assertFalse(AppRater.shouldShowPrompt(false, 9, 10));
        assertTrue(AppRater.shouldShowPrompt(false, 10, 10));

        Context context = RuntimeEnvironment.getApplication();
        // Dismissal wins over a pending first prompt: tryShowRatePrompt returns true yet creates
        // no dialog.
        AppRater.dismissForever(context);
        assertTrue(AppRater.isFirstPrompt(context));
        assertTrue(AppRater.tryShowRatePrompt(context));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
