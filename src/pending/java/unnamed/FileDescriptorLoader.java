/*
 * Both kinds open the URI through openAssetFileDescriptor in read mode, and a null descriptor is
 * turned into a FileNotFoundException naming the URI. getDataClass, openUri and closeData all
 * switch on the same kind. As a result, the object closeData receives is cast back to the type
 * that openUri produced.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A {@link LocalFetcher} that opens either an {@link AssetFileDescriptor} (kind 0) or a
 * {@link ParcelFileDescriptor} for a content URI.
 */
public final class FileDescriptorLoader extends LocalFetcher {
  public final int kind;

  public FileDescriptorLoader(ContentResolver resolver, Uri uri, int kind) {
    super(1, uri, resolver);
    this.kind = kind;
  }

  @Override
  public final Class<?> getDataClass() {
    // Kind 0 maps to AssetFileDescriptor; every other value, not just 1, maps to
    // ParcelFileDescriptor.
    switch (this.kind) {
      case 0:
        return AssetFileDescriptor.class;
      default:
        return ParcelFileDescriptor.class;
    }
  }

  @Override
  public final void closeData(Object data) throws IOException {
    // The cast must match the object openUri returned for this kind, or a ClassCastException is
    // thrown.
    switch (this.kind) {
      case 0:
        ((AssetFileDescriptor) data).close();
        return;
      default:
        ((ParcelFileDescriptor) data).close();
        return;
    }
  }

  @Override
  public final Object openUri(ContentResolver contentResolver, Uri uri)
      throws FileNotFoundException {
    switch (this.kind) {
      case 0:
        {
          // The asset descriptor is returned as is; closing it also releases its underlying parcel
          // descriptor.
          AssetFileDescriptor fd = contentResolver.openAssetFileDescriptor(uri, "r");
          if (fd == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
          }
          return fd;
        }
      default:
        {
          AssetFileDescriptor fd = contentResolver.openAssetFileDescriptor(uri, "r");
          if (fd == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
          }
          // Only the inner parcel descriptor is returned, so closing that descriptor is what
          // releases the file.
          return fd.getParcelFileDescriptor();
        }
    }
  }
}
