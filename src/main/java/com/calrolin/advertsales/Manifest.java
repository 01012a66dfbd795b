/*
 * Holds the push message permission name as a string constant.
 */
package com.calrolin.advertsales;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.calrolin.advertsales.permission.JPUSH_MESSAGE";
  }
}
