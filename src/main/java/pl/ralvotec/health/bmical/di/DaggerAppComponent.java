/*
 * Object graph behind AppComponent: the builder collects the modules, initialize wires the
 * providers in dependency order, and each inject method hands the activity to its screen's members
 * injector. The app, Context and ProfileSettings providers are wrapped in DoubleCheck, and the
 * calculator, activation and settings presenter factories all receive the same memoized repository
 * provider. Presenter providers are not wrapped, so each injection gets a newly built presenter.
 * CoreContext builds one component in onCreate and keeps it for the application's lifetime.
 */
package pl.ralvotec.health.bmical.di;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import pl.ralvotec.health.bmical.CoreContext;
import pl.ralvotec.health.bmical.activation.ActivationActivity;
import pl.ralvotec.health.bmical.activation.ActivationMembersInjector;
import pl.ralvotec.health.bmical.activation.ActivationPresenter;
import pl.ralvotec.health.bmical.activation.ActivationPresenter_Factory;
import pl.ralvotec.health.bmical.calculator.BmiPresenter;
import pl.ralvotec.health.bmical.calculator.BmiPresenter_Factory;
import pl.ralvotec.health.bmical.calculator.CalculatorActivity;
import pl.ralvotec.health.bmical.calculator.CalculatorActivityMembersInjector;
import pl.ralvotec.health.bmical.di.repository.ProfileSettings;
import pl.ralvotec.health.bmical.di.storage.BmiRanker;
import pl.ralvotec.health.bmical.di.storage.BmiRankerFactory;
import pl.ralvotec.health.bmical.settings.SettingsActivity;
import pl.ralvotec.health.bmical.settings.SettingsActivity_MembersInjector;
import pl.ralvotec.health.bmical.settings.SettingsPresenter;
import pl.ralvotec.health.bmical.settings.SettingsPresenter_Factory;

public final class DaggerAppComponent implements AppComponent {
  private Provider<CoreContext> appProvider;

  private Provider<ProfileSettings> repositoryProvider;

  private Provider<Context> contextProvider;

  private Provider<BmiRanker> bmiRankerProvider;

  private Provider<BmiPresenter> calculatorPresenterProvider;

  private MembersInjector<CalculatorActivity> calculatorInjector;

  private Provider<ActivationPresenter> activationPresenterProvider;

  private MembersInjector<ActivationActivity> activationInjector;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private MembersInjector<SettingsActivity> settingsInjector;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each provider is captured by value when its factory is created, so the order matters:
    // appProvider before repositoryProvider, repositoryProvider before the presenter factories,
    // and presenter providers before their injectors. Swapping two steps would hand a null
    // provider to a factory.
    this.appProvider =
        DoubleCheck.provider(AppModule_ProvideAppFactory.create(builder.appModule));

    // DoubleCheck keeps the first ProfileSettings built and returns it on every later get(); for
    // example, injecting the activation screen twice gives two presenters that share one
    // repository.
    this.repositoryProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvideRepositoryFactory.create(
                builder.repositoryModule, appProvider));

    // Memoized like appProvider; both come from the same application object held by AppModule.
    this.contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // Unlike the providers above, this one is not wrapped in DoubleCheck.
    this.bmiRankerProvider = BmiRankerFactory.create(contextProvider);

    // noOp members injectors mean the presenters are built from their constructor arguments alone.
    this.calculatorPresenterProvider =
        BmiPresenter_Factory.create(
            MembersInjectors.noOp(), repositoryProvider, bmiRankerProvider);

    this.calculatorInjector = CalculatorActivityMembersInjector.create(calculatorPresenterProvider);

    this.activationPresenterProvider =
        ActivationPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider);

    this.activationInjector = ActivationMembersInjector.create(activationPresenterProvider);

    this.settingsPresenterProvider =
        SettingsPresenter_Factory.create(MembersInjectors.noOp(), repositoryProvider);

    this.settingsInjector = SettingsActivity_MembersInjector.create(settingsPresenterProvider);
  }

  @Override
  public void injectActivation(ActivationActivity activity) {
    activationInjector.injectMembers(activity);
  }

  @Override
  public void injectCalculator(CalculatorActivity activity) {
    calculatorInjector.injectMembers(activity);
  }

  @Override
  public void injectSettings(SettingsActivity activity) {
    settingsInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppModule appModule;

    private RepositoryModule repositoryModule;

    private Builder() {}

    /**
     * A missing AppModule throws IllegalStateException, while a missing RepositoryModule is
     * replaced by a default one.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * A null argument throws NullPointerException here rather than failing later inside
     * initialize.
     */
    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setRepositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }
  }
}
