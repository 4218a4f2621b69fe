package unnamed;

/**
 * Receives an object, casts it to com.yandex.mobile.ads.impl.cd, and forwards it to one of two
 * static methods on ty. The call also passes the stored listener, slot and start and end offsets.
 * Branch 0 calls B, and any other value calls Q. All state is set once in the constructor.
 */
public final class ProcessingCallback implements com.yandex.mobile.ads.impl.ir0.a {
    public final com.yandex.mobile.ads.impl.cd.a listener;
    public final long endOffset;
    public final int slot;
    public final long startOffset;
    public final int branch;

    @Override
    public final void invoke(Object obj) {
        switch (this.branch) {
            case 0:
                // The cast throws ClassCastException if obj is any other type.
                com.yandex.mobile.ads.impl.cd instreamAdBreak = (com.yandex.mobile.ads.impl.cd) obj;
                com.yandex.mobile.ads.impl.ty.B(this.listener, this.slot, this.startOffset, this.endOffset, instreamAdBreak);
                return;
            default:
                com.yandex.mobile.ads.impl.cd instreamAdBreak2 = (com.yandex.mobile.ads.impl.cd) obj;
                com.yandex.mobile.ads.impl.ty.Q(this.listener, this.slot, this.startOffset, this.endOffset, instreamAdBreak2);
                return;
        }
    }

    /**
     * Parameters come in the order slot, startOffset, endOffset, branch, which differs from the
     * field declaration order.
     */
    public ProcessingCallback(com.yandex.mobile.ads.impl.cd.a listener, int slot, long startOffset, long endOffset, int branch) {
        this.branch = branch;
        this.listener = listener;
        this.slot = slot;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
