package com.mibelix.FlyBuster;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
