package co.belvirex.app.utils.repositories.appswitch;

import androidx.annotation.NonNull;

/**
 * Declared in Java so that Kotlin callers can read the id both as {@code getCurrentAppId()} and as
 * the {@code currentAppId} property.
 */
public interface AppSwitchRepositoryInterface {

    /**
     * The id of the app whose configuration is loaded: the one picked in the app switcher, else
     * the build's own.
     */
    @NonNull
    String getCurrentAppId();
}
