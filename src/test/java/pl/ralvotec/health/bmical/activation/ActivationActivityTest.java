/*
 * Checks the first-run unit picker. With no stored settings it stays open with centimetres and
 * kilograms preselected, saves the picked units as numeric codes, then opens the calculator and
 * finishes. Once settings exist, a new launch forwards straight to the calculator.
 */
package pl.ralvotec.health.bmical.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.ralvotec.health.bmical.R;
import pl.ralvotec.health.bmical.calculator.CalculatorActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    @Test
    public void firstLaunchPicksUnitsThenLaterLaunchOpensCalculator() {
        ActivationActivity picker = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        assertFalse(picker.isFinishing());
        assertTrue(((RadioButton) picker.findViewById(R.id.radio_cm)).isChecked());
        assertTrue(((RadioButton) picker.findViewById(R.id.radio_kg)).isChecked());

        picker.findViewById(R.id.radio_ft_in).performClick();
        picker.findViewById(R.id.radio_st_lb).performClick();
        picker.findViewById(R.id.activation_next).performClick();

        SharedPreferences prefs = picker.getSharedPreferences("SETTINGS", 0);
        // Feet and inches are stored as height code 2, and stones and pounds as weight code 3; the
        // default 0 passed to getInt would show that the key was never written.
        assertEquals(2, prefs.getInt("SETTINGS_KEY_HEIGHT", 0));
        assertEquals(3, prefs.getInt("SETTINGS_WEIGHT", 0));
        Intent opened = shadowOf(picker).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(picker.isFinishing());

        // Robolectric keeps the preferences for the whole test method, so this second launch sees
        // the units just saved.
        ActivationActivity later = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        assertEquals(CalculatorActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
