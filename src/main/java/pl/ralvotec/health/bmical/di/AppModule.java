/*
 * Holds the application object and hands out that same instance both as a CoreContext and as a
 * plain Context.
 */
package pl.ralvotec.health.bmical.di;

import android.content.Context;

import pl.ralvotec.health.bmical.CoreContext;

public class AppModule {

    CoreContext app;
    public AppModule(CoreContext app){
        this.app = app;
    }

    CoreContext getApp(){
        return app;
    }


    Context provideContext(){
        return app;
    }

}
