package com.calrolin.advertsales.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands every payload to onSuccess (callers read error codes themselves) and every error to
 * onFailure with a readable message.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String message);

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String message = e.getMessage();
        // Some throwables have no message, so the simple class name is passed instead, e.g.
        // "SocketTimeoutException", never null.
        onFailure(message != null ? message : e.getClass().getSimpleName());
    }

    @Override
    public void onComplete() {
    }
}
