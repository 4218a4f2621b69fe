/*
 * Decodes the moon marker's bitmap from the app's drawable resources on every call; no icon is
 * cached between calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.talnotor.iss_free.R;

/** The moon marker's icon on the orbit map. */
public final class MoonIconFactory {

    public Bitmap createIcon(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_moon_icon);
    }
}
