/*
 * Screen for picking the height and weight units. onCreate inflates the layout, gets its presenter
 * injected and hooks listener objects onto the Next button and both radio groups. A radio change
 * goes from the listener to the matching on...Changed method, which maps the button id to a unit
 * number for the presenter. The presenter stores that number and calls back showHeightUnit or
 * showWeightUnit, which check the matching radio. Next saves through the presenter, which then
 * calls close. onResume attaches this screen so the stored units are shown, and onPause hands it
 * back through reset.
 */
package pl.ralvotec.health.bmical.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import pl.ralvotec.health.bmical.CoreContext;
import pl.ralvotec.health.bmical.R;

public class SettingsActivity extends AppCompatActivity implements SettingsPresenter.SettingsView {

    protected SettingsPresenter presenter;

    private RadioGroup heightGroup;
    private RadioGroup weightGroup;
    private RadioButton cmRadio;
    private RadioButton ftInRadio;
    private RadioButton kgRadio;
    private RadioButton lbRadio;
    private RadioButton stLbRadio;

    private void saveSettings() {

        this.presenter.save();

    }

    /**
     * Height unit 1 is centimetres and 2 is feet and inches. Any other number leaves the radios as
     * they are.
     */
    @Override
    public void showHeightUnit(int unitNumber) {

        switch (unitNumber) {
            case 1:
                this.cmRadio.setChecked(true);
                break;
            case 2:
                this.ftInRadio.setChecked(true);
                break;
        }
    }

    void onNextClicked(View v){
        this.saveSettings();
    }

    /**
     * Maps kilograms, pounds and stones-and-pounds to 1, 2 and 3, and ignores any other id.
     */
    void onWeightUnitChanged(RadioGroup group, int checkedId){

        switch (checkedId){

            case R.id.radio_kg:
                this.presenter.setWeightUnit(1);
                break;
            case R.id.radio_lb:
                this.presenter.setWeightUnit(2);
                break;
            case R.id.radio_st_lb:
                this.presenter.setWeightUnit(3);
                break;
        }

    }

    @Override
    public void showWeightUnit(int unitNumber) {
        switch (unitNumber) {
            case 1:
                this.kgRadio.setChecked(true);
                break;
            case 2:
                this.lbRadio.setChecked(true);
                break;
            case 3:
                this.stLbRadio.setChecked(true);
                break;
        }
    }

    /**
     * Mirrors showHeightUnit: centimetres become 1, and feet and inches become 2.
     */
    void onHeightUnitChanged(RadioGroup group, int checkedId){

        switch (checkedId){

            case R.id.radio_cm:
                this.presenter.setHeightUnit(1);
                break;
            case R.id.radio_ft_in:
                this.presenter.setHeightUnit(2);
                break;
        }
    }

    @Override
    public void close() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.activation_toolbar_title);

        View nextBtn = findViewById(R.id.activation_next);
        nextBtn.setOnClickListener(NextClickListener.create(this));

        CoreContext application = (CoreContext) getApplication();
        // The presenter field is null until this injection, so nothing that uses it may run before
        // this point.
        application.getComponent().injectSettings(this);


        heightGroup = (RadioGroup) findViewById(R.id.height_group);
        weightGroup = (RadioGroup) findViewById(R.id.weight_group);
        cmRadio = (RadioButton) findViewById(R.id.radio_cm);
        ftInRadio = (RadioButton) findViewById(R.id.radio_ft_in);
        kgRadio = (RadioButton) findViewById(R.id.radio_kg);
        lbRadio = (RadioButton) findViewById(R.id.radio_lb);
        stLbRadio = (RadioButton) findViewById(R.id.radio_st_lb);

        // Listeners are attached only after every radio field is assigned. A change routed through
        // the presenter comes back to showHeightUnit or showWeightUnit, and those use these
        // fields.
        heightGroup.setOnCheckedChangeListener(HeightUnitListener.create(this));
        weightGroup.setOnCheckedChangeListener(WeightUnitListener.create(this));


    }

    @Override
    protected  void onPause() {
        super.onPause();
        this.presenter.reset(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes the stored units into the radios each time the screen returns.
        this.presenter.attachView(this);
    }
}
