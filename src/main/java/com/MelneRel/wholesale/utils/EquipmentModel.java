/*
 * Gathers the device identity fields; its only members are setters, so the values are read through
 * reflection-based serialization rather than getters.
 */
package com.MelneRel.wholesale.utils;

/**
 * Device report sent to the server: maker (channel), model (deviceType) and serial number (sn).
 */
public class EquipmentModel {
    private String channel;
    private String deviceType;
    private String sn;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
