package com.brirevio.bqchble;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brirevio.bqchble";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1162;
  public static final String VERSION_NAME = "1.16.2";
  public static final boolean IsOpenSpeethc = Boolean.parseBoolean("false");
}
