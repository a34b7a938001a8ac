/*
 * Keeps the settings screen's unit choices in ProfileSettings. Each setter writes the choice
 * straight into ProfileSettings and echoes it to the view. attachView shows the stored choices on
 * the newly attached view, and save persists them before asking the view to close.
 * createInitialValue supplies a view whose methods do nothing.
 */
package pl.ralvotec.health.bmical.settings;

import pl.ralvotec.health.bmical.ValueHolder;
import pl.ralvotec.health.bmical.di.repository.ProfileSettings;

public class SettingsPresenter extends ValueHolder<SettingsPresenter.SettingsView> {

    private ProfileSettings unitPreferences;

    private SettingsSelection selection = new SettingsSelection();

    public SettingsPresenter(ProfileSettings unitPreferences) {
        this.unitPreferences = unitPreferences;
    }

    @Override
    public SettingsView createInitialValue(){
        return createEmptyView();
    }

    public void setHeightUnit(int unitNumber) {
        unitPreferences.setHeight(unitNumber);
        this.value.showHeightUnit(unitNumber);
    }


    /**
     * Shows both stored unit numbers on the passed view directly.
     */
    public void attachView(SettingsView view) {
        super.attachView(view);
        view.showHeightUnit(unitPreferences.getHeight());
        view.showWeightUnit(unitPreferences.getWeight());
    }

    /**
     * Persists first and then closes, so leaving through this path keeps the chosen units.
     */
    public void save() {
        unitPreferences.save();
        this.value.close();
    }

    public void setWeightUnit(int unitNumber) {
        unitPreferences.setWeight(unitNumber);
        this.value.showWeightUnit(unitNumber);
    }

    public interface SettingsView {

        void showHeightUnit(int unitNumber);

        void showWeightUnit(int unitNumber);

        void close();
    }


    public SettingsView createEmptyView() {
        return new SettingsView() {
            @Override
            public void showHeightUnit(int unitNumber) {

            }

            @Override
            public void showWeightUnit(int unitNumber) {

            }

            @Override
            public void close() {

            }
        };
    }

}
