/*
 * Parses the JSON once, in the constructor, into five public string fields. Each field is read by
 * its own key with optString and a null fallback.
 */
package com.talnotor.iss_free.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Naming of the recorded video files, from the "vd_const" remote config JSON (keys named like the
 * fields). A field the JSON lacks, or all of them when it does not parse, stays null.
 */
public class VdConst {
    public String VIDEO_DIRECTORY;
    public String FILE_PREFIX;
    public String FILE_EXTENSION;
    public String FILE_SUFFIX_DATE_PATTERN;
    public String TEMP_SUFFIX;

    public VdConst(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optString returns a non-string value as its text: a number 5 becomes "5", not null.
            VIDEO_DIRECTORY = object.optString("VIDEO_DIRECTORY", null);
            FILE_PREFIX = object.optString("FILE_PREFIX", null);
            FILE_EXTENSION = object.optString("FILE_EXTENSION", null);
            FILE_SUFFIX_DATE_PATTERN = object.optString("FILE_SUFFIX_DATE_PATTERN", null);
            TEMP_SUFFIX = object.optString("TEMP_SUFFIX", null);
        } catch (JSONException e) {
            // An empty or malformed config leaves every field null, so the defaults apply.
        }
    }
}
