/*
 * Maps one device's entry onto a single flag through Realtime Database bean mapping, which needs
 * the no-argument constructor and the getter and setter pair.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** A device's entry in device-id-accounts-info: whether the admins blocked the device. */
@IgnoreExtraProperties
public class DeviceAccountsListValue {
    private boolean deviceBlocked;

    public DeviceAccountsListValue() {
    }

    public boolean isDeviceBlocked() {
        return deviceBlocked;
    }

    public void setDeviceBlocked(boolean deviceBlocked) {
        this.deviceBlocked = deviceBlocked;
    }
}
