package bike.wastickerapp.kdtechnotech.activity;

import com.ironsource.mediationsdk.IronSource;

/** Full-screen ads, shown through the IronSource SDK. */
public class InterstitialAds {

    public static void show() {
        // Shows an ad only if one was loaded earlier; nothing here loads one.
        IronSource.showInterstitial();
    }
}
