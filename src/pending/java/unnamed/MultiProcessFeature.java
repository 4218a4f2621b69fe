/*
 * A feature flag that reports enabled only when the base flag is on, the MULTI_PROCESS feature is
 * present, and the process checker reports multi-process enabled.
 */
package unnamed;


public final class MultiProcessFeature extends BaseFeature {
    @Override // unnamed.BaseFeature
    public final boolean isEnabled() {
        if (!super.isEnabled() || !NasaPlusUtils.hasFeature("MULTI_PROCESS")) {
            return false;
        }
        int state = FeatureHolder.state;
        // Once the first two checks pass, a disabled required feature raises
        // FeatureChecks.unsupportedException instead of returning false.
        if (!FeatureChecks.requiredFeature.isEnabled()) {
            throw FeatureChecks.unsupportedException();
        }
        return ProcessChecker.factory.getStatics().isMultiProcessEnabled();
    }

    public MultiProcessFeature(String name, String description, int flags) {
        super(name, description, flags);
    }
}
