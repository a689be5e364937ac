package co.belvirex.app.storeLocator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "co.belvirex.app.id_Tk3TeB4fH2";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "installed";
}
