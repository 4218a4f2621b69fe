/*
 * Accepts Uri models that point into MediaStore on Android 10 and later, and turns each into load
 * data. That data pairs an ObjectKey of the Uri with a MediaStoreFetcher. The fetcher gets the
 * application context, both delegate loaders, the requested size, the options and the data class.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class MediaStoreUriLoaderFactory implements DataLoader {
    public final Context context;
    public final Class dataClass;
    public final DataLoader fileLoader;
    public final DataLoader networkLoader;

    public MediaStoreUriLoaderFactory(Context context, DataLoader fileLoader,
                               DataLoader networkLoader, Class dataClass) {
        // The application context is stored so the loader does not hold onto a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.networkLoader = networkLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object model) {
        // The model is cast to Uri, so a model of any other type throws ClassCastException here.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && UriUtils.isMediaStoreUri((Uri) model);
    }

    @Override
    public final ResourceHolder buildLoadData(Object model, int width, int height, MessageSchema options) {
        Uri imageUri = (Uri) model;
        ObjectKey originalUri = new ObjectKey(imageUri);
        Object projection = MediaStoreFetcher.PROJECTION;
        MediaStoreFetcher realDataFetcher =
                new MediaStoreFetcher(this.context, this.fileLoader, this.networkLoader, imageUri, width, height, options, this.dataClass);
        return new ResourceHolder(originalUri, realDataFetcher);
    }
}
