/*
 * Static body formulas over metric inputs: ideal weight from height in centimeters, basal rate
 * from weight, height and age, body fat from BMI, age and a sex code, and an activity multiplier
 * for a basal rate.
 */
package pl.ralvotec.health.bmical.formula;

public class BodyFormulas {

    /**
     * (heightCm − 152.4) × .3937 is the height above 152.4 cm in inches. 172.4 cm gives 20 × .3937
     * × 1.36 ≈ 10.71, so about 63.81 kg.
     */
    public static double idealWeightFemale(double heightCm) {
        return 53.1 + (heightCm - 152.4) * .3937 * 1.36;
    }

    public static double bmrFemale(double weight, double height, double age) {
        return 655 + 9.6 * weight + 1.8 * height - 4.7 * age;
    }

    public static double bodyFat(double bmi, double age, int sex) {
        // Sex 0 sets code to 1, which subtracts 3.6 points under age 20 or 10.8 points from age 20
        // on. With BMI 25, age 30 and sex 0: 30 + 6.9 − 10.8 − 5.4 = 20.7.
        int code = sex == 0 ? 1 : 0;
        return age < 20 ? 1.51 * bmi - 0.7 * age - 3.6 * code + 1.4 : 1.2 * bmi + 0.23 * age - 10.8 * code - 5.4;
    }

    /**
     * Indexes 0 to 4 match the activity spinner positions; any other index returns the rate
     * unchanged.
     */
    public static double applyActivityLevel(int activity, double bmr) {
        switch (activity) {
            case 0:
                return bmr * 1.2;
            case 1:
                return bmr * 1.375;
            case 2:
                return bmr * 1.55;
            case 3:
                return bmr * 1.725;
            case 4:
                return bmr * 1.9;
            default:
                return bmr;
        }
    }

    public static double idealWeightMale(double heightCm) {
        return 56.2 + (heightCm - 152.4) * .3937 * 1.41;
    }

    public static double bmrMale(double weight, double height, double age) {
        return 66 + 13.7 * weight + 5 * height - 6.8 * age;
    }
}
