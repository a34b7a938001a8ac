/*
 * Turns the calculator screen's text fields and choices into BMI results for a BmiView. Each
 * setter checks its text against numberPattern, stores the parsed value in the shared
 * CalculatorInput and then calls updateResults, which recomputes everything from the whole input
 * and calls the view's show methods. Text that fails the pattern is ignored rather than reported,
 * so the last accepted value stays in force. attachView pushes the saved unit choices and a fresh
 * result, and openSettings only forwards to the view. BmiRanker supplies the ranking and the
 * healthy weights, while BodyFormulas supplies BMR and body fat.
 */
package pl.ralvotec.health.bmical.calculator;

import java.util.regex.Pattern;

import pl.ralvotec.health.bmical.ValueHolder;
import pl.ralvotec.health.bmical.di.repository.ProfileSettings;
import pl.ralvotec.health.bmical.di.storage.BmiRanker;
import pl.ralvotec.health.bmical.di.storage.BmiRanker.BmiCategory;
import pl.ralvotec.health.bmical.formula.BodyFormulas;
import pl.ralvotec.health.bmical.units.HeightModel;
import pl.ralvotec.health.bmical.units.WeightModel;

public class BmiPresenter extends ValueHolder<BmiPresenter.BmiView> {

    private ProfileSettings preferences;

    private BmiRanker bmiCalculator;

    /**
     * Latest accepted values; every setter writes here and updateResults reads all of it, so a
     * change to one field recomputes every result.
     */
    private CalculatorInput input = new CalculatorInput();

    /**
     * Allows only digits, so signs, decimals and blanks are refused before parseInt. More than
     * nine digits are refused too, since they may not fit in an int.
     */
    Pattern numberPattern = Pattern.compile("^[0-9]{1,9}$");



    public BmiPresenter(
                         ProfileSettings preferences,
                        BmiRanker bmiCalculator) {
        this.preferences = preferences;
        this.bmiCalculator = bmiCalculator;
    }


    /**
     * Calls the ranker and the formulas only when height and weight are both set and in range.
     * Otherwise it shows UNRANKED with no BMI, delta or target, and the other show methods are not
     * called in that pass.
     */
    private void updateResults() {


        // Height must be 30 to 300 cm inclusive, and weight must be at least 2 kg and below 700
        // kg. For example, 300 cm with 699 kg passes, while 301 cm or 700 kg falls to the else
        // branch.
        if( input.getHeight() != null && input.getWeight() != null && input.getHeight().getCentimeters() >= 30 &&
                input.getHeight().getCentimeters() <= 300 &&
                !(input.getWeight().getKilograms() < 2) &&
                !(input.getWeight().getKilograms() >= 700)) {


            Double bmi = bmiCalculator.calculateBmi(input.getHeight(), input.getWeight());
            // The category comes from this raw value, before the range check below.
            BmiCategory category = bmiCalculator.classify(input.getAge(), input.getSex(), bmi);

            // A BMI outside 1 to 100 becomes null. That suppresses the delta, the target weight
            // and body fat, and showRank then gets a null BMI.
            if(bmi != null && (bmi < 1 || bmi > 100)){
                bmi = null;
            }

            // Basal metabolic rate: sex 0 uses the male formula and any other value uses the
            // female one. A negative result is clamped to 0, and an unknown age gives 0.
            double bmr = (input.getHeight() != null && input.getAge() != null && input.getWeight() != null) ?
                    (   (input.getSex() == 0) ?
                            Math.max(BodyFormulas.bmrMale(input.getWeight().getKilograms(), input.getHeight().getCentimeters(), input.getAge()), 0) :
                            Math.max(BodyFormulas.bmrFemale(input.getWeight().getKilograms(), input.getHeight().getCentimeters(), input.getAge()), 0)
                    ) : 0;

            Double idealWeight = bmiCalculator.getIdealWeight(input.getAge(), input.getSex(), input.getHeight());
            Double minW = bmiCalculator.getMinHealthyWeight(input.getAge(), input.getSex(), input.getHeight());
            Double maxW = bmiCalculator.getMaxHealthyWeight(input.getAge(), input.getSex(), input.getHeight());

            // kilograms to reach the healthy range and the weight that results from it
            Double kgDelta = null;
            Double targetWeight = null;

            // Below the normal category (for adults, below 18.5) the delta is the distance to the
            // minimum healthy weight plus 1 kg. For example, 50 kg with a minimum of 55.3 gives
            // 6.3, which rounds to 6, so the target is 56.
            if(bmi != null && category.compareTo(BmiCategory.NORMAL) < 0 && minW != null && input.getWeight() != null) {
                kgDelta = (minW - input.getWeight().getKilograms()) + 1;
                targetWeight = input.getWeight().getKilograms() + Math.round(kgDelta);
            }
            else if( bmi != null && category.compareTo(BmiCategory.NORMAL) > 0 && category != BmiCategory.UNRANKED && maxW != null && input.getWeight() != null) {
                // Above the normal category (for adults, at 25 or above) this mirrors the case
                // above. For example, 90 kg with a maximum of 80.2 gives 10.8, which rounds to 11,
                // so the target is 79.
                kgDelta = (input.getWeight().getKilograms() - maxW) + 1;
                targetWeight = input.getWeight().getKilograms() - Math.round(kgDelta);
            }

            // Ideal weight, rank and BMR are sent on every in-range pass, and body fat follows
            // only under the condition below.
            this.value.showIdealWeight(idealWeight);
            this.value.showRank(category, bmi, kgDelta, targetWeight );
            this.value.showBmr(input.getExerciseLevel(), bmr);

            // Needs both the kept BMI and an age. Otherwise showBodyFat is not called in this pass.
            if(bmi != null && input.getAge() != null) {
                // A negative body fat estimate is clamped to 0.
                double bodyFat = Math.max( BodyFormulas.bodyFat(bmi, input.getAge(), input.getSex()), 0);
                this.value.showBodyFat(bodyFat);
            }

        }
        else {
            this.value.showRank(BmiCategory.UNRANKED, null, null, null);
        }

    }

    /**
     * The initial value is a no-op BmiView.
     */
    @Override
    public BmiView createInitialValue() {
        return createEmptyView();
    }

    /**
     * Stores the level without checking it and recomputes, so showBmr receives it exactly as
     * given.
     */
    public void setExerciseLevel(int level) {

        this.input.setExerciseLevel(level);
        updateResults();

    }

    /**
     * Only all-digit text changes the age. 2 to 159 is stored, and any other number clears it: "1"
     * or "160" gives null, while "30" gives 30. Empty or non-digit text keeps the previous age,
     * and results are recomputed either way.
     */
    public void setAge(String editText) {


        if(editText != null && !editText.isEmpty() && numberPattern.matcher(editText).matches()) {
            final int v = Integer.parseInt(editText);
            if(v < 2 || v >= 160) {
                this.input.setAge(null);
            }
            else {
                this.input.setAge(Integer.valueOf(v));
            }
        }

        updateResults();
    }

    /**
     * Shows the unit choices saved in ProfileSettings, then recomputes so the attached screen
     * reflects the current input.
     */
    public void attachView(BmiView view){
        super.attachView(view);

        this.value.showUnits(this.preferences.getWeight(), this.preferences.getHeight());

        updateResults();
	}

    /**
     * Callbacks driven by updateResults, attachView and openSettings. showRank may get nulls for
     * BMI, delta and target, while showBodyFat only ever gets a non-negative value.
     */
    public interface BmiView {

        void showBodyFat(double bodyFat);

        void showBmr(int activity, double bmr);

        void showUnits(int weight, int height);

        void showIdealWeight(Double idealWeight);

        void showRank(BmiCategory category, Double bmi, Double kgDelta, Double targetWeight);

        void showSettings();
    }


    /**
     * Every method ignores its call, so any result sent to this view is dropped.
     */
    public class EmptyBmiView implements BmiView {
        @Override
        public void showBodyFat(double bodyFat) {
        }

        @Override
        public void showBmr(int activity, double bmr) {

        }

        @Override
        public void showUnits(int weight, int height) {

        }

        @Override
        public void showIdealWeight(Double idealWeight) {

        }

        @Override
        public void showRank(BmiCategory category, Double bmi, Double kgDelta, Double targetWeight) {

        }



        @Override
        public void showSettings(){

        }
    }

    public BmiView createEmptyView() {
        return new EmptyBmiView();
    }

    /**
     * 0 selects the male BMR formula in updateResults, and any other value selects the female one.
     */
    public void setSex(int i) {
        this.input.setSex(i);
        updateResults();
    }

    /**
     * Valid text replaces the weight with a fresh model, so any stone parts entered before are
     * discarded. Invalid text keeps the old weight.
     */
    public void setWeightKg(String text) {

        if(text != null && !text.isEmpty() && numberPattern.matcher(text).matches()) {
            WeightModel w = new WeightModel();
            w.setKilograms(Integer.parseInt(text));
            this.input.setWeight(w);
        }
        updateResults();
    }

    public void openSettings() {
        this.value.showSettings();
    }

    /**
     * Works like setWeightKg, but the fresh model is set in pounds.
     */
    public void setWeightPounds(String number) {

        if(number != null && !number.isEmpty() && numberPattern.matcher(number).matches()) {
            WeightModel w = new WeightModel();
            w.setPounds(Integer.parseInt(number));
            this.input.setWeight(w);
        }

        updateResults();
    }

    /**
     * Unlike the kilogram and pound setters, this updates the current model in place, so the
     * stones and stone-pounds entries combine into one weight.
     */
    public void setWeightStones(String number) {

        if(number != null && !number.isEmpty() && numberPattern.matcher(number).matches()) {
            WeightModel w = (this.input.getWeight() == null) ? (new WeightModel()) : (this.input.getWeight());
            w.setStones(Integer.parseInt(number));
            this.input.setWeight(w);
        }
        updateResults();

    }

    public void setWeightStonePounds(String number) {

        if(number != null && !number.isEmpty() && numberPattern.matcher(number).matches()) {
            WeightModel w = (this.input.getWeight() == null) ? (new WeightModel()) : (this.input.getWeight());
            w.setStonePounds(Integer.parseInt(number));
            this.input.setWeight(w);
        }
        updateResults();
    }

    /**
     * A fresh model replaces the height, so any feet and inches entered before are dropped.
     */
    public void setHeightCm(String text) {

        if(text != null && !text.isEmpty() && numberPattern.matcher(text).matches()) {
            HeightModel h = new HeightModel();
            h.setCentimeters(Integer.parseInt(text));
            this.input.setHeight(h);
        }
        updateResults();

    }

    /**
     * Feet and setHeightIn share the current model, so the two entries combine into one height.
     * Invalid text leaves the model unchanged.
     */
    public void setHeightFt(String number) {

        if(number != null && !number.isEmpty() && numberPattern.matcher(number).matches()) {
            HeightModel h = (this.input.getHeight() == null) ? (new HeightModel()) : (this.input.getHeight());
            h.setFeet(Integer.parseInt(number));
            this.input.setHeight(h);
        }
        updateResults();
    }

    public void setHeightIn(String number) {
        if(number != null && !number.isEmpty() && numberPattern.matcher(number).matches()) {
            HeightModel h = (this.input.getHeight() == null) ? (new HeightModel()) : (this.input.getHeight());
            h.setInches(Integer.parseInt(number));
            this.input.setHeight(h);
        }
        updateResults();
    }
}
