/*
 * Database bean with one text field, filled through the empty constructor and the setter. Unknown
 * keys are ignored.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** What is new in one app version. */
@IgnoreExtraProperties
public class WhatsNewVersionValue {
    private String text;

    public WhatsNewVersionValue() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
