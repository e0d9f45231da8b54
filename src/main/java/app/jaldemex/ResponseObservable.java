/*
 * Work starts only on subscription. The Call path runs synchronously on the subscribing thread and
 * links disposal to Call.cancel, while the Observable paths wrap the observer around each upstream
 * Response. Each path ends in one terminal event: errors after completion, or errors thrown by the
 * observer itself, go to RxJavaPlugins.onError.
 */
package app.jaldemex;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The observables of ObservableCallAdapter. Kind 2 runs a copy of the call on subscribe and emits
 * its Response. Kind 1 passes the upstream responses through ErrorSafeObserver. Kind 0 emits the
 * body of each successful upstream response and fails with HttpException on any other.
 */
public final class ResponseObservable extends Observable<Object> {
    /**
     * 2 treats source as a Call; 1 and every other value treat it as an Observable of Response.
     */
    private final int kind;
    private final Object source;

    public ResponseObservable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(Observer<? super Object> observer) {
        switch (kind) {
            case 2:
                // A Retrofit Call can run only once, so each subscriber executes its own clone and
                // the stored call is never executed.
                execute(((Call<Object>) source).clone(), observer);
                break;
            case 1:
                ((Observable<Object>) source).subscribe(new ErrorSafeObserver(observer));
                break;
            default:
                ((Observable<Object>) source).subscribe(new BodyObserver(observer));
                break;
        }
    }

    private static void execute(Call<Object> call, Observer<? super Object> observer) {
        CallDisposable disposable = new CallDisposable(call);
        // onSubscribe comes first so an observer that disposes at once stops the request before it
        // starts.
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) {
            return;
        }
        // Set just before onComplete, so an exception thrown from onComplete goes to RxJavaPlugins
        // rather than causing a second terminal event.
        boolean terminated = false;
        try {
            // Blocks until the reply; non-2xx codes still return a Response, and only I/O or
            // conversion failures throw.
            Response<Object> response = call.execute();
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            if (!disposable.isDisposed()) {
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (terminated) {
                RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    // Both throwables are kept when onError itself fails.
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    /** Cancels the call when disposed. */
    private static final class CallDisposable implements Disposable {
        private final Call<?> call;
        /**
         * volatile because dispose can come from another thread while execute checks the flag.
         */
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            // The flag is set before cancel, so the failure that cancel causes inside execute is
            // dropped instead of sent to onError.
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /** Emits the bodies of successful responses; any other response fails the stream. */
    private static final class BodyObserver implements Observer<Object> {
        private final Observer<? super Object> downstream;
        /**
         * Set when a failed response ended the stream; a later onComplete is dropped and later
         * errors go to RxJavaPlugins.
         */
        private boolean terminated;

        BodyObserver(Observer<? super Object> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onNext(Object value) {
            Response<?> response = (Response<?>) value;
            if (response.isSuccessful()) {
                downstream.onNext(response.body());
                return;
            }
            terminated = true;
            // HttpException carries the response, so its code and error body stay readable.
            Throwable t = new HttpException(response);
            try {
                downstream.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }

        @Override
        public void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (!terminated) {
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }
    }
}
