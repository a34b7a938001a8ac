/*
 * Walks the units round trip from the calculator. Its settings button opens SettingsActivity,
 * which shows the stored units checked, saves new picks under the same preference keys as the
 * first-run picker and finishes. The calculator, restarted rather than recreated, then shows the
 * matching input fields.
 */
package pl.ralvotec.health.bmical.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.ralvotec.health.bmical.TestApp.launchCalculator;
import static pl.ralvotec.health.bmical.TestApp.text;
import static pl.ralvotec.health.bmical.TestApp.type;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pl.ralvotec.health.bmical.R;
import pl.ralvotec.health.bmical.calculator.CalculatorActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsButtonChangesTheUnitsTheCalculatorShows() {
        ActivityController<CalculatorActivity> controller = launchCalculator(1, 1);
        CalculatorActivity calculator = controller.get();
        calculator.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping the calculator mirrors it going behind the settings screen, so the
        // later start and resume take the path of a user returning from settings.
        controller.pause().stop();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(settings.getString(R.string.activation_toolbar_title), settings.getSupportActionBar().getTitle());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_kg)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_cm)).isChecked());
        settings.findViewById(R.id.radio_lb).performClick();
        settings.findViewById(R.id.radio_ft_in).performClick();
        settings.findViewById(R.id.activation_next).performClick();
        assertTrue(settings.isFinishing());
        // Pounds and feet/inches are stored as codes 2 and 2.
        assertEquals(2, settings.getSharedPreferences("SETTINGS", 0).getInt("SETTINGS_WEIGHT", 0));
        assertEquals(2, settings.getSharedPreferences("SETTINGS", 0).getInt("SETTINGS_KEY_HEIGHT", 0));

        // The same CalculatorActivity instance resumes, so the layout switch must come from
        // reading the units on start or resume, not on creation.
        controller.start().resume();
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.input_layout_weight_lb).getVisibility());
        assertEquals(View.GONE, calculator.findViewById(R.id.input_layout_weight_kg).getVisibility());
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.input_layout_height_ft_in).getVisibility());
        assertEquals(View.GONE, calculator.findViewById(R.id.input_layout_height_cm).getVisibility());
        type(calculator, R.id.age, "30");
        type(calculator, R.id.weight_lb, "154");
        type(calculator, R.id.height_ft, "5");
        type(calculator, R.id.height_in, "9");
        // Entering the same person in imperial units gives the ideal weight in pounds, 151,56 lb.
        assertEquals("151,56 lb", text(calculator, R.id.ideal_weight));
    }
}
