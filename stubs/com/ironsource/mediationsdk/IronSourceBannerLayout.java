package com.ironsource.mediationsdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/** Stand-in for the IronSource banner view: an empty grey box. */
public class IronSourceBannerLayout extends FrameLayout {
    boolean destroyed;

    IronSourceBannerLayout(Context context) {
        super(context);
        // The grey fill is only in this stub; no ad content is ever shown.
        setBackgroundColor(Color.LTGRAY);
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
