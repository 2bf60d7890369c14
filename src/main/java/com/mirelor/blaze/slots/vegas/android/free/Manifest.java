/*
 * Defines the package-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.mirelor.blaze.slots.vegas.android.free;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.mirelor.blaze.slots.vegas.android.free.permission.C2D_MESSAGE";
  }
}
