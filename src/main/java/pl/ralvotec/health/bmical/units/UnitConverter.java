/*
 * Static conversions between kilograms, pounds and stones, and between centimeters and feet with
 * inches.
 */
package pl.ralvotec.health.bmical.units;

import android.util.Pair;

public class UnitConverter {

    public static double kilogramsToPounds(double kg) {
        return kg * 2.204622622;
    }

    public static int feetInchesToCentimeters(Integer feet, Double inches) {
        return (int) Math.round(feet * 30.48 + inches * 2.54);
    }

    public static Pair<Integer, Double> centimetersToFeetInches(int centimeters) {
        // Feet are truncated and the remainder becomes fractional inches. 180 cm gives 5 ft, since
        // 180 / 30.48 ≈ 5.9, and (180 − 152.4) / 2.54 ≈ 10.87 in.
        Integer feet = (int) (centimeters / 30.48);
        Double inches = (centimeters - feet * 30.48) / 2.54;
        return new Pair<>(feet, inches);
    }

    public static double poundsToKilograms(double pounds) {
        return pounds * 0.45359237;
    }

    public static double stonePoundsToPounds(Integer stone, Double pounds) {
        return stone * 14 + pounds;
    }

    /**
     * Whole stones of 14 lb, with the remainder kept as a fraction: 150 lb gives 10 st and 10 lb.
     */
    public static Pair<Integer, Double> poundsToStonePounds(double pounds) {
        Integer stones = (int) (pounds / 14);
        return new Pair<>(stones, pounds - stones * 14);
    }
}
