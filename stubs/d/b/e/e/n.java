package d.b.e.e;

/** Stand-in for the image library's pipeline flag. */
public class n {
    public static boolean a;
}
