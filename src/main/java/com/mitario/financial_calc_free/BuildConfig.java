package com.mitario.financial_calc_free;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mitario.financial_calc_free";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "3.2.40";
  public static final String BUILD_TIME = "2022/01/23";
  public static final String GIT_SHA = "db0907f";
}
