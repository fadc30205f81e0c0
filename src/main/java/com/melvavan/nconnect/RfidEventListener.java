package com.melvavan.nconnect;

/**
 * Receives what a reader reports: tag data, errors and reader events. Readers skip a listener that
 * is not enabled.
 */
public interface RfidEventListener {

    void handleData(String tagData, int rssi, int tagCount);

    void handleError(String error);

    void handleReaderEvent(ReaderEvent event);

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
