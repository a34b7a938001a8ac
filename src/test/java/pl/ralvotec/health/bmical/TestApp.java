/*
 * Brings the calculator up along the path a user takes: unit preferences are written, the launcher
 * activity runs, and the intent it starts is replayed into a new CalculatorActivity. Small helpers
 * then type into views and read them back by id.
 */
package pl.ralvotec.health.bmical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.ralvotec.health.bmical.activation.ActivationActivity;
import pl.ralvotec.health.bmical.calculator.CalculatorActivity;

/** Test helper: starts the calculator the way the app does, through the launcher. */
public final class TestApp {

    private TestApp() {
    }

    /** Stores the units as the unit picker does, launches the app and opens the calculator it starts. */
    public static ActivityController<CalculatorActivity> launchCalculator(int weightUnit, int heightUnit) {
        // The initialized flag makes the launcher skip the unit picker; commit() writes
        // synchronously, so the values are stored before the launcher reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTINGS", 0).edit()
                .putInt("SETTINGS_WEIGHT", weightUnit)
                .putInt("SETTINGS_KEY_HEIGHT", heightUnit)
                .putBoolean("SETTINGS_INITIALIZED_KEY", true)
                .commit();
        ActivationActivity start = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        // The returned controller lets tests drive later lifecycle steps such as pause or resume.
        return Robolectric.buildActivity(CalculatorActivity.class, next).setup();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
