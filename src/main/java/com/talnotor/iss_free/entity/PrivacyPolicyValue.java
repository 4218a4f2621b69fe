/*
 * Maps the policy node's text child through the no-argument constructor and setter. Without that
 * child the text is null.
 */
package com.talnotor.iss_free.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/** The chat privacy policy text (privacyPolicy). */
@IgnoreExtraProperties
public class PrivacyPolicyValue {
    private String text;

    public PrivacyPolicyValue() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
