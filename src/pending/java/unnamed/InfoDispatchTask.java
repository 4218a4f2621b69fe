package unnamed;

import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * A Runnable that passes its stored owner and LevelPlayAdInfo to one of two static methods on
 * com.ironsource.pl, chosen by kind: 0 calls j, any other value calls f.
 */
public final class InfoDispatchTask implements Runnable {
    public final int kind;
    public final com.ironsource.pl owner;
    public final LevelPlayAdInfo adInfo;

    public InfoDispatchTask(com.ironsource.pl owner, LevelPlayAdInfo adInfo, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.ironsource.pl.j(this.owner, this.adInfo);
                return;
            default:
                com.ironsource.pl.f(this.owner, this.adInfo);
                return;
        }
    }
}
