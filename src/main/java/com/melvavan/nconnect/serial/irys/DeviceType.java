package com.melvavan.nconnect.serial.irys;

/**
 * Irys HHT hand-held models, told apart by model name or Android version.
 */
public enum DeviceType {
    SUPION_M_3,
    SUPION_M_4,
    SUPION_S_3,
    SUPION_S_4
}
