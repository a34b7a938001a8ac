/*
 * Injects an ActivationActivity by setting its presenter field to whatever the provider returns
 * each time injectMembers runs.
 */
package pl.ralvotec.health.bmical.activation;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivationMembersInjector implements MembersInjector<ActivationActivity> {
  private final Provider<ActivationPresenter> presenterProvider;

  public ActivationMembersInjector(Provider<ActivationPresenter> presenterProvider) {
    // assert only runs when assertions are enabled, so otherwise a null provider fails later
    // inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivationActivity> create(Provider<ActivationPresenter> presenterProvider) {
    return new ActivationMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ActivationActivity instance) {
    // A null activity fails at once with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
