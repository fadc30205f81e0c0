package backend;

/** The stand-in's answers for the app's mmi calls. */
public class MmiRoutes {

    static void register(Backend b) {
    }
}
