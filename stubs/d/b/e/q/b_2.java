package d.b.e.q;

/** Stand-in for the image library's tracing switch: off. */
public class b_2 {
    public static boolean b() {
        return false;
    }
}
