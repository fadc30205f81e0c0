package backend;

/** The stand-in's answers for the app's small calls. */
public class SmallRoutes {

    static void register(Backend b) {
    }
}
