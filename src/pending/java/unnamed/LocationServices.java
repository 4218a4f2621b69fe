/*
 * Builds the location API descriptor named LocationServices.API once, at class load, from a client
 * builder and client key 7. It also creates three further internal objects without keeping them.
 */
package unnamed;

import com.google.android.gms.internal.location.zzaf;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzz;

public abstract class LocationServices {
    public static final ApiDefinition locationApi;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        ClientKey clientKey = new ClientKey(7);
        locationApi = new ApiDefinition("LocationServices.API", clientKey, clientBuilder);
        new zzz();
        new zzaf();
        new zzbi();
    }
}
