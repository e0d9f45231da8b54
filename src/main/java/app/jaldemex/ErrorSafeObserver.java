/*
 * Wraps a downstream Observer and replaces each value it passes on with a new AppLinkHandler(0). A
 * non-null Response becomes one item, and an upstream error becomes one item followed by
 * onComplete.
 */
package app.jaldemex;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

public final class ErrorSafeObserver implements Observer {
    public final Observer downstream;

    public ErrorSafeObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    /**
     * A null error, or a throw from downstream onNext, is sent to downstream onError. If that also
     * throws, fatal errors are rethrown and others go to RxJavaPlugins as one CompositeException.
     */
    @Override
    public final void onError(Throwable th) {
        Observer downStream = downstream;
        try {
            if (th == null) {
                throw new NullPointerException("error == null");
            }
            downStream.onNext(new AppLinkHandler(0));
        } catch (Throwable t1) {
            try {
                downStream.onError(t1);
            } catch (Throwable t2) {
                Exceptions.throwIfFatal(t2);
                RxJavaPlugins.onError(new CompositeException(t1, t2));
            }
            return;
        }
        downStream.onComplete();
    }

    @Override
    public final void onNext(Object obj) {
        Response response = (Response) obj;
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        this.downstream.onNext(new AppLinkHandler(0));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.downstream.onSubscribe(disposable);
    }
}
