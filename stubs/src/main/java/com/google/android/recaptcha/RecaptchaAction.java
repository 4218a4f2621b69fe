// Stand-in for com.google.android.recaptcha.RecaptchaAction (reCAPTCHA Enterprise SDK, not served here):
// the named action a token would be requested for.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    public static final RecaptchaAction LOGIN = new RecaptchaAction("login");
    public static final RecaptchaAction SIGNUP = new RecaptchaAction("signup");

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String customAction) {
        return new RecaptchaAction(customAction);
    }

    public String getAction() {
        return action;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RecaptchaAction && ((RecaptchaAction) o).action.equals(action);
    }

    @Override
    public int hashCode() {
        return action.hashCode();
    }

    @Override
    public String toString() {
        return "RecaptchaAction(action=" + action + ")";
    }
}
