/*
 * Builds a new ProfileSettings for the application on every call; sharing comes from the
 * DoubleCheck wrapper in DaggerAppComponent.
 */
package pl.ralvotec.health.bmical.di;

import pl.ralvotec.health.bmical.CoreContext;
import pl.ralvotec.health.bmical.di.repository.ProfileSettings;

public class RepositoryModule {
    ProfileSettings provideRepository(CoreContext appContext) {
        return new ProfileSettings(appContext);
    }
}
