package com.facebook.drawee.b.a;

/** Stand-in for the image library's setup flags. */
public class b_2 {
    public static boolean b;
    public static e_2 a;
}
