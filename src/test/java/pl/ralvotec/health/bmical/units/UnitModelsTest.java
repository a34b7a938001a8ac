/*
 * Checks that WeightModel and HeightModel keep compound units consistent when one part changes.
 */
package pl.ralvotec.health.bmical.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitModelsTest {

    @Test
    public void stonesAndPoundsStayInStepWhenOnePartChanges() {
        WeightModel weight = new WeightModel();
        weight.setStones(11);
        weight.setStonePounds(4);
        // Setting stones keeps the stored 4 lb remainder: 10 × 14 + 4 = 144 lb.
        weight.setStones(10);
        assertEquals(144, weight.getPounds(), 1e-9);
        assertEquals(144 * 0.45359237, weight.getKilograms(), 1e-9);
        assertEquals(4, weight.getStonePair().second, 1e-9);
    }

    @Test
    public void feetAndInchesStayInStepWhenOnePartChanges() {
        HeightModel height = new HeightModel();
        height.setFeet(5);
        height.setInches(9);
        assertEquals(175, height.getCentimeters());
        // 6 ft 9 in is 81 in = 205.74 cm, reported as 206, just as 5 ft 9 in (175.26 cm) gives
        // 175.
        height.setFeet(6);
        assertEquals(206, height.getCentimeters());
    }
}
