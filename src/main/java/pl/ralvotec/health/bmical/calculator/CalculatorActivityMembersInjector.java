/*
 * Holds a Provider of BmiPresenter; each injectMembers call writes the provider's get result into
 * the calculator activity's protected presenter field. A null activity raises NullPointerException
 * instead of being skipped.
 */
package pl.ralvotec.health.bmical.calculator;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CalculatorActivityMembersInjector implements MembersInjector<CalculatorActivity> {
    private final Provider<BmiPresenter> presenterProvider;

    public CalculatorActivityMembersInjector(Provider<BmiPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CalculatorActivity> create(Provider<BmiPresenter> presenterProvider) {
        return new CalculatorActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CalculatorActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
