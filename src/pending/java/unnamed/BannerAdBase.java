package unnamed;

import com.google.android.gms.ads.AdRequest;

/**
 * Base class of BannerAdAdapter; it holds only what its subclasses use.
 */
public abstract class BannerAdBase {
    public abstract void loadAd(AdRequest adRequest);
}
