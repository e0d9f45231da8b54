/*
 * Turns a Retrofit Call into the reactive type its flags select, starting from a
 * ResponseObservable over the call and optionally wrapping it once more.
 */
package app.jaldemex;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Type;

import retrofit2.Call;

public final class ObservableCallAdapter implements retrofit2.CallAdapter {
    public final Type responseType;
    public final boolean wrapResult;
    public final boolean wrapBody;
    public final boolean asFlowable;
    public final boolean asSingle;
    public final boolean asMaybe;
    public final boolean asCompletable;

    public ObservableCallAdapter(Type responseType, boolean wrapResult, boolean wrapBody, boolean asFlowable, boolean asSingle, boolean asMaybe, boolean asCompletable) {
        this.responseType = responseType;
        this.wrapResult = wrapResult;
        this.wrapBody = wrapBody;
        this.asFlowable = asFlowable;
        this.asSingle = asSingle;
        this.asMaybe = asMaybe;
        this.asCompletable = asCompletable;
    }

    @Override
    public final Type responseType() {
        return this.responseType;
    }

    @Override
    public final Object adapt(Call call) {
        Observable observableC = new ResponseObservable(2, call);
        // wrapResult wins over wrapBody, so at most one extra layer is added.
        if (this.wrapResult) {
            observableC = new ResponseObservable(1, observableC);
        } else if (this.wrapBody) {
            observableC = new ResponseObservable(0, observableC);
        }
        // Output flags are checked in the order Flowable, Single, Maybe, Completable, and the
        // first true one wins; with none set, the Observable goes through
        // RxJavaPlugins.onAssembly. The Flowable keeps only the newest item under backpressure.
        // Example: wrapBody plus asSingle gives ResponseObservable(0, ResponseObservable(2,
        // call)).singleOrError().
        if (this.asFlowable) {
            return observableC.toFlowable(BackpressureStrategy.LATEST);
        }
        if (this.asSingle) {
            return observableC.singleOrError();
        }
        if (this.asMaybe) {
            return observableC.singleElement();
        }
        return this.asCompletable ? observableC.ignoreElements() : RxJavaPlugins.onAssembly(observableC);
    }
}
