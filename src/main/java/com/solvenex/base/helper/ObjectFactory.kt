/*
 * Creates an object chosen by an int kind each time it is invoked, so one class can serve as the
 * initializer for many lazy values.
 */
package com.solvenex.base.helper

import ads.splash.FeedAd
import ads.splash.InsertAd
import ads.splash.SplashAd
import app.common.EventReporter
import app.common.JsonHelper

/**
 * Builds the value of one lazy singleton; kind names which one (4 is the no-op end action of
 * HttpLoader).
 */
class ObjectFactory(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 2, 7 and 10 to 17 are not handled and throw, as does any other number; kind 4
        // returns Unit rather than a new object.
        return when (kind) {
            0 -> LazyHolder()
            1 -> LoadingDialogHelper()
            3 -> InitState()
            4 -> Unit
            5 -> FeedAd()
            6 -> InsertAd()
            8 -> SplashAd()
            18 -> EventReporter()
            19 -> JsonHelper()
            else -> throw IllegalArgumentException("no object of kind $kind")
        }
    }
}
