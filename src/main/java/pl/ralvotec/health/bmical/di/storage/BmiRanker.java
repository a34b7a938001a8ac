/*
 * Turns height and weight into a BMI, sorts that BMI into a category, and maps each category to
 * Android string, color and style resource ids for display. Adults (age 20 or more, or an unknown
 * age in classify) use fixed BMI limits. Ages 2 to 19 instead read an age-specific percentile row
 * from BmiTables, using the middle month of that year of age. The healthy and ideal weight methods
 * reverse the BMI formula by multiplying a limiting BMI by the height in metres squared. Gender 0
 * selects the male formula and the boys table; any other value selects the female ones.
 */
package pl.ralvotec.health.bmical.di.storage;

import android.content.Context;

import pl.ralvotec.health.bmical.R;
import pl.ralvotec.health.bmical.formula.BodyFormulas;
import pl.ralvotec.health.bmical.units.HeightModel;
import pl.ralvotec.health.bmical.units.WeightModel;

/**
 * Ranks people according to their BMI.
 */
public class BmiRanker {

    /**
     * Categories run from lowest to highest BMI. UNRANKED marks a missing BMI or an age under 2,
     * and it is also the fallback for every resource lookup below.
     */
    public enum BmiCategory { VERY_SEVERELY_UNDERWEIGHT, SEVERELY_UNDERWEIGHT, UNDERWEIGHT, NORMAL,
        OVERWEIGHT, MODERATELY_OBESE, SEVERELY_OBESE, VERY_SEVERELY_OBESE, UNRANKED };

    /**
     * Percentile tables are loaded from assets once per ranker and shared by the child branches of
     * classify and the weight methods.
     */
    private BmiTables tables;

    public BmiRanker(Context context) {
        this.tables = new BmiTables(context);
    }

    /**
     * Any category not matched above, including UNRANKED and null, falls through to the unranked
     * description.
     */
    public int getDescriptionResId(BmiCategory bmiCategory) {
        return  bmiCategory == BmiCategory.VERY_SEVERELY_UNDERWEIGHT ? R.string.very_severely_underweight_desc
                : bmiCategory == BmiCategory.SEVERELY_UNDERWEIGHT ? R.string.severely_underweight_desc
                : bmiCategory == BmiCategory.UNDERWEIGHT ? R.string.underweight_desc
                : bmiCategory == BmiCategory.NORMAL ? R.string.normal_desc
                : bmiCategory == BmiCategory.OVERWEIGHT ? R.string.overweight_desc
                : bmiCategory == BmiCategory.MODERATELY_OBESE ? R.string.moderately_overweight_desc
                : bmiCategory == BmiCategory.SEVERELY_OBESE ? R.string.severely_overweight_desc
                : bmiCategory == BmiCategory.VERY_SEVERELY_OBESE ? R.string.very_severely_overweight_desc
                : R.string.unranked_desc;
    }

    /**
     * Picks one light color per category; a null category also lands on the unranked color.
     */
    public int getColorResId(BmiCategory bmiCategory) {
        return  bmiCategory == BmiCategory.UNRANKED ? R.color.bmi_unranked
                : bmiCategory == BmiCategory.VERY_SEVERELY_UNDERWEIGHT ? R.color.bmi_very_severely_underweight
                : bmiCategory == BmiCategory.SEVERELY_UNDERWEIGHT ? R.color.bmi_severely_underweight
                : bmiCategory == BmiCategory.UNDERWEIGHT ? R.color.bmi_underweight
                : bmiCategory == BmiCategory.NORMAL ? R.color.bmi_normal
                : bmiCategory == BmiCategory.OVERWEIGHT ? R.color.bmi_overweight
                : bmiCategory == BmiCategory.MODERATELY_OBESE ? R.color.bmi_moderately_overweight
                : bmiCategory == BmiCategory.SEVERELY_OBESE ? R.color.bmi_severely_overweight
                : bmiCategory == BmiCategory.VERY_SEVERELY_OBESE ? R.color.bmi_very_severely_overweight
                : R.color.bmi_unranked;
    }

    /**
     * Darker counterpart of getColorResId, with the same category order and the same unranked
     * fallback.
     */
    public int getDarkColorResId(BmiCategory bmiCategory) {
        return  bmiCategory == BmiCategory.UNRANKED ? R.color.bmi_unranked_dark
                : bmiCategory == BmiCategory.VERY_SEVERELY_UNDERWEIGHT ? R.color.bmi_very_severely_underweight_dark
                : bmiCategory == BmiCategory.SEVERELY_UNDERWEIGHT ? R.color.bmi_severely_underweight_dark
                : bmiCategory == BmiCategory.UNDERWEIGHT ? R.color.bmi_underweight_dark
                : bmiCategory == BmiCategory.NORMAL ? R.color.bmi_normal_dark
                : bmiCategory == BmiCategory.OVERWEIGHT ? R.color.bmi_overweight_dark
                : bmiCategory == BmiCategory.MODERATELY_OBESE ? R.color.bmi_moderately_overweight_dark
                : bmiCategory == BmiCategory.SEVERELY_OBESE ? R.color.bmi_severely_overweight_dark
                : bmiCategory == BmiCategory.VERY_SEVERELY_OBESE ? R.color.bmi_very_severely_overweight_dark
                : R.color.bmi_unranked_dark;
    }

    /**
     * Every returned style is a Dark variant; UNRANKED and null both give BmiUnRankedDark.
     */
    public int getStyleResId(BmiCategory bmiCategory) {
        return  bmiCategory == BmiCategory.UNRANKED ? R.style.BmiUnRankedDark
                : bmiCategory == BmiCategory.VERY_SEVERELY_UNDERWEIGHT ? R.style.BmiVerySeverelyUnderweightDark
                : bmiCategory == BmiCategory.SEVERELY_UNDERWEIGHT ? R.style.BmiSeverelyUnderweightDark
                : bmiCategory == BmiCategory.UNDERWEIGHT ? R.style.BmiUnderweightDark
                : bmiCategory == BmiCategory.NORMAL ? R.style.BmiNormalDark
                : bmiCategory == BmiCategory.OVERWEIGHT ? R.style.BmiOverweightDark
                : bmiCategory == BmiCategory.MODERATELY_OBESE ? R.style.BmiModeratelyOverweightDark
                : bmiCategory == BmiCategory.SEVERELY_OBESE ? R.style.BmiSeverelyOverweightDark
                : bmiCategory == BmiCategory.VERY_SEVERELY_OBESE ? R.style.BmiVerySeverelyOverweightDark
                : R.style.BmiUnRankedDark;
    }

    /**
     * @return Ideal weight in kilograms or null if the person is < 2 years old
     */
    public Double getIdealWeight(Integer age, int gender, HeightModel height) {
        // A missing age or height gives null rather than being treated as an adult.
        if (age == null || height == null) return null;
        if (age < 2) return null;

        if (age >= 20) {
            // adults
            if (gender == 0) {
                // Math.max keeps the adult result at or above 0.0.
                return Math.max(BodyFormulas.idealWeightMale(height.getCentimeters()), 0.0);
            } else {
                return Math.max(BodyFormulas.idealWeightFemale(height.getCentimeters()), 0.0);
            }
        } else {
            // kids
            BmiTables.Percentiles tbl = gender == 0 ? tables.getBoy(age * 12 + 6) : tables.getGirl(age * 12 + 6);
            // A child's ideal weight is the median BMI for the age times height squared in metres.
            // For example, a median of 15.5 at 150 cm gives 15.5 * 22500 / 10000 = 34.875 kg. The
            // row is looked up at age * 12 + 6 months, so a 7-year-old reads month 90.
            return Math.max(tbl.medianBmi * height.getCentimeters() * height.getCentimeters() / 10000.0, 0.0);
        }
    }

    public Double calculateBmi(HeightModel height, WeightModel weight) {
        // Heights within 0.01 cm of zero return null instead of dividing by nearly zero. The
        // factor 10000 converts cm² to m²: 81 kg at 180 cm gives 810000 / 32400 = 25.0.
        if (height != null && weight != null && !(Math.abs(height.getCentimeters()) < 0.01)) {
            //bmi is usually given in kilograms/m^2
            return Math.max(10000.0 * weight.getKilograms() / (height.getCentimeters() * height.getCentimeters()), 0.0);
        }

        // A null height, a null weight or a near-zero height all end here.
        return null;
    }

    /**
     * Note: The age CAN be null - and if it is, we use adult BMI categorization.
     */
    public BmiCategory classify(Integer age, int gender, Double bmi) {
        // A missing BMI is UNRANKED whatever the age.
        if (bmi == null) {
            return BmiCategory.UNRANKED;
        } else {
            // Each limit is exclusive at the top, so a BMI of exactly 25.0 is OVERWEIGHT and
            // exactly 18.5 is NORMAL.
            if (age == null || age >= 20) {
                // for adults, a simple check against fixed limits
                return  bmi < 16 ? BmiCategory.VERY_SEVERELY_UNDERWEIGHT
                        : bmi < 17 ? BmiCategory.SEVERELY_UNDERWEIGHT
                        : bmi < 18.5 ? BmiCategory.UNDERWEIGHT
                        : bmi < 25 ? BmiCategory.NORMAL
                        : bmi < 30 ? BmiCategory.OVERWEIGHT
                        : bmi < 35 ? BmiCategory.MODERATELY_OBESE
                        : bmi < 40 ? BmiCategory.SEVERELY_OBESE
                        : BmiCategory.VERY_SEVERELY_OBESE;
            } else {
                // Ages 2 to 19 read the row for the middle month of that year. The 5th, 85th and
                // 95th percentiles bound the child categories, so OVERWEIGHT and MODERATELY_OBESE
                // never come from this branch.
                if (age >= 2) {
                    //for kids, we need to ask the tables
                    BmiTables.Percentiles percentiles = gender == 0 ? tables.getBoy(age * 12 + 6) : tables.getGirl(age * 12 + 6);

                    return  bmi < percentiles.underweightLimit ? BmiCategory.UNDERWEIGHT
                            : bmi < percentiles.normalUpperLimit ? BmiCategory.NORMAL
                            : bmi < percentiles.severeObeseLimit ? BmiCategory.SEVERELY_OBESE
                            : BmiCategory.VERY_SEVERELY_OBESE; //kids get only four categories

                } else {
                    // The tables start at 24 months, so ages under 2 get no category.
                    return BmiCategory.UNRANKED;
                }
            }
        }
    }

    /**
     * Returns the lower bound of the healthy range as a weight. Adults use a BMI of 18.5, so 180
     * cm gives 18.5 * 32400 / 10000 = 59.94 kg; children use the 5th percentile for their age.
     */
    public Double getMinHealthyWeight(Integer age, int gender, HeightModel height) {
        if (age == null || height == null) return null;

        if (age >= 20) {
            // adults
            return Math.max(0.0, 18.5 * height.getCentimeters() * height.getCentimeters() / 10000.0);
        } else if (age >= 2) {
            //for 2 to 19 year olds
            BmiTables.Percentiles percentiles = gender == 0 ? tables.getBoy(age * 12 + 6) : tables.getGirl(age * 12 + 6);
            return Math.max(percentiles.underweightLimit * height.getCentimeters() * height.getCentimeters() / 10000.0, 0.0);
        } else {
            return null;
        }
    }

    /**
     * Mirrors getMinHealthyWeight, using a BMI of 24.9 for adults (180 cm gives 80.676 kg) and the
     * 85th percentile for children. The adult 24.9 sits just below the 25 that classify uses as
     * the top of NORMAL.
     */
    public Double getMaxHealthyWeight(Integer age, int gender, HeightModel height) {
        if (age == null || height == null) return null;

        if (age >= 20) {
            // adults
            return Math.max(0.0, 24.9 * height.getCentimeters() * height.getCentimeters() / 10000.0);
        } else if (age >= 2) {
            //for 2 to 19 year olds
            BmiTables.Percentiles percentiles = gender == 0 ? tables.getBoy(age * 12 + 6) : tables.getGirl(age * 12 + 6);
            return Math.max(percentiles.normalUpperLimit * height.getCentimeters() * height.getCentimeters() / 10000.0, 0.0);
        } else {
            // Ages under 2, including negative ages, return null.
            return null;
        }
    }
}
