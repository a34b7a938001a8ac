/*
 * Mutable record of the calculator's last accepted inputs, written by BmiPresenter's setters and
 * read as a whole by updateResults. Age, height and weight stay null until set, which
 * updateResults treats as missing. Sex starts at 0, which selects the male BMR branch, and
 * exercise level also starts at 0.
 */
package pl.ralvotec.health.bmical.calculator;

import pl.ralvotec.health.bmical.units.HeightModel;
import pl.ralvotec.health.bmical.units.WeightModel;

public class CalculatorInput {

    private Integer age;
    private int sex;
    private HeightModel height = null;
    private WeightModel weight = null;
    private int exerciseLevel = 0;

    public Integer getAge() {
        return age;
    }

    public void setExerciseLevel(int exerciseLevel) {
        this.exerciseLevel = exerciseLevel;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setHeight(HeightModel height) {
        this.height = height;
    }

    public void setWeight(WeightModel weight) {
        this.weight = weight;
    }

    public WeightModel getWeight() {
        return weight;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public HeightModel getHeight() {
        return height;
    }

    public int getExerciseLevel() {
        return exerciseLevel;
    }



    public int getSex() {
        return sex;
    }
}
