/*
 * Relays clicks on the Next button to SettingsActivity.onNextClicked, which saves the chosen units
 * and closes the screen through the presenter. Instances come only from create.
 */
package pl.ralvotec.health.bmical.settings;

import android.view.View;

final class NextClickListener implements View.OnClickListener  {

    private final SettingsActivity activity;

    private NextClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SettingsActivity activity) {
        return (new NextClickListener(activity));
    }

    @Override
    public void onClick( View v) {
        this.activity.onNextClicked(v);
    }


}
