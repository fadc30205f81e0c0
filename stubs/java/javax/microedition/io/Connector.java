package javax.microedition.io;

import java.io.IOException;

/**
 * Stand-in for the CLDC Connector, used only by the desktop RFCOMM connector; the served
 * org.microemu:microemu-cldc:2.0.4 holds the real API and can replace this file. No protocol
 * (btspp needs a JSR-82 stack such as BlueCove) is available here.
 */
public class Connector {

    public static Object open(String name) throws IOException {
        throw new IOException("No connection protocol available for " + name);
    }
}
