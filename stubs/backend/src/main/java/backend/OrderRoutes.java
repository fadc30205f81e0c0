package backend;

/** The stand-in's answers for the app's order calls. */
public class OrderRoutes {

    static void register(Backend b) {
    }
}
