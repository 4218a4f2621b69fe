/*
 * Extends zzj and keeps the zzf passed to its constructor in a final field.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.internal.zzf;
import com.google.android.gms.cast.framework.media.internal.zzj;

public final class MediaStatusListenerStub extends zzj {

    public final zzf delegate;

    public MediaStatusListenerStub(zzf delegate) {
        this.delegate = delegate;
    }
}
