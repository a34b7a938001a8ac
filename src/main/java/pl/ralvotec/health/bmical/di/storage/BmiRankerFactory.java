/*
 * Dagger factory that builds a BmiRanker from the injected Context. Each get() creates a fresh
 * ranker, which reloads both BMI tables from assets.
 */
package pl.ralvotec.health.bmical.di.storage;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BmiRankerFactory implements Factory<BmiRanker> {

    private final Provider<Context> contextProvider;

    public BmiRankerFactory(Provider<Context> contextProvider) {
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
    }

    public static Factory<BmiRanker> create(Provider<Context> contextProvider) {
        return new BmiRankerFactory(contextProvider);
    }

    @Override
    public BmiRanker get() {
        return newInstance();
    }

    public BmiRanker newInstance() {
        return new BmiRanker(contextProvider.get());
    }
}
