package com.calrolin.advertsales.utils;

/**
 * A callback that takes one value and returns a result (Void where none is needed).
 */
public interface Callback<R, P> {
    /**
     * R is the result type and P the parameter, in that order.
     */
    R onCallback(P p);
}
