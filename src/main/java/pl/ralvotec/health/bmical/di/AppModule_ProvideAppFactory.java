/*
 * Factory that returns the module's CoreContext on each get() and throws NullPointerException with
 * the given message if the module holds null.
 */
package pl.ralvotec.health.bmical.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.ralvotec.health.bmical.CoreContext;

public final class AppModule_ProvideAppFactory implements Factory<CoreContext> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CoreContext get() {
    // DaggerAppComponent wraps this factory in DoubleCheck, so the module is only asked once.
    return Preconditions.checkNotNull(
        module.getApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoreContext> create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }
}
