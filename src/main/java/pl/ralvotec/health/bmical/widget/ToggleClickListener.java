/*
 * Click listener that forwards each click to its ToggleButton's onToggleClick, which flips the
 * selected label and notifies the toggle's listeners.
 */
package pl.ralvotec.health.bmical.widget;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    private final ToggleButton toggle;

    private ToggleClickListener(ToggleButton toggle) {
        this.toggle = toggle;
    }

    public static View.OnClickListener create(ToggleButton toggle) {
        return new ToggleClickListener(toggle);
    }

    @Override
    public void onClick(View v) {
        toggle.onToggleClick(v);
    }
}
