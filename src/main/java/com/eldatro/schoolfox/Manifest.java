/*
 * Holds the app's custom permission name as a string constant.
 */
package com.eldatro.schoolfox;

@SuppressWarnings("ALL")
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.eldatro.schoolfox.permission.C2D_MESSAGE";
  }
}
