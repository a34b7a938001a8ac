/*
 * Relays every checked change of the height radio group to SettingsActivity.onHeightUnitChanged,
 * which maps the button id to a unit number. The constructor is private, so instances come only
 * from create.
 */
package pl.ralvotec.health.bmical.settings;

import android.widget.RadioGroup;

final class HeightUnitListener implements RadioGroup.OnCheckedChangeListener {

    private final SettingsActivity activity;

    private HeightUnitListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static RadioGroup.OnCheckedChangeListener create(SettingsActivity activity) {
        return (new HeightUnitListener(activity));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.onHeightUnitChanged(group, checkedId);
    }

}
