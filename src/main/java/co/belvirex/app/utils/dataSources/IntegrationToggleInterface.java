package co.belvirex.app.utils.dataSources;

/**
 * Declared in Java so that Kotlin callers can read whether an integration is on both as
 * {@code isEnabled()} and as the {@code isEnabled} property.
 */
public interface IntegrationToggleInterface {

    /** Whether the integration is on in the current app's settings. */
    boolean isEnabled();
}
