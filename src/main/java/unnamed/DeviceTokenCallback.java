/*
 * One callback that receives a UserDeviceTokenValue.
 */
package unnamed;

import com.talnotor.iss_free.entity.UserDeviceTokenValue;

/** Receives a chat user's push device token (UserDeviceTokenManager). */
public interface DeviceTokenCallback {
    void onTokenReceived(UserDeviceTokenValue userDeviceTokenValue);
}
