/*
 * Declares a Cast remote display client and the one API definition it exposes, which pairs the
 * display name with client key 6 and ConstantHolders.third.
 */
package unnamed;

import com.google.android.gms.common.api.Api.ApiOptions;
import com.google.android.gms.common.api.Api.ClientKey;

import android.app.Activity;
import android.content.Context;

/**
 * Cast remote display client; the constructor passes every argument straight to CastChannel.
 */
public final class CastRemoteDisplayClient extends CastChannel {

    /**
     * Static and final, so this definition is built once when the class loads and shared by every
     * client.
     */
    public static final ApiDefinition API = new ApiDefinition("CastRemoteDisplay.API", new ClientKey(6), ConstantHolders.third);

    public CastRemoteDisplayClient(Context context, Activity activity, ApiDefinition api, ApiOptions options, ApiSettings callbacks) {
        super(context, activity, api, options, callbacks);
    }

}
