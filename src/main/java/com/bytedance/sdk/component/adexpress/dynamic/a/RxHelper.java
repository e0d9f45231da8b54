/*
 * Static helpers with no state. One moves a Single's work onto the io scheduler and delivers its
 * result on the Android main thread. The other writes one debug log line.
 */
package com.bytedance.sdk.component.adexpress.dynamic.a;

import android.util.Log;

import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's own Rx and log helpers kept under this package name: ioToMain runs a Single on the io
 * scheduler and delivers on the main thread; logWithMap logs a message with a map.
 */
public final class RxHelper {
    private RxHelper() {
    }

    public static <T> Single<T> ioToMain(Single<T> single) {
        // subscribeOn chooses where the upstream work runs and observeOn chooses where the
        // downstream callbacks run, so the callers' handlers always run on the main thread.
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void logWithMap(String message, Map<?, ?> map) {
        // The map is joined through string concatenation, so a null map prints as "null" rather
        // than throwing.
        Log.d("b_2", message + map);
    }
}
