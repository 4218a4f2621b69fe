/*
 * Static predicates over NasaPlusData items, each false for null, plus a colour-state-list lookup;
 * type strings are compared ignoring case.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.appcompat.content.res.AppCompatResources;

import com.talnotor.iss_free.entity.NasaPlusData;

/**
 * Checks on NASA+ items (playable video, live now, featured) and the colour-state-list reader of
 * the text style loader.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** A video item with a URL to play. */
    public static boolean isVideo(NasaPlusData data) {
        // A URL of only whitespace counts as missing, e.g. "  " fails.
        return data != null && "video".equalsIgnoreCase(data.getType()) && data.getUrl() != null && !data.getUrl().trim().isEmpty();
    }

    /** A live item, or one airing now. */
    public static boolean isLive(NasaPlusData data) {
        // Either the type says live or NasaPlusBadges judges the item live at the current clock
        // time.
        return data != null && ("live".equalsIgnoreCase(data.getType()) || NasaPlusBadges.isLive(data, System.currentTimeMillis()));
    }

    /** An item marked featured. */
    public static boolean isFeatured(NasaPlusData data) {
        return data != null && "featured".equalsIgnoreCase(data.getType());
    }

    /** The colour state list at index, resolved through its resource when it names one. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            // A 0 id means the attribute is not a resource reference, so it falls through to the
            // plain read.
            if (resourceId != 0) {
                ColorStateList list = AppCompatResources.getColorStateList(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        // Reached when the attribute is absent, is not a resource, or the resource gave no list;
        // the TypedArray's own value, possibly null, is returned.
        return attributes.getColorStateList(index);
    }
}
