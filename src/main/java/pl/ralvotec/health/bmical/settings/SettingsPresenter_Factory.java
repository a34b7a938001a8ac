/*
 * Dagger factory that makes a new SettingsPresenter on every get call, using the ProfileSettings
 * its provider returns, then runs the members injector on it before returning. The asserts reject
 * null arguments only when assertions are enabled, and create is a static shortcut to the
 * constructor.
 */
package pl.ralvotec.health.bmical.settings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import pl.ralvotec.health.bmical.di.repository.ProfileSettings;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final MembersInjector<SettingsPresenter> membersInjector;
  private final Provider<ProfileSettings> unitPreferencesProvider;

  public SettingsPresenter_Factory(
      MembersInjector<SettingsPresenter> membersInjector,
      Provider<ProfileSettings> unitPreferencesProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert unitPreferencesProvider != null;
    this.unitPreferencesProvider = unitPreferencesProvider;
  }

  @Override
  public SettingsPresenter get() {
    // The provider is asked again on each call.
    return MembersInjectors.injectMembers(
        membersInjector, new SettingsPresenter(unitPreferencesProvider.get()));
  }

  public static Factory<SettingsPresenter> create(
      MembersInjector<SettingsPresenter> membersInjector,
      Provider<ProfileSettings> unitPreferencesProvider) {
    return new SettingsPresenter_Factory(membersInjector, unitPreferencesProvider);
  }
}
