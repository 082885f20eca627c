package com.lanbevo.citypizza.CityPizza;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanbevo.citypizza.CityPizza.californiapoke";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "californiapoke";
  public static final int VERSION_CODE = 98;
  public static final String VERSION_NAME = "1.35";
}
