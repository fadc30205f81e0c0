package javax.microedition.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the CLDC/JSR-82 StreamConnection, used only by the desktop RFCOMM connector; the
 * served org.microemu:microemu-cldc:2.0.4 holds the real API and can replace this file.
 */
public interface StreamConnection {

    InputStream openInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;

    void close() throws IOException;
}
