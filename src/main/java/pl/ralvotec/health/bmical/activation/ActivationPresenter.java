/*
 * Presenter for unit selection that writes the chosen height and weight unit codes to the
 * ProfileSettings repository and mirrors them on the attached view. The view lives in the
 * inherited value field, which holds a no-op view before attachView and after reset, so calls made
 * with no screen attached are dropped.
 */
package pl.ralvotec.health.bmical.activation;

import pl.ralvotec.health.bmical.ValueHolder;
import pl.ralvotec.health.bmical.di.repository.ProfileSettings;

public class ActivationPresenter extends ValueHolder<ActivationPresenter.ActivationView>{

    private ProfileSettings repository;
	private ActivationState state = new ActivationState();

	//constructor
	public ActivationPresenter(ProfileSettings repository) {
		super();
		this.repository = repository;
	}

    public interface ActivationView {
        void checkHeightUnit(int unit);
        void checkWeightUnit(int unit);
        void openCalculator();
    }

    /**
     * The repository is updated first, so it holds the unit even when only the no-op view is
     * attached.
     */
    public void selectHeightUnit(int unit){
        repository.setHeight(unit);
        value.checkHeightUnit(unit);
    }

    public void selectWeightUnit(int unit){
        repository.setWeight(unit);
        value.checkWeightUnit(unit);
    }
 
	/**
	 * Loads the repository before reading its initialized flag; the activity calls this right
	 * after injection.
	 */
	public boolean isActivated() {
		repository.load();
		return repository.isInitialized();
	}
	
	/**
	 * save() is called before navigation, so it has finished by the time openCalculator runs.
	 */
	public void onNextClicked(){
		repository.save();

        //load calculator activity
        value.openCalculator();
    }

    /**
     * Overrides ValueHolder.attachView to also push the stored units to the new view, calling the
     * view passed in directly.
     */
    public void attachView(ActivationView view) {
        this.setValue(view);
        view.checkHeightUnit(repository.getHeight());
        view.checkWeightUnit(repository.getWeight());
    }

	@Override
	public ActivationView createInitialValue(){
		return createNoOpView();
	}

	/**
	 * Every method is empty, and each call returns a new instance.
	 */
	public ActivationView createNoOpView() {
        return new ActivationView() {
            @Override
            public void checkHeightUnit(int unit) {

            }

            @Override
            public void checkWeightUnit(int unit) {

            }

            @Override
            public void openCalculator() {

            }

        };
    }
}
