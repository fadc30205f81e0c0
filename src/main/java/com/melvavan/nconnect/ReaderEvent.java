package com.melvavan.nconnect;

/**
 * Events a reader reports besides tag data: its trigger pressed or released.
 */
public enum ReaderEvent {
    TRIGGER_ON,
    TRIGGER_OFF
}
