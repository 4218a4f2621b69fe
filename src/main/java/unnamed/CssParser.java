package unnamed;

import android.util.Log;
import android.view.View;

import com.iab.gpp.encoder.GppModel;
import com.iab.gpp.encoder.error.DecodingException;
import com.iab.gpp.encoder.error.InvalidFieldException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Multi-purpose holder whose behaviour depends on {@link #kind}: kind 2 reads the sections of a GPP
 * consent string; kind 8 holds a web task's state; kind 1 is MainActivity's keyboard watcher (parsed:
 * the soft keyboard is open). The library kinds are in CssParserLib.
 */
public final class CssParser {

    private static final String LOGTAG = "CSSParser";

    /**
     * Fixed by the constructor; store, source and parsed change meaning with it.
     */
    public final int kind;
    /**
     * Kind 2: the decoded GppModel once a lookup has run.
     */
    public Object store;
    public Object source;
    public boolean parsed;

    public CssParser(int kind) {
        this.kind = kind;
    }

    public CssParser(String gppString) {
        kind = 2;
        store = new HashMap();
        source = gppString;
        parsed = false;
    }

    /**
     * Kind 2: the GPP string in source is decoded by the IAB encoder's GppModel on first access,
     * which then stays in store.
     */
    private GppModel gppModel() {
        if (!parsed) {
            store = new GppModel((String) source);
            parsed = true;
        }
        return (GppModel) store;
    }

    public Object getValue(int sectionId, String key) {
        return gppModel().getFieldValue(sectionId, key);
    }

    public ArrayList getCategories() {
        return new ArrayList(gppModel().getSectionIds());
    }

    public boolean hasValue(int sectionId, String key) {
        return gppModel().hasField(sectionId, key);
    }

    public boolean hasSection(int sectionId) {
        return gppModel().hasSection(sectionId);
    }
}
