/*
 * Declares one injection entry point per screen; DaggerAppComponent implements each by passing the
 * activity to that screen's members injector.
 */
package pl.ralvotec.health.bmical.di;

import pl.ralvotec.health.bmical.activation.ActivationActivity;
import pl.ralvotec.health.bmical.calculator.CalculatorActivity;
import pl.ralvotec.health.bmical.settings.SettingsActivity;

public interface AppComponent {
    void injectCalculator(CalculatorActivity activity);

    void injectActivation(ActivationActivity activity);
    
    void injectSettings(SettingsActivity activity);
}
