/*
 * Keeps one weight in kilograms, in pounds and as a stones-plus-pounds pair; each setter
 * recomputes the other two forms through UnitConverter so all three describe the same weight. The
 * pair stays null until a setter runs, so getStonePair on a fresh instance returns null.
 */
package pl.ralvotec.health.bmical.units;

import android.util.Pair;

public class WeightModel {
    private double kilograms;
    private double pounds;
    private Pair<Integer, Double> stonePounds;

    public double getKilograms() {
        return kilograms;
    }

    /**
     * setKilograms(57) stores about 125.66 lb and, since 125.66 / 14 ≈ 8.98, a pair of 8 st and
     * about 13.66 lb.
     */
    public void setKilograms(double kilograms) {
        this.kilograms = kilograms;
        this.pounds = UnitConverter.kilogramsToPounds(this.kilograms);
        this.stonePounds = UnitConverter.poundsToStonePounds(this.pounds);
    }

    /**
     * setStones keeps the pounds part of the current pair and setStonePounds keeps the stones
     * part, using 0 when no pair exists yet.
     */
    public void setStones(int stones) {
        setStonesAndPounds(stones, this.stonePounds != null ? this.stonePounds.second : 0d);
    }

    public void setStonesAndPounds(int stones, double pounds) {
        this.stonePounds = new Pair<>(stones, pounds);
        this.pounds = UnitConverter.stonePoundsToPounds(stones, pounds);
        this.kilograms = UnitConverter.poundsToKilograms(this.pounds);
    }

    public double getPounds() {
        return pounds;
    }

    public void setPounds(double pounds) {
        this.kilograms = UnitConverter.poundsToKilograms(pounds);
        this.pounds = pounds;
        this.stonePounds = UnitConverter.poundsToStonePounds(this.pounds);
    }

    public Pair<Integer, Double> getStonePair() {
        return stonePounds;
    }

    public void setStonePounds(double stonePounds) {
        setStonesAndPounds(this.stonePounds != null ? this.stonePounds.first : 0, stonePounds);
    }
}
