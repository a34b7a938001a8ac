/*
 * Unit-selection screen where two radio groups choose height and weight units and the Next button
 * moves on to the calculator. User taps go through the injected presenter, which stores each unit
 * and calls back into checkHeightUnit, checkWeightUnit or openCalculator on this view. The
 * presenter is injected in onCreate, attached in onResume and reset in onPause, so its callbacks
 * reach this activity only while it is resumed. If the profile is already initialized, onCreate
 * forwards straight to the calculator.
 */
package pl.ralvotec.health.bmical.activation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import pl.ralvotec.health.bmical.CoreContext;
import pl.ralvotec.health.bmical.R;
import pl.ralvotec.health.bmical.calculator.CalculatorActivity;

public class ActivationActivity extends AppCompatActivity
        implements ActivationPresenter.ActivationView {

    private RadioGroup heightGroup;
    private RadioGroup weightGroup;
    private RadioButton cmButton;
    private RadioButton ftInButton;
    private RadioButton kgButton;
    private RadioButton lbButton;
    private RadioButton stLbButton;

    protected ActivationPresenter presenter;

    private void submitForm() {
        presenter.onNextClicked();
    }

    @Override
    public void checkHeightUnit(int unit){
        // Codes other than 1 and 2 match no case, so the group keeps whatever button was checked
        // before.
        switch(unit){
            case 1: // centimeters
                cmButton.setChecked(true);
                break;
            case 2: // feet and inches
                ftInButton.setChecked(true);
                break;
        }
    }


    @Override
    public void checkWeightUnit(int unit){
        // Codes outside 1 to 3 match no case and leave the weight group unchanged.
        switch(unit){
            case 1: // kilograms
                kgButton.setChecked(true);
                break;
            case 2: // pounds
                lbButton.setChecked(true);
                break;
            case 3: // stones and pounds
                stLbButton.setChecked(true);
                break;
        }
    }

    @Override
    public void openCalculator(){
        // finish() removes this screen, so Back from the calculator does not return to unit
        // selection.
        startActivity(new Intent(this, CalculatorActivity.class));
        finish();
    }

	// region UI Callbacks

	void onHeightUnitChanged(RadioGroup group, int checkedId) {
		// Checking a button from checkHeightUnit also lands here, so the presenter stores the same
		// unit again and re-checks a button that is already checked, which changes nothing and
		// fires no further event.
		switch (checkedId){
			case (R.id.radio_cm):
				presenter.selectHeightUnit(1);
				break;
			case (R.id.radio_ft_in):
				presenter.selectHeightUnit(2);
				break;
		}
	}

	void onWeightUnitChanged(RadioGroup group, int checkedId) {
		// Inverse of checkWeightUnit; for example radio_lb maps to code 2, which checkWeightUnit
		// maps back to lbButton.
		switch (checkedId){
			case (R.id.radio_kg):
				presenter.selectWeightUnit(1);
				break;
			case (R.id.radio_lb):
				presenter.selectWeightUnit(2);
				break;
			case (R.id.radio_st_lb):
				presenter.selectWeightUnit(3);
				break;
		}
	}

	void onNextButtonClick(View view) {
		submitForm();
	}

	// endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.activation_toolbar_title);
        View nextButton = findViewById(R.id.activation_next);
        nextButton.setOnClickListener(this::onNextButtonClick);
        
        ((CoreContext) getApplication()).getComponent().injectActivation(this);

        // Injection must come before this call, because presenter is null until injectActivation
        // runs; openCalculator finishes the activity, but onCreate still goes on to wire up the
        // views below.
        if(presenter.isActivated()){ //early open calculator
            openCalculator();
        }

		// checkHeightUnit and checkWeightUnit dereference these buttons, so they must be found
		// before the presenter attaches this view in onResume.
		heightGroup = (RadioGroup) findViewById(R.id.height_group);
		weightGroup = (RadioGroup) findViewById(R.id.weight_group);

		cmButton = (RadioButton) findViewById(R.id.radio_cm);
		ftInButton = (RadioButton) findViewById(R.id.radio_ft_in);
		kgButton = (RadioButton) findViewById(R.id.radio_kg);
		lbButton = (RadioButton) findViewById(R.id.radio_lb);
		stLbButton = (RadioButton) findViewById(R.id.radio_st_lb);

		// Every change is stored by the presenter right away, before Next is pressed.
		heightGroup.setOnCheckedChangeListener(this::onHeightUnitChanged);

		weightGroup.setOnCheckedChangeListener(this::onWeightUnitChanged);
    }

	@Override
	protected void onPause() {
		super.onPause();
		// reset puts the presenter's no-op view back, so presenter calls made while paused do
		// nothing instead of touching this activity.
		presenter.reset(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// attachView binds this view and checks the buttons for the stored units, which, through
		// the group listeners, writes those same units back to the repository.
		presenter.attachView(this);
	}
}
