package com.facebook.soloader.m;

/** Stand-in for the image library's native loader registry. */
public class a_2 {
    private static c_2 loader;

    public static boolean b() {
        return loader != null;
    }

    public static void a(c_2 nativeLoader) {
        loader = nativeLoader;
    }
}
