/*
 * Keeps the view passed to takeView in mView and defines no other work.
 */
package com.calrolin.advertsales.map;

public class MapPresenter implements MapContract.Presenter {
    private MapContract.View mView;

    @Override
    public void takeView(MapContract.View view) {
        // A later call replaces any earlier view, and null is stored as given.
        mView = view;
    }

    @Override
    public void dropView() {
    }

}
