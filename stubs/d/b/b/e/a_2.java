package d.b.b.e;

import android.util.Log;

/** Stand-in for the image library's logger. */
public class a_2 {
    public static void k(Class<?> cls, String message) {
        Log.w(cls.getSimpleName(), message);
    }
}
