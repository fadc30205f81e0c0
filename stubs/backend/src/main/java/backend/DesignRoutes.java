package backend;

/** The stand-in's answers for the app's design calls. */
public class DesignRoutes {

    static void register(Backend b) {
    }
}
