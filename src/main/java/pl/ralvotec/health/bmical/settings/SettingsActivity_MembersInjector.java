/*
 * Dagger members injector for SettingsActivity. injectMembers fills the protected presenter field
 * with whatever the provider returns on that call. A null target throws NullPointerException, and
 * the constructor assert rejects a null provider only when assertions are enabled.
 */
package pl.ralvotec.health.bmical.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsActivity_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
