package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class SmsRetrieverClient extends CastChannel {
    /**
     * Both constructors share one API definition built once from this static key and client
     * builder.
     */
    private static final ApiClientKey CLIENT_KEY = new ApiClientKey();
    private static final ApiClientBuilder CLIENT_BUILDER = new IndexedClientBuilder(5);
    private static final ApiDefinition smsRetrieverApi = new ApiDefinition("SmsRetriever.API", SmsRetrieverClient.CLIENT_BUILDER, SmsRetrieverClient.CLIENT_KEY);

    /**
     * Passes the activity twice, both as context and as the second argument, which the Context
     * constructor leaves null; both use default settings.
     */
    public SmsRetrieverClient(Activity activity) {
        super(activity, activity, smsRetrieverApi, null, ApiSettings.DEFAULT_SETTINGS);
    }

    public SmsRetrieverClient(Context context) {
        super(context, null, smsRetrieverApi, null, ApiSettings.DEFAULT_SETTINGS);
    }
}
