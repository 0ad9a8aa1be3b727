package com.facebook.drawee.b.a;

import android.content.Context;

/** Stand-in for the image library's controller supplier. */
public class e_2 {
    public e_2(Context context) {
    }
}
