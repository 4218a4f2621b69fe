/*
 * Issues one Cast media command for a RemoteMediaClient, selected by kind. c builds a JSON message
 * with a fresh request id and sends it on the client's MediaChannel. It then registers the
 * callback returned by d() with the tracker for that command type, so that a reply with the same
 * id can be matched to it. Kinds 2 and 3 instead delegate to queueJump with -1 or 1.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzao;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteMediaCommand extends com.google.android.gms.cast.framework.media.e {
    public final int kind;
    public final RemoteMediaClient client;

    /**
     * Single-argument form always builds kind 4, a QUEUE_GET_ITEM_IDS request, and passes true to
     * super; the other constructor passes false.
     */
    public RemoteMediaCommand(RemoteMediaClient remoteMediaClient) {
        super(remoteMediaClient, true);
        this.kind = 4;
        this.client = remoteMediaClient;
    }

    /**
     * kind picks the command: 0 SKIP_AD, 1 GET_STATUS, 2 and 3 queueJump, 4 QUEUE_GET_ITEM_IDS, 5
     * PAUSE, and any other value PLAY.
     */
    public RemoteMediaCommand(RemoteMediaClient remoteMediaClient, int i) {
        super(remoteMediaClient, false);
        this.kind = i;
        this.client = remoteMediaClient;
    }

    @Override // com.google.android.gms.cast.framework.media.e
    public final void c() throws zzao {
        switch (this.kind) {
            case 0: {
                RemoteMediaClient remoteMediaClient = this.client;
                RequestCallback callback = d();
                MediaChannel channel = remoteMediaClient.c;
                channel.getClass();
                JSONObject jSONObject = new JSONObject();
                // The id is taken before the message is built, so the payload and the tracker
                // registration below use the same number.
                long requestId = channel.nextRequestId();
                try {
                    jSONObject.put("requestId", requestId);
                    jSONObject.put("type", "SKIP_AD");
                    jSONObject.put("mediaSessionId", channel.getMediaSessionId());
                } catch (JSONException ex) {
                    Locale locale = Locale.ROOT;
                    String message = TextUtil.concat("Error creating SkipAd message: ", ex.getMessage());
                    Object[] args = new Object[0];
                    CastLogger logger = (CastLogger) channel.logger;
                    Log.w(logger.tag, logger.format(message, args));
                }
                channel.sendMessage(requestId, jSONObject.toString());
                // Registering under requestId lets the skip-ad tracker hand the matching reply to
                // the callback.
                channel.skipAdRequest.register(requestId, callback);
                return;
            }
            case 1: {
                MediaChannel channel = this.client.c;
                RequestCallback callback = d();
                channel.getClass();
                JSONObject jSONObject = new JSONObject();
                long requestId = channel.nextRequestId();
                try {
                    jSONObject.put("requestId", requestId);
                    jSONObject.put("type", "GET_STATUS");
                    MediaSessionState state = channel.mediaStatus;
                    // GET_STATUS includes mediaSessionId only while a media status exists, so a
                    // status request can be sent before any session is known.
                    if (state != null) {
                        jSONObject.put("mediaSessionId", state.mediaSessionId);
                    }
                } catch (JSONException ex) {
                }
                channel.sendMessage(requestId, jSONObject.toString());
                channel.statusRequest.register(requestId, callback);
                return;
            }
            case 2:
                // -1 and 1 are passed straight to queueJump; kind 3 differs only in this argument.
                this.client.c.queueJump(d(), -1);
                return;
            case 3:
                this.client.c.queueJump(d(), 1);
                return;
            case 4: {
                MediaChannel channel = this.client.c;
                RequestCallback callback = d();
                channel.getClass();
                JSONObject jSONObject = new JSONObject();
                long requestId = channel.nextRequestId();
                try {
                    jSONObject.put("requestId", requestId);
                    jSONObject.put("type", "QUEUE_GET_ITEM_IDS");
                    jSONObject.put("mediaSessionId", channel.getMediaSessionId());
                } catch (JSONException ex) {
                }
                channel.sendMessage(requestId, jSONObject.toString());
                channel.queueItemIdsRequest.register(requestId, callback);
                return;
            }
            case 5: {
                MediaChannel channel = this.client.c;
                RequestCallback callback = d();
                channel.getClass();
                JSONObject jSONObject = new JSONObject();
                long requestId = channel.nextRequestId();
                try {
                    jSONObject.put("requestId", requestId);
                    jSONObject.put("type", "PAUSE");
                    jSONObject.put("mediaSessionId", channel.getMediaSessionId());
                } catch (JSONException ex) {
                }
                channel.sendMessage(requestId, jSONObject.toString());
                channel.pauseRequest.register(requestId, callback);
                return;
            }
            // Every kind not matched above sends PLAY, so an unknown kind still issues a command.
            default: {
                MediaChannel channel = this.client.c;
                RequestCallback callback = d();
                channel.getClass();
                JSONObject jSONObject = new JSONObject();
                long requestId = channel.nextRequestId();
                try {
                    jSONObject.put("requestId", requestId);
                    jSONObject.put("type", "PLAY");
                    jSONObject.put("mediaSessionId", channel.getMediaSessionId());
                } catch (JSONException ex) {
                }
                channel.sendMessage(requestId, jSONObject.toString());
                channel.playRequest.register(requestId, callback);
                return;
            }
        }
    }
}
