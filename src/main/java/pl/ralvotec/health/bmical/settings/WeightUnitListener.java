/*
 * Relays every checked change of the weight radio group to SettingsActivity.onWeightUnitChanged,
 * which turns the button id into a unit number for the presenter. The private constructor leaves
 * create as the only way to build one.
 */
package pl.ralvotec.health.bmical.settings;

import android.widget.RadioGroup;

final class WeightUnitListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingsActivity activity;

    private WeightUnitListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static RadioGroup.OnCheckedChangeListener create(SettingsActivity activity) {
        return new WeightUnitListener(activity);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.onWeightUnitChanged(group, checkedId);
    }
}
