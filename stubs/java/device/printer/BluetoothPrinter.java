package device.printer;

/**
 * Stand-in for the Bluetooth receipt printer (a device, not to be had under Robolectric). It prints nothing; it
 * keeps the last text it was sent.
 */
public class BluetoothPrinter {

    private static String lastText = "";

    public static void print(String text) {
        lastText = text;
    }

    public static String lastText() {
        return lastText;
    }
}
