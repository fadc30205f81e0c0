package backend;

/** The stand-in's answers for the app's catalogue calls. */
public class CatalogueRoutes {

    static void register(Backend b) {
    }
}
