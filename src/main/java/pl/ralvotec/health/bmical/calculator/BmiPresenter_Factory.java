/*
 * Dagger factory that builds a BmiPresenter on each get call. It pulls a ProfileSettings and a
 * BmiRanker from their providers, passes them to the constructor, then runs the members injector
 * on the new instance before returning it. The asserts reject null arguments only when assertions
 * are enabled, and create is a static shortcut to the constructor.
 */
package pl.ralvotec.health.bmical.calculator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import pl.ralvotec.health.bmical.di.repository.ProfileSettings;
import pl.ralvotec.health.bmical.di.storage.BmiRanker;

public final class BmiPresenter_Factory implements Factory<BmiPresenter> {
  private final MembersInjector<BmiPresenter> membersInjector;
  private final Provider<ProfileSettings> unitPreferencesProvider;
  private final Provider<BmiRanker> bmiCalculatorProvider;

  public BmiPresenter_Factory(
      MembersInjector<BmiPresenter> membersInjector,
      Provider<ProfileSettings> unitPreferencesProvider,
      Provider<BmiRanker> bmiCalculatorProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert unitPreferencesProvider != null;
    this.unitPreferencesProvider = unitPreferencesProvider;
    assert bmiCalculatorProvider != null;
    this.bmiCalculatorProvider = bmiCalculatorProvider;
  }

  @Override
  public BmiPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new BmiPresenter(unitPreferencesProvider.get(), bmiCalculatorProvider.get()));
  }

  public static Factory<BmiPresenter> create(
      MembersInjector<BmiPresenter> membersInjector,
      Provider<ProfileSettings> unitPreferencesProvider,
      Provider<BmiRanker> bmiCalculatorProvider) {
    return new BmiPresenter_Factory(membersInjector, unitPreferencesProvider, bmiCalculatorProvider);
  }
}
