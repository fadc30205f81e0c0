package device.camera;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the phone camera's barcode scanner preview (a device, not to be had under Robolectric). It shows
 * nothing and never reads a code by itself; scan(code) hands it a code as the camera would after decoding one,
 * and the code goes to the result handler while the camera is started.
 */
public class ScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(String code);
    }

    private ResultHandler handler;
    private boolean started;

    public ScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler handler) {
        this.handler = handler;
    }

    public void startCamera() {
        started = true;
    }

    public void stopCamera() {
        started = false;
    }

    /** A code read by the camera. */
    public void scan(String code) {
        if (started && handler != null) {
            handler.handleResult(code);
        }
    }
}
