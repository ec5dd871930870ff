package io.dcloud.movie.mvcat.com;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.dcloud.movie.mvcat.com";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.2.1";
  public static final int VERSION_CODE = 35;
}
