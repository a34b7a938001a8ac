/*
 * Drives BmiPresenter through its text setters with a view that records what it is shown, probing
 * the input limits: refused weights and heights clear the BMI, and refused ages zero the BMR.
 */
package pl.ralvotec.health.bmical.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.ralvotec.health.bmical.CoreContext;
import pl.ralvotec.health.bmical.di.repository.ProfileSettings;
import pl.ralvotec.health.bmical.di.storage.BmiRanker;

@RunWith(RobolectricTestRunner.class)
public class BmiPresenterTest {

    /**
     * Null until showRank reports a BMI, and back to null when it reports none.
     */
    private Double shownBmi;
    private double shownBmr;

    @Test
    public void refusedInputShowsNoBmi() {
        CoreContext app = (CoreContext) RuntimeEnvironment.getApplication();
        BmiPresenter presenter = new BmiPresenter(new ProfileSettings(app), new BmiRanker(app));
        // EmptyBmiView is the presenter's inner class, so it needs presenter.new.
        presenter.attachView(presenter.new EmptyBmiView() {
            @Override
            public void showRank(BmiRanker.BmiCategory active, Double bmi, Double delta, Double target) {
                shownBmi = bmi;
            }

            @Override
            public void showBmr(int activity, double bmr) {
                shownBmr = bmr;
            }
        });
        presenter.setAge("");
        presenter.setWeightKg("7x");
        presenter.setHeightCm("-175");
        assertNull(shownBmi);

        presenter.setAge("30");
        presenter.setWeightKg("70");
        presenter.setHeightCm("300");
        assertNotNull(shownBmi);
        // Emptying the weight leaves the last BMI shown. The out-of-range heights below, 29 and
        // 301 cm, clear it, as do 1 and 700 kg.
        presenter.setWeightKg("");
        assertNotNull(shownBmi);
        presenter.setHeightCm("29");
        assertNull(shownBmi);
        presenter.setHeightCm("301");
        assertNull(shownBmi);
        presenter.setHeightCm("175");
        presenter.setWeightKg("1");
        assertNull(shownBmi);
        presenter.setWeightKg("700");
        assertNull(shownBmi);

        presenter.setWeightKg("70");
        assertEquals(1696, shownBmr, 1e-9);
        // Age 159 is the highest accepted and 1 is refused; each refusal reports a BMR of exactly
        // 0.
        presenter.setAge("160");
        assertEquals(0, shownBmr, 0);
        presenter.setAge("159");
        assertEquals(818.8, shownBmr, 1e-9);
        presenter.setAge("1");
        assertEquals(0, shownBmr, 0);
    }
}
