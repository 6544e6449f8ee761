/*
 * A Dagger module that hands the Context given at construction to anything in the component that
 * asks for a Context.
 */
package com.example.tellwin.base;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the application context.
 */
@Module
public class BaseAppModule {
    private final Context context;

    public BaseAppModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }
}
