/*
 * Holds a synchronized lazy value that ObjectFactory(3) builds once on first access, alongside two
 * plain flags.
 */
package com.solvenex.base.helper;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class InitState {
    public static final Object lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ObjectFactory(3));
    public boolean enabled;
    public boolean ready;
}
