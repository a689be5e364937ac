package co.belvirex.app.utils.repositories.appswitch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.belvirex.app.models.settings.themeoptions.Application;

import java.util.List;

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

    /** The store's apps that the app switcher offers, from the theme options; empty when none. */
    @NonNull
    List<Application> getApplications();

    /** The offered app whose id is the current app id, if any. */
    @Nullable
    Application getCurrentApplication();

    /**
     * Drops the loaded configuration, so that the next start loads the app picked in the
     * switcher.
     */
    void resetApplication();
}
