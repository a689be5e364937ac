package co.belvirex.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "co.belvirex.app.id_Tk3TeB4fH2";
  public static final String FLAVOR = "installed";
  // Google Pay runs against its test environment
  public static final boolean IS_ANDROID_PAY_TEST = true;
}
