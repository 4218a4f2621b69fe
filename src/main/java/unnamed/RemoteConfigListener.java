package unnamed;

/** Told when the web remote config of a RemoteConfigSetup fails; holder is the ActivityHolder of the SplashActivity that waits for it. */
public final class RemoteConfigListener {
    public Object holder;

    public RemoteConfigListener(Object holder) {
        this.holder = holder;
    }
}
