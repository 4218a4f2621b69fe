/*
 * Immutable description of a help card. A card view reads the title, text and labels, and on a
 * button press hands its CardItemViewHolder to the callback stored for that button.
 */
package com.talnotor.iss_free.entity;

import unnamed.CardItemViewHolder;

/**
 * One card of the help screen: a problem, what to try, and up to two buttons with the action
 * each runs.
 */
public final class Help {
    /** What a help card's button does; gets the card it was pressed on. */
    public interface ActionCallback {
        void onAction(CardItemViewHolder holder);
    }

    private final String title;
    private final String description;
    /**
     * Labels and callbacks pair by position: the first label goes with firstActionCallback and the
     * second with secondActionCallback. Nothing in this class checks that a label has a callback.
     */
    private final String firstActionLabel;
    private final ActionCallback firstActionCallback;
    private final String secondActionLabel;
    private final ActionCallback secondActionCallback;

    /**
     * Takes the values in card order, first button then second, and keeps them as given without
     * checks.
     */
    public Help(String title, String description, String firstActionLabel, ActionCallback firstActionCallback,
                String secondActionLabel, ActionCallback secondActionCallback) {
        this.title = title;
        this.description = description;
        this.firstActionLabel = firstActionLabel;
        this.firstActionCallback = firstActionCallback;
        this.secondActionLabel = secondActionLabel;
        this.secondActionCallback = secondActionCallback;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFirstActionLabel() {
        return firstActionLabel;
    }

    public ActionCallback getFirstActionCallback() {
        return firstActionCallback;
    }

    public String getSecondActionLabel() {
        return secondActionLabel;
    }

    public ActionCallback getSecondActionCallback() {
        return secondActionCallback;
    }
}
