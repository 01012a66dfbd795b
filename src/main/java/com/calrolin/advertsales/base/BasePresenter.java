package com.calrolin.advertsales.base;

/**
 * A presenter that holds its view between takeView and dropView.
 */
public interface BasePresenter<V> {
    void takeView(V view);

    /**
     * Releases the view held since takeView; pair each takeView with one dropView.
     */
    void dropView();
}
