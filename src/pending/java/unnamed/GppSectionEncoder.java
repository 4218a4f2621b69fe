/*
 * Holds one section's named fields and decodes a raw string into them lazily: setRawString stores
 * the text and marks it unparsed, and the next setField first runs the subclass's encode over it
 * before updating the named field.
 */
package unnamed;

import com.iab.gpp.encoder.error.InvalidFieldException;

import java.util.List;

public abstract class GppSectionEncoder {
    public final StringMapSource section;
    public boolean parsed = true;
    public String rawString = null;

    public GppSectionEncoder() {
        super();
        // createSection runs from the base constructor, before subclass fields are initialized, so
        // it must not rely on them.
        this.section = this.createSection();
    }

    public abstract StringMapSource createSection();

    public abstract void encode(String raw, StringMapSource target);

    public abstract List getFieldNames();

    public final void setField(Object value, String fieldName) {
        if (!this.parsed) {
            this.encode(this.rawString, this.section);
            this.parsed = true;
        }

        StringMapSource section = this.section;
        if (!section.containsKey(fieldName)) {
            throw new InvalidFieldException(fieldName.concat(" not found"));
        }

        section.get(fieldName).setValue(value);
    }

    public final void setRawString(String raw) {
        this.rawString = raw;
        this.parsed = false;
    }
}
