/*
 * Only failures are reported: the status code becomes the last string argument of logCastAction,
 * with -1 and two nulls in the other slots.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.talnotor.iss_free.cast.CastUtil;

/**
 * Result of CastUtil.loadMedia on the receiver: a failed load is logged as a cast action.
 */
public final class LoadResultCallback implements ResultCallback<RemoteMediaClient.MediaChannelResult> {
    public final CastUtil castUtil;

    public LoadResultCallback(CastUtil castUtil) {
        this.castUtil = castUtil;
    }

    @Override
    public void onResult(RemoteMediaClient.MediaChannelResult result) {
        // A successful load logs nothing.
        if (!result.getStatus().isSuccess()) {
            Analytics.getInstance().logCastAction(-1, castUtil.context, "load_failed", null, null,
                    String.valueOf(result.getStatus().getStatusCode()));
        }
    }
}
