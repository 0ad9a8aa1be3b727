package d.b.e.e;

/** Stand-in for the image library's pipeline factory. */
public class m {
    public static j config;

    public static void j(j pipelineConfig) {
        config = pipelineConfig;
    }
}
