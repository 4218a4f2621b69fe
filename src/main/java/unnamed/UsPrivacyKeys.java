/*
 * Holds two fixed-size lists of field names: 12 US privacy keys and 2 GPC keys, kept in
 * declaration order. Because Arrays.asList backs them, add or remove throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class UsPrivacyKeys {

    public static final List usPrivacyKeys = Arrays.asList(
            "Version",
            "SaleOptOutNotice",
            "SharingOptOutNotice",
            "SensitiveDataLimitUseNotice",
            "SaleOptOut",
            "SharingOptOut",
            "SensitiveDataProcessing",
            "KnownChildSensitiveDataConsents",
            "PersonalDataConsents",
            "MspaCoveredTransaction",
            "MspaOptOutOptionMode",
            "MspaServiceProviderMode"
    );

    /**
     * Kept apart from usPrivacyKeys, so iterating that list never yields these two names.
     */
    public static final List gpcKeys = Arrays.asList(
            "GpcSegmentType",
            "Gpc"
    );
}
