/*
 * Maps the banner node onto a list of items. The database turns the ads children into the list,
 * and an absent ads child leaves it null.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/** The in-house banners of one key (native-in-house-ads/&lt;key&gt;/banner): the ads to rotate. */
@IgnoreExtraProperties
public class NativeInHouseBannerAdValue {
    private List<NativeInHouseBannerAdItemValue> ads;

    public NativeInHouseBannerAdValue() {
    }

    public List<NativeInHouseBannerAdItemValue> getAds() {
        return ads;
    }

    public void setAds(List<NativeInHouseBannerAdItemValue> ads) {
        this.ads = ads;
    }
}
