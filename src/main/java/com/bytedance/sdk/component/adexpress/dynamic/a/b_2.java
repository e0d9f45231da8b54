package com.bytedance.sdk.component.adexpress.dynamic.a;

import android.util.Log;

import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's own Rx and log helpers kept under this package name: f runs a Single on the io
 * scheduler and delivers on the main thread; r logs a message with a map.
 */
public final class b_2 {
    private b_2() {
    }

    public static <T> Single<T> f(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void r(String message, Map<?, ?> map) {
        Log.d("b_2", message + map);
    }
}
