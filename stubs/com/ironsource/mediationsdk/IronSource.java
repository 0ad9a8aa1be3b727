package com.ironsource.mediationsdk;

import android.app.Activity;

/** Stand-in for the IronSource ad SDK: no ad network is reached, banners are plain grey views. */
public class IronSource {

    public enum AD_UNIT { BANNER }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Empty here; the real SDK fetches an ad into the banner.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    public static void showInterstitial() {
    }
}
