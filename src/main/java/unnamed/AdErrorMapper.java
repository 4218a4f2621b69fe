/*
 * Translates an ad request error into a smaller set of int codes, and builds a request error with
 * fixed codes around a given message.
 */
package unnamed;

import com.yandex.mobile.ads.common.AdRequestError;

public final class AdErrorMapper {

    public static int toErrorCode(AdRequestError it) {
        // A null error is treated like an unknown code. Codes 1 and 5 map to 0, 2 to 1, 3 to 2 and
        // 4 to 3; any other or missing code maps to 0.
        Integer code = it != null ? it.getCode() : null;
        if ((code != null && code.intValue() == 1) || (code != null && code.intValue() == 5)) {
            return 0;
        }
        if (code != null && code.intValue() == 2) {
            return 1;
        }
        if (code != null && code.intValue() == 3) {
            return 2;
        }
        return (code == null || code.intValue() != 4) ? 0 : 3;
    }

    public static AdRequestError createError(String message) {
        return new AdRequestError(2, message, null, 4, null);
    }
}
