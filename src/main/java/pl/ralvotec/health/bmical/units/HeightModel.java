/*
 * Keeps a height both in whole centimeters and in feet plus fractional inches, and each setter
 * recomputes the other form through UnitConverter. Setting 180 cm yields 5 ft and about 10.866 in.
 * Centimeters are rounded, so that pair converts back to exactly 180.
 */
package pl.ralvotec.health.bmical.units;

import android.util.Pair;

public class HeightModel {
    private int centimeters;
    private int feet;
    private double inches;

    public int getCentimeters() {
        return centimeters;
    }

    /**
     * setInches and setFeet keep the other part of the feet-and-inches pair and recompute
     * centimeters from both.
     */
    public void setInches(double inches) {
        this.inches = inches;
        setFeetAndInches(this.feet, inches);
    }

    public void setCentimeters(int centimeters) {
        this.centimeters = centimeters;
        Pair<Integer, Double> converted = UnitConverter.centimetersToFeetInches(this.centimeters);

        this.feet = converted.first;
        this.inches = converted.second;
    }

    public void setFeetAndInches(int feet, double inches) {
        this.feet = feet;
        this.inches = inches;
        this.centimeters = UnitConverter.feetInchesToCentimeters(this.feet, this.inches);
    }

    public void setFeet(int feet) {
        this.feet = feet;
        setFeetAndInches(this.feet, this.inches);
    }
}
