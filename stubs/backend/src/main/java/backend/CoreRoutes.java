package backend;

/** The stand-in's answers for the app's core calls. */
public class CoreRoutes {

    static void register(Backend b) {
    }
}
