package backend;

/** The stand-in's answers for the app's rfid calls. */
public class RfidRoutes {

    static void register(Backend b) {
    }
}
