/*
 * Factory that, on each get(), fetches the application from its provider and asks the module for a
 * ProfileSettings built from it. A null result from the module throws NullPointerException with
 * the fixed message instead of being returned.
 */
package pl.ralvotec.health.bmical.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pl.ralvotec.health.bmical.CoreContext;
import pl.ralvotec.health.bmical.di.repository.ProfileSettings;

public final class RepositoryModule_ProvideRepositoryFactory implements Factory<ProfileSettings> {
  private final RepositoryModule module;

  private final Provider<CoreContext> appProvider;

  public RepositoryModule_ProvideRepositoryFactory(
      RepositoryModule module, Provider<CoreContext> appProvider) {
    assert module != null;
    this.module = module;
    // Like the module check above, this assert only runs when assertions are enabled.
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public ProfileSettings get() {
    // appProvider.get() runs on every call; in the component it is memoized, so each repository
    // built here uses the same application.
    return Preconditions.checkNotNull(
        module.provideRepository(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileSettings> create(
      RepositoryModule module, Provider<CoreContext> appProvider) {
    return new RepositoryModule_ProvideRepositoryFactory(module, appProvider);
  }
}
