/*
 * Application subclass that builds the dependency graph once in onCreate and exposes it through
 * getComponent(), so activities cast getApplication() to CoreContext and inject themselves.
 */
package pl.ralvotec.health.bmical;

import android.app.Application;

import pl.ralvotec.health.bmical.di.AppComponent;
import pl.ralvotec.health.bmical.di.AppModule;
import pl.ralvotec.health.bmical.di.DaggerAppComponent;
import pl.ralvotec.health.bmical.di.RepositoryModule;

public class CoreContext extends Application{

    private AppComponent component;

    public final AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getComponent() returns null until this assignment runs; build() would also supply a
        // default RepositoryModule if none were set.
        component = DaggerAppComponent.builder()
                .setAppModule(new AppModule(this))
                .setRepositoryModule(new RepositoryModule())
                .build();
    }
}
