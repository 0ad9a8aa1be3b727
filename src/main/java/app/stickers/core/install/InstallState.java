package app.stickers.core.install;

/**
 * Holds process-wide install flags that are set during application startup and read by activities.
 */
public class InstallState {

    // Set at startup when the app was installed from the Play Store; gates the banner ads.
    public static boolean installedFromStore = false;
}
