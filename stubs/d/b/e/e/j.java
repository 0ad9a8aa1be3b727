package d.b.e.e;

import android.content.Context;

/** Stand-in for the image library's pipeline config and its builder. */
public class j {
    public static class a_2 {
        public a_2(Context context, Object unused) {
        }
    }

    public j(a_2 builder, Object unused) {
    }
}
