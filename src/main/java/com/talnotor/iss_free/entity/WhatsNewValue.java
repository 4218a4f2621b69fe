/*
 * Database bean for the dialog's content, filled by the mapper through the empty constructor and
 * setters. Extra keys are ignored.
 */
package com.talnotor.iss_free.entity;

import java.util.Map;
import com.google.firebase.database.IgnoreExtraProperties;

/** The "what's new" dialog: title and the text per version. */
@IgnoreExtraProperties
public class WhatsNewValue {
    private String title;
    /**
     * Keyed by version. It is null when the stored entry has no versionValue child, so readers
     * must check before looking anything up.
     */
    private Map<String, WhatsNewVersionValue> versionValue;

    public WhatsNewValue() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, WhatsNewVersionValue> getVersionValue() {
        return versionValue;
    }

    public void setVersionValue(Map<String, WhatsNewVersionValue> versionValue) {
        this.versionValue = versionValue;
    }

}
