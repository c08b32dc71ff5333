package com.ralrobex.cleanmodule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralrobex.cleanmodule";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String APP_VERSION = "3.7.5";
  public static final int VERSION_CODE = 140;
  public static final String VERSION_NAME = "3.7.5";
  public static final String BUILD_TIME = "_20211228";

  public static final int randomRes = 3;
  public static final int randomText = 4;
}
