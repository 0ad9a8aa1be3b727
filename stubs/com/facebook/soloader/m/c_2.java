package com.facebook.soloader.m;

/** Stand-in for the image library's native loader. */
public class c_2 {
}
