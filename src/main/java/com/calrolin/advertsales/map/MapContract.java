/*
 * Pairs the map view with its presenter through the base view and presenter types; neither
 * interface adds methods of its own.
 */
package com.calrolin.advertsales.map;

import com.calrolin.advertsales.base.BasePresenter;
import com.calrolin.advertsales.base.BaseView;

public interface MapContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
