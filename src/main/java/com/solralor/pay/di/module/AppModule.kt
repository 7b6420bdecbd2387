/*
 * Supplies the constructor-given Context to the graph; ApiModule uses it for the HTTP cache
 * directory.
 */
package com.solralor.pay.di.module

import android.content.Context

import dagger.Module
import dagger.Provides

@Module
class AppModule(private val context: Context) {

    @Provides
    fun provideContext(): Context {
        return context
    }
}
