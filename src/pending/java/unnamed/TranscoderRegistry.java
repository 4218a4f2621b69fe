/*
 * Synchronized lists of encoder or transcoder entries, searched by class compatibility, where the
 * first match in list order wins.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;

public final
class TranscoderRegistry {
    /**
     * Entries are cast to EncoderEntry or TranscoderEntry depending on the lookup, so one registry
     * should hold only one kind of entry.
     */
    public final ArrayList entries;

    public TranscoderRegistry(int type) {
        switch (type) {
            case 1: {
                this.entries = new ArrayList();
                return;
            }
            default: {
                this.entries = new ArrayList();
                return;
            }
        }
    }

    public final synchronized Encoder getEncoder(Class resourceClass) {
        for (Object item : this.entries) {
            EncoderEntry entry = (EncoderEntry) item;
            // Matches when the registered class is the requested class or a supertype of it.
            if (!entry.resourceClass.isAssignableFrom(resourceClass)) {
                continue;
            }
            return entry.encoder;
        }
        return null;
    }

    public final synchronized Transcoder getTranscoder(Class decodedClass, Class transcodedClass) {
        Transcoder found;
        TranscoderRegistry transcoderRegistry = this;
        synchronized (transcoderRegistry) {
            // A decoded class that is already assignable to the target needs no conversion and
            // gets the identity transcoder.
            if (transcodedClass.isAssignableFrom(decodedClass)) {
                return EmojiListLoader.IDENTITY_TRANSCODER;
            }
            for (Object item : transcoderRegistry.entries) {
                TranscoderEntry transcoder = (TranscoderEntry) item;
                // An entry fits when it accepts the decoded class and produces a subtype of the
                // requested class.
                if (!transcoder.fromClass.isAssignableFrom(decodedClass) || !transcodedClass.isAssignableFrom(transcoder.toClass)) {
                    continue;
                }
                found = transcoder.transcoder;
                return found;
            }
            // Unlike getEncoder, a lookup with no match throws instead of returning null.
            throw new IllegalArgumentException("No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
        }
    }

    public final synchronized ArrayList getTranscodeTypes(Class decodedClass, Class transcodedClass) {
        ArrayList arrayList = new ArrayList();
        // Returns a single-element list when no transcoding is needed; otherwise one element per
        // matching entry, or an empty list when none match.
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            arrayList.add(transcodedClass);
            return arrayList;
        }
        for (Object item : this.entries) {
            TranscoderEntry entry = (TranscoderEntry) item;
            if (!entry.fromClass.isAssignableFrom(decodedClass) || !transcodedClass.isAssignableFrom(entry.toClass)) {
                continue;
            }
            arrayList.add(transcodedClass);
        }
        return arrayList;
    }
}
