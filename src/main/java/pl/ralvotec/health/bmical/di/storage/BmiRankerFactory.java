package pl.ralvotec.health.bmical.di.storage;

import android.content.Context;

public final class BmiRankerFactory implements a.a.b_2 {

    private final b.a.a_2<Context> contextProvider;

    public BmiRankerFactory(b.a.a_2<Context> contextProvider) {
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
    }

    public static a.a.b_2<BmiRanker> create(b.a.a_2<Context> contextProvider) {
        return new BmiRankerFactory(contextProvider);
    }

    @Override
    public Object a() {
        return newInstance();
    }

    /**
     * Each call builds a new BmiRanker, which reads and parses both asset tables again.
     */
    public BmiRanker newInstance() {
        return new BmiRanker(contextProvider.a());
    }
}
