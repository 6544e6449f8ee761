package com.example.tellwin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String API_ENV = "https://edu-platform.example/";
  public static final String APPLICATION_ID = "com.example.tellwin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tellWinProd";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.4.1";
}
