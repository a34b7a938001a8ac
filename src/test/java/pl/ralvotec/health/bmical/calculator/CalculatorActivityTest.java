/*
 * Launches the calculator through TestApp, types into its fields and checks the text, colours and
 * visibility it shows. Results are asserted straight after typing, so they must update
 * synchronously; only the colour change and the spinner callback need main-looper time first.
 * Expected numbers use a decimal comma and a space between thousands.
 */
package pl.ralvotec.health.bmical.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.ralvotec.health.bmical.TestApp.launchCalculator;
import static pl.ralvotec.health.bmical.TestApp.text;
import static pl.ralvotec.health.bmical.TestApp.type;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pl.ralvotec.health.bmical.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    /**
     * Throws ClassCastException unless the view's background is a plain ColorDrawable.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void enterAdult(CalculatorActivity calculator, String kg) {
        type(calculator, R.id.age, "30");
        type(calculator, R.id.weight_kg, kg);
        type(calculator, R.id.height_cm, "175");
    }

    @Test
    public void adultBmiShowsCategoryColoursAndSummary() {
        CalculatorActivity calculator = launchCalculator(1, 1).get();
        enterAdult(calculator, "70");
        // 70 / 1.75² = 70 / 3.0625 = 22.857, shown to two places.
        assertEquals("22,86", text(calculator, R.id.bmi));
        assertEquals(calculator.getString(R.string.normal_desc), text(calculator, R.id.summary_text));
        // Two seconds of main-looper time let colour changes that run over time finish before the
        // backgrounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int normal = calculator.getResources().getColor(R.color.bmi_normal);
        assertEquals(normal, background(calculator.findViewById(R.id.background)));
        assertEquals(normal, background(calculator.findViewById(R.id.toolbar)));
        assertEquals(calculator.getResources().getColor(R.color.bmi_normal_dark),
                background(calculator.findViewById(R.id.bmi_background)));

        type(calculator, R.id.weight_kg, "90");
        // 90 / 3.0625 = 29.388, shown as 29,39.
        assertEquals("29,39", text(calculator, R.id.bmi));
        assertEquals("You are overweight. Lose 15,00 kg to reach 75,00 kg.", text(calculator, R.id.summary_text));

        calculator.findViewById(R.id.gender_toggle).performClick();
        type(calculator, R.id.weight_kg, "50");
        assertEquals("16,33", text(calculator, R.id.bmi));
        assertEquals("You are severely underweight. Gain 8,00 kg to reach 58,00 kg.",
                text(calculator, R.id.summary_text));

        // 301 cm is out of range, so the BMI panel and the summary go GONE.
        type(calculator, R.id.height_cm, "301");
        assertEquals(View.GONE, calculator.findViewById(R.id.bmi_background).getVisibility());
        assertEquals(View.GONE, calculator.findViewById(R.id.summary_layout).getVisibility());
    }

    @Test
    public void childrenAreRankedByTheTablesOfTheirSex() {
        CalculatorActivity calculator = launchCalculator(1, 1).get();
        type(calculator, R.id.age, "10");
        type(calculator, R.id.height_cm, "140");
        type(calculator, R.id.weight_kg, "40");
        // 40 / 1.4² = 40 / 1.96 = 20.408.
        assertEquals("20,41", text(calculator, R.id.bmi));
        assertEquals("You are severely obese. Lose 2,00 kg to reach 38,00 kg.", text(calculator, R.id.summary_text));
        assertEquals("33,15 kg", text(calculator, R.id.ideal_weight));

        // 28 / 1.96 = 14.29.
        type(calculator, R.id.weight_kg, "28");
        assertTrue(text(calculator, R.id.summary_text).startsWith("You are underweight."));

        // After one toggle, the other sex's table ranks the same 20,41 as normal.
        calculator.findViewById(R.id.gender_toggle).performClick();
        type(calculator, R.id.weight_kg, "40");
        assertEquals(calculator.getString(R.string.normal_desc), text(calculator, R.id.summary_text));
    }

    @Test
    public void bmrDailyNeedIdealWeightAndBodyFatFollowSexAndExercise() {
        CalculatorActivity calculator = launchCalculator(1, 1).get();
        enterAdult(calculator, "70");
        assertEquals("1 696,00 kcal", text(calculator, R.id.bmr));
        // For both sexes the daily need is the BMR times 1.375: 1696 × 1.375 = 2332 and 1501 ×
        // 1.375 = 2063.875.
        assertEquals("2 332,00 kcal", text(calculator, R.id.adjusted_bmr));
        assertEquals("68,75 kg", text(calculator, R.id.ideal_weight));
        assertEquals("18,13%", text(calculator, R.id.body_fat));

        calculator.findViewById(R.id.gender_toggle).performClick();
        assertEquals("1 501,00 kcal", text(calculator, R.id.bmr));
        assertEquals("2 063,88 kcal", text(calculator, R.id.adjusted_bmr));
        assertEquals("65,20 kg", text(calculator, R.id.ideal_weight));
        // At equal BMI and age, the two body-fat figures differ by exactly 10.80 points.
        assertEquals("28,93%", text(calculator, R.id.body_fat));

        type(calculator, R.id.weight_kg, "50");
        ((Spinner) calculator.findViewById(R.id.exercise_level)).setSelection(3);
        // The Spinner's selection callback is delivered through the main looper, so idle() runs it
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calculator.getString(R.string.heavy_exercise_desc), text(calculator, R.id.exercise_level_desc));
        assertEquals("2 258,03 kcal", text(calculator, R.id.adjusted_bmr));
    }

    @Test
    public void poundsAndStonesWithFeetAndInchesGiveTheSameBmi() {
        // Codes 2 and 2 select pounds and feet/inches; in the second launch, weight code 3 selects
        // stones and pounds.
        CalculatorActivity calculator = launchCalculator(2, 2).get();
        type(calculator, R.id.age, "30");
        type(calculator, R.id.weight_lb, "154");
        type(calculator, R.id.height_ft, "5");
        type(calculator, R.id.height_in, "9");
        // 154 lb is 69.853 kg, and over 1.75 m that gives 22.81. Taking 5 ft 9 in as 175.26 cm
        // would give 22.74, so the result matches the whole-centimetre height that HeightModel
        // reports.
        assertEquals("22,81", text(calculator, R.id.bmi));
        assertTrue(text(calculator, R.id.ideal_weight).endsWith(" lb"));

        calculator = launchCalculator(3, 2).get();
        type(calculator, R.id.age, "30");
        // 11 st 0 lb is also 154 lb, so the BMI must match the pounds case.
        type(calculator, R.id.weight_st_lb_st, "11");
        type(calculator, R.id.weight_st_lb_lb, "0");
        type(calculator, R.id.height_ft, "5");
        type(calculator, R.id.height_in, "9");
        assertEquals("22,81", text(calculator, R.id.bmi));
        assertTrue(text(calculator, R.id.ideal_weight).matches("\\d+ st\\d+,\\d\\d lb"));
    }
}
