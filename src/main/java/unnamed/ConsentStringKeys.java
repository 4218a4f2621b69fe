/*
 * Holds two fixed, ordered lists of field names: eleven keys for the MSPA section of a consent
 * string and two for its GPC segment; Arrays.asList makes both fixed-size.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class ConsentStringKeys {
    public static final List mspaKeys = Arrays.asList(
            "Version", "SharingNotice", "SaleOptOutNotice", "TargetedAdvertisingOptOutNotice",
            "SaleOptOut", "TargetedAdvertisingOptOut", "SensitiveDataProcessing",
            "KnownChildSensitiveDataConsents", "MspaCoveredTransaction", "MspaOptOutOptionMode",
            "MspaServiceProviderMode");
    public static final List gpcKeys = Arrays.asList("GpcSegmentType", "Gpc");
}
