/*
 * Callback pair for a single image load, reporting either the loaded resource with its source or
 * the Glide failure.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Result of one image load: the loaded resource with the model it came from and where it was
 * read (memory, disk, network), or the failure.
 */
public interface ImageRequestListener {
    void onResourceReady(Object resource, Object model, DataSource2 dataSource);

    void onLoadFailed(GlideException e, Object model);
}
