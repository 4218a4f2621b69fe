/*
 * Lookup tables that turn the ordinals of two Firebase response-code enums into case numbers
 * starting at 1, so a switch can branch on them. A constant missing at run time raises
 * NoSuchFieldError, which is caught so its slot stays 0, a number no case uses.
 */
package unnamed;

import com.google.firebase.installations.remote.InstallationResponse;
import com.google.firebase.installations.remote.TokenResult;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$AuthResponseCode = new int[TokenResult.ResponseCode.values().length];
    public static final int[] $SwitchMap$unnamed$ConfigResponseCode;

    static {
        try {
            $SwitchMap$unnamed$AuthResponseCode[TokenResult.ResponseCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AuthResponseCode[TokenResult.ResponseCode.BAD_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AuthResponseCode[TokenResult.ResponseCode.AUTH_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Sized by its own enum, so the two tables can differ in length.
        $SwitchMap$unnamed$ConfigResponseCode = new int[InstallationResponse.ResponseCode.values().length];
        try {
            $SwitchMap$unnamed$ConfigResponseCode[InstallationResponse.ResponseCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ConfigResponseCode[InstallationResponse.ResponseCode.BAD_CONFIG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
