/*
 * run has an empty body for every kind, so passing this as a start or end action has no effect.
 */
package unnamed;

/**
 * Start and end actions of the sky view's card animations. Kind 3 (a card fading in) needs no
 * work at either end: the card is made visible before the fade starts.
 */
public final class CardAnimationAction implements Runnable {
    public final int kind;

    public CardAnimationAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
