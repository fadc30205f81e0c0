package backend;

/** The stand-in's answers for the app's admin calls. */
public class AdminRoutes {

    static void register(Backend b) {
    }
}
