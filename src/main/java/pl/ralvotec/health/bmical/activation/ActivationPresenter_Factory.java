/*
 * Dagger factory that builds a new ActivationPresenter on every get(), passing it the
 * ProfileSettings from the repository provider and then running the members injector over the
 * instance. It caches nothing itself, so whether instances are shared depends on how the caller
 * wraps the providers.
 */
package pl.ralvotec.health.bmical.activation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import pl.ralvotec.health.bmical.di.repository.ProfileSettings;

public final class ActivationPresenter_Factory implements Factory<ActivationPresenter> {
  private final MembersInjector<ActivationPresenter> membersInjector;

  private final Provider<ProfileSettings> repositoryProvider;

  public ActivationPresenter_Factory(
      MembersInjector<ActivationPresenter> membersInjector,
      Provider<ProfileSettings> repositoryProvider) {
    // These null checks are assert statements and only act when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActivationPresenter get() {
    // The repository provider is asked on each call; in DaggerAppComponent it is memoized, so
    // every presenter built here gets the same repository.
    return MembersInjectors.injectMembers(
        membersInjector, new ActivationPresenter(repositoryProvider.get()));
  }

  public static Factory<ActivationPresenter> create(
      MembersInjector<ActivationPresenter> membersInjector,
      Provider<ProfileSettings> repositoryProvider) {
    return new ActivationPresenter_Factory(membersInjector, repositoryProvider);
  }
}
