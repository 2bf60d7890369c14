package com.mirelor.blaze.slots.vegas.android.free;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
