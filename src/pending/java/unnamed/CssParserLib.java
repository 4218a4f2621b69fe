/*
 * Holds several unrelated roles behind one class; the role is fixed by the kind set in the
 * constructor. The fields store, source and parsed hold different types for each role, so each
 * method casts them and only works on an instance set up for its role. The GPP lookups all parse
 * the string in source on first use, keep the resulting section map in store, and then answer
 * field, presence and section-id queries from that map. The CSS part works as a small loop:
 * parseStylesheet reads at-rules and rule sets in turn, parseAtRule calls parseStylesheet again
 * for a matching @media block, and parsed acts as the in-media flag while that nested call runs.
 * The selector methods test a parsed selector against an SVG element by walking the chain of its
 * parents from the root down.
 */
package unnamed;

import android.util.Log;
import android.view.View;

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

// Holds the roles of CssParser that only bundled library code starts (or that nothing in the tree starts);
// its GPP decoding is the encoder library's own, which CssParser now reaches through GppModel.
public final class CssParserLib implements SectionReader, OverlapFilter {

    /**
     * Tag used for the warning on a skipped at-rule and for the error logged when a stylesheet
     * parse stops early.
     */
    private static final String LOGTAG = "CSSParser";

    /**
     * Fixed by the constructor; store, source and parsed change meaning with it, and only toString
     * reads it directly.
     */
    public final int kind;
    /**
     * Kind 2: the GPP string until the first lookup, then the map from section name to
     * GppSectionData. Kind 4: the path. Kind 9: the excluded ids.
     */
    public Object store;
    /**
     * The second role-dependent slot holds one of these: the GPP string read by the lookup
     * methods, the host for kind 4, the ResourceId for kind 9, the SampleOutput after setup, the
     * StyleSheet given to parsed rules, the text for kind 0, or the root view for kind 6.
     */
    public Object source;
    public boolean parsed;

    /**
     * Sets only the kind, so store and source stay null and parsed stays false. With a null
     * source, the GPP lookups parse to an empty map, and setup fills both fields for the sample
     * path.
     */
    public CssParserLib(int kind) {
        this.kind = kind;
    }


    public CssParserLib() {
        this.kind = 5;
        // Weak set, so a request held only here can be collected; the list keeps strong
        // references, and unregister removes from both.
        this.store = Collections.newSetFromMap(new WeakHashMap());
        this.source = new ArrayList();
    }


    /**
     * Kind 6: store starts as an empty LinkedList, and parsed starts false.
     */
    public CssParserLib(View view) {
        kind = 6;
        store = new LinkedList();
        // Listens on the root view, not on the view passed in.
        View rootView = view.getRootView();
        source = rootView;
        this.parsed = false;
        ViewCallback callback = new ViewCallback(this, 29);
        WeakHashMap registry = ViewStates.registry;
        // The listener is set on the root view before the update request is made.
        ViewListenerHelper.setListener(rootView, callback);
        ViewUpdateHelper.request(rootView);
    }


    /**
     * Kind 4: the host goes to source and the path to store.
     */
    public CssParserLib(String host, String path, boolean secure) {
        kind = 4;
        source = host;
        store = path;
        // parsed keeps the secure flag, and toString turns it into the scheme.
        parsed = secure;
    }


    public CssParserLib(SourceType sourceType, String text, boolean flag) {
        kind = 0;
        // Null inputs become UNKNOWN and "", so later casts of store and source never see null.
        store = sourceType == null ? SourceType.UNKNOWN : sourceType;
        source = text == null ? "" : text;
        parsed = flag;
    }


    /**
     * Kind 9: overlaps reads the forced flag from parsed, the excluded id list from store and this
     * instance's own ResourceId from source.
     */
    public CssParserLib(boolean forced, List ids, ResourceId resource) {
        kind = 9;
        parsed = forced;
        store = ids;
        source = resource;
    }


    /**
     * A non-empty string that does not start with "DB" must start with "C" and is read as a lone
     * TCF EU v2 string; anything else throws DecodingException. Null or empty gives an empty map.
     * Otherwise the parts are split on '~': the header's SectionIds list names the following parts
     * in order, e.g. "H~A~B" with SectionIds [2, 6] gives tcfeuv2 from "A" and uspv1 from "B".
     */
    public static HashMap parseSections(String str) {
        // i indexes SectionIds. The matching part of the split string is at i + 1, because part 0
        // is the header.
        int i = 0;
        // Kept as an Integer so it can go straight into the SectionIds list built below and be
        // compared with equals.
        Integer tcfEuV2Id = 2;
        // Any non-empty string that does not start with "DB" takes the legacy path. Strings that
        // do start with "DB" fall through to the tilde split below, and null or empty ones also
        // fall through and get an empty map.
        if (str != null && !str.isEmpty() && !str.startsWith("DB")) {
            // legacy format: a bare TCF EU v2 string
            if (!str.startsWith("C")) {
                String msg = StringHelper.concat("Unable to decode '", str, "'");
                throw new DecodingException(msg);
            }
            HashMap sectionDataHashMap = new HashMap();
            // The whole string becomes one section through the string constructor, the same one
            // the split path uses for id 2.
            GppSectionData gd = new GppSectionData(str);
            sectionDataHashMap.put("tcfeuv2", gd);

            // build header section
            GppSectionData header = new GppSectionData(0);
            List sectionKeys = SectionKeys.KEYS;
            List<Integer> tcfeuv2 = Arrays.asList(new Integer[]{tcfEuV2Id});
            // Builds the header's encoders only once; hasValue follows the same lazy rule.
            if (!header.parsed) {
                header.sections = header.buildSections(header.sectionId);
                header.parsed = true;
            }
            // Only the first encoder that declares SectionIds is written, because the method
            // returns right after it.
            for (GppSectionEncoder sec : (List<GppSectionEncoder>) header.sections) {
                if (sec.section.hasField("SectionIds")) {
                    // SectionIds becomes the single-element list [2], the id of the one section in
                    // the map.
                    sec.setField(tcfeuv2, "SectionIds");
                    // the header entry refers to the TCF EU v2 section
                    sectionDataHashMap.put("header", gd);
                    return sectionDataHashMap;
                }
            }
            // Reached only when no header encoder declares SectionIds.
            throw new InvalidFieldException("Invalid field: 'SectionIds'");
        }

        // A fresh map for the split path; for null or empty input it is returned empty.
        HashMap sectionDataHashMap = new HashMap();
        if (str != null && !str.isEmpty()) {
            // split drops trailing empty strings, so "H~A~" has two parts, not three.
            String[] sections = str.split("~");
            // parse header
            String section = sections[0];
            // The header part is stored first so that getField below can read SectionIds from it.
            GppSectionData header = new GppSectionData(0);
            header.setRawValue(section);
            sectionDataHashMap.put("header", header);

            List<Integer> secIds = (List<Integer>) header.getField("SectionIds");
            // An id not matched below is skipped but still uses up its part, so later ids stay
            // aligned with parts i + 1. If SectionIds lists more ids than there are parts, the
            // array index throws.
            for (; i < secIds.size(); i++) {
                // Id 2 uses the string constructor, not a kind plus setRawValue, the same as on
                // the legacy path.
                if (secIds.get(i).equals(tcfEuV2Id)) {
                    section = sections[i + 1];
                    sectionDataHashMap.put("tcfeuv2", new GppSectionData(section));
                } else if (secIds.get(i).equals(5)) {
                    section = sections[i + 1];
                    // The number given to GppSectionData is its kind, not the section id;
                    // getCategories maps each kind back. For example, id 5 gives kind 1, and kind
                    // 1 maps back to 5, so the two tables must change together.
                    GppSectionData gppSectionData = new GppSectionData(1);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("tcfcav1", gppSectionData);
                } else if (secIds.get(i).equals(6)) {
                    // Id 6 gives kind 20, which getCategories maps back to 6 through its default
                    // branch.
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(20);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("uspv1", gppSectionData);
                } else if (secIds.get(i).equals(8)) {
                    // Id 8 gives kind 3, and getCategories maps kind 3 back to 8.
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(3);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usca", gppSectionData);
                } else if (secIds.get(i).equals(7)) {
                    // Id 7 gives kind 11, and kind 11 maps back to 7. Ids and kinds do not follow
                    // the same order, so each branch has to be checked against the table in
                    // getCategories.
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(11);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usnat", gppSectionData);
                } else if (secIds.get(i).equals(9)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(19);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usva", gppSectionData);
                } else if (secIds.get(i).equals(10)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(4);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usco", gppSectionData);
                } else if (secIds.get(i).equals(11)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(18);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usut", gppSectionData);
                } else if (secIds.get(i).equals(12)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(5);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usct", gppSectionData);
                } else if (secIds.get(i).equals(13)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(7);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usfl", gppSectionData);
                } else if (secIds.get(i).equals(14)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(10);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usmt", gppSectionData);
                } else if (secIds.get(i).equals(15)) {
                    // Id 15 is the only branch where the kind and the id are the same number.
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(15);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usor", gppSectionData);
                } else if (secIds.get(i).equals(16)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(17);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("ustx", gppSectionData);
                } else if (secIds.get(i).equals(17)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(6);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usde", gppSectionData);
                } else if (secIds.get(i).equals(18)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(8);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usia", gppSectionData);
                } else if (secIds.get(i).equals(19)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(12);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usne", gppSectionData);
                } else if (secIds.get(i).equals(20)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(13);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usnh", gppSectionData);
                } else if (secIds.get(i).equals(21)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(14);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usnj", gppSectionData);
                } else if (secIds.get(i).equals(22)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(16);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("ustn", gppSectionData);
                } else if (secIds.get(i).equals(23)) {
                    section = sections[i + 1];
                    GppSectionData gppSectionData = new GppSectionData(9);
                    gppSectionData.setRawValue(section);
                    sectionDataHashMap.put("usmn", gppSectionData);
                }
            }
        }
        // The keys are only the names added above, so an id this method does not know stays
        // absent, and hasSection reports false for it.
        return sectionDataHashMap;
    }


    // Determine the index of 'element' in its parent's list of children,
    // provided the ancestor at 'stoppingPoint' is that parent.
    public static int indexAmong(ArrayList<SvgContainer> ancestorStack, int stoppingPoint, SvgElementBase element) {
        int index = 0;
        // With no ancestors there is nothing to index against. 0 means no previous sibling,
        // because callers only act on a result above 0.
        if (stoppingPoint < 0)
            return 0;
        Object parentElement = ancestorStack.get(stoppingPoint);
        SvgContainer parent = element.parent;
        // Gives -1 when the ancestor at stoppingPoint is not the element's own parent.
        if (parentElement == parent) {
            // Compares by identity, so the result is the position of the first child that is the
            // same object as element; for example, the third child gives 2.
            for (SvgObject childNode : (List<SvgObject>) parent.getChildren()) {
                if (childNode == element)
                    return index;
                index++;
            }
        }
        // Also the result when element is not among its parent's children.
        return -1;
    }


    /**
     * Reads a comma-separated list of ASCII-letter names. A name MediaType.valueOf rejects,
     * including a case mismatch, is dropped. Reading stops at the first non-name or at a missing
     * comma, and the input is left there.
     */
    public static ArrayList<MediaType> parseMediaTypes(CssTokenizer input) {
        ArrayList<MediaType> types = new ArrayList<>();
        // Each pass reads one name and then needs a comma to go on. So "screen, print" gives two
        // entries, and "screen print" stops after the first.
        while (!input.atEnd()) {
            String mediaType = null;
            if (!input.atEnd()) {
                int start = input.position;
                String text = (String) input.input;
                // Only the first character decides whether a name starts here. A digit or a quote
                // in that place ends the list with nothing consumed.
                char ch = text.charAt(start);
                if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                    // The loop stops on the first value from nextChar that is not an ASCII letter,
                    // and position at that point marks the end of the name.
                    int next = input.nextChar();
                    while ((next >= 'A' && next <= 'Z') || (next >= 'a' && next <= 'z')) {
                        next = input.nextChar();
                    }
                    mediaType = text.substring(start, input.position);
                } else {
                    input.position = start; // Not an ident, so reset back to start of token
                }
            }
            if (mediaType == null) {
                break;
            }
            try {
                types.add(MediaType.valueOf(mediaType));
            } catch (IllegalArgumentException ignored) {
            }
            // If consumeComma finds no comma, the list ends, and the input stays right after the
            // last name read.
            if (!input.consumeComma()) {
                break;
            }
        }
        return types;
    }


    /**
     * compoundIndex counts compounds from the right. The element must match that compound, and its
     * combinator says how the next compound to the left must relate. ancestorIndex is the
     * element's parent in the root-first stack.
     */
    public static boolean matchesAncestors(ComplexSelector selector, int compoundIndex, ArrayList<SvgContainer> ancestorStack, int ancestorIndex, SvgElementBase element) {
        // The call from matchesComplex starts at the last compound, and each step to the left
        // lowers compoundIndex by one.
        CompoundSelector compoundSelector = (CompoundSelector) selector.compounds.get(compoundIndex);
        if (!matchesSelector(compoundSelector, element))
            return false;
        // Now check if any of the ancestors match compoundSelector's 'combinator' location selectors
        Combinator combinator = compoundSelector.combinator;
        // For a descendant combinator, as in "a b" with the element matching b, any ancestor from
        // ancestorIndex down to the root may match a.
        if (combinator == Combinator.DESCENDANT) {
            if (compoundIndex == 0)
                return true;   // At end of selector chain, so success.
            // Descendant
            for (int ai = ancestorIndex; ai >= 0; ai--) {
                // Starts at ancestorIndex itself, because for the element that slot is its parent,
                // not the element.
                if (matchesDescendants(selector, compoundIndex - 1, ancestorStack, ai))
                    return true;
            }
            // didn't match
            return false;
        } else if (combinator == Combinator.CHILD) {
            // Next in chain must match the parent
            return matchesDescendants(selector, compoundIndex - 1, ancestorStack, ancestorIndex);
        } else {
            // Sibling selectors
            // Next in chain must match one of the siblings
            int simIndex = indexAmong(ancestorStack, ancestorIndex, element);
            // Only the directly preceding sibling is tried. It shares the element's parent, so
            // ancestorIndex stays the same.
            if (simIndex > 0) {
                // We'll need to do the test by switching 'element' and keeping 'ancestorIndex' the same.
                SvgElementBase sibling = (SvgElementBase) element.parent.getChildren().get(simIndex - 1);
                // Uses matchesAncestors, not matchesDescendants, because the sibling is an element
                // whose parent is still at ancestorIndex. The sibling's own combinator is then
                // checked from that point.
                return matchesAncestors(selector, compoundIndex - 1, ancestorStack, ancestorIndex, sibling);
            }
        }
        // Reached when a sibling combinator finds no previous sibling, for example when the
        // element is its parent's first child.
        return false;
    }


    /**
     * Ancestors are inserted at the front, so index 0 is the root and the last index is the direct
     * parent.
     */
    public static boolean matchesComplex(ComplexSelector selector, SvgElementBase element) {
        // We're going to need a list of ancestors for this one
        ArrayList<SvgContainer> ancestors = new ArrayList<>();
        // Starts at the parent, so the element itself is never on the stack.
        SvgContainer el = element.parent;
        while (el != null) {
            // Inserting at 0 keeps the root first. For root > g > path, matching path gives the
            // stack [root, g].
            ancestors.add(0, el);
            el = ((SvgObject) el).parent;
        }
        int ancestorSize = ancestors.size();
        // Counts the compounds; the one-compound case below skips building an ancestor walk.
        int compoundcount = selector.compounds == null ? 0 : selector.compounds.size();
        if (compoundcount == 1)
            return matchesSelector((CompoundSelector) selector.compounds.get(0), element); // single compound selector, no need for a stack

        int ci = compoundcount - 1;
        // Starts the walk at the rightmost compound with the direct parent at ancestorSize - 1,
        // which is index 1 for the stack [root, g].
        return matchesAncestors(selector, ci, ancestors, ancestorSize - 1, element);
    }


    /**
     * Same walk as matchesAncestors, but the current compound is matched against
     * ancestors[ancestorIndex], so further ancestors start one index lower.
     */
    public static boolean matchesDescendants(ComplexSelector selector, int compoundIndex, ArrayList<SvgContainer> ancestors, int ancestorIndex) {
        // First check our current selection
        CompoundSelector compoundSelector = (CompoundSelector) selector.compounds.get(compoundIndex);
        // Casts the stacked container to SvgElementBase so the compound can be tested against it.
        SvgElementBase currentAncestor = (SvgElementBase) ancestors.get(ancestorIndex);
        if (!matchesSelector(compoundSelector, currentAncestor))
            return false;
        // Now check if any of the ancestors match the location selector
        Combinator combinator = compoundSelector.combinator;
        if (combinator == Combinator.DESCENDANT) {
            if (compoundIndex == 0)
                return true;     // At end of selector chain, so match.
            // Descendant
            for (int ai = ancestorIndex - 1; ai >= 0; ai--) {
                if (matchesDescendants(selector, compoundIndex - 1, ancestors, ai))
                    return true;
            }
            // didn't match
            return false;
        } else if (combinator == Combinator.CHILD) {
            // All the other items in the chain must match the parent
            int ai = ancestorIndex - 1;
            // For a child combinator, only the next ancestor up, at ancestorIndex - 1, is tried.
            return matchesDescendants(selector, compoundIndex - 1, ancestors, ai);
        } else {
            // Sibling selectors
            // Next in chain must match one of the siblings
            int simIndex = indexAmong(ancestors, ancestorIndex, currentAncestor);
            if (simIndex > 0) {
                // We'll need to do the test by looking back from the siblings.
                SvgElementBase sibling = (SvgElementBase) currentAncestor.parent.getChildren().get(simIndex - 1);
                return matchesAncestors(selector, compoundIndex - 1, ancestors, ancestorIndex, sibling);
            }
        }
        // Also reached when the sibling lookup gives 0 or -1.
        return false;
    }


    /**
     * Tests whether a CompoundSelector matches the given element
     * (based on element type, id, class, etc.)
     */
    public static boolean matchesSelector(CompoundSelector compoundSelector, SvgElementBase element) {
        // A null tagName matches any element, as for a selector with only id or class parts.
        if (compoundSelector.tagName != null) {
            // Compares against the lowercased local name using Locale.US, which avoids
            // locale-specific case rules. tagName must therefore be stored in lowercase.
            if (!compoundSelector.tagName.equals(element.getLocalName().toLowerCase(Locale.US)))
                return false;
        }
        ArrayList<TaggedValue> attribs = compoundSelector.attributes;
        if (attribs != null) {
            // Every attribute must match, and the first one that fails ends the test.
            for (TaggedValue attrib : attribs) {
                switch (attrib.tag) {
                    case "id":
                        // An exact comparison with the element id, so a difference in case does
                        // not match.
                        if (!attrib.source.equals(element.elementId))
                            return false;
                        break;
                    case "class":
                        // A null classNames list means the element has no classes, so any class
                        // selector fails.
                        if ((element.classNames == null) || !element.classNames.contains(attrib.source))
                            return false;
                        break;
                    // Any attribute selector other than id or class makes the whole compound fail.
                    default:
                        return false; // matching not supported
                }
            }
        }
        ArrayList<PseudoSelector> pseudoClasses = compoundSelector.pseudoClasses;
        if (pseudoClasses != null) {
            // Each pseudo-class decides on its own, and all of them must match.
            for (PseudoSelector pClass : pseudoClasses) {
                if (!pClass.matches(element))
                    return false;
            }
        }
        return true;
    }


    /**
     * The format is sent once, and only after the input reports a duration other than the
     * sentinel; samples that arrive before that are dropped.
     */
    @Override
    public void consumeSample(SectionData sample) {
        // parsed records whether the format has been sent on the output held in source.
        if (!parsed) {
            if (((ChunkInput) this.store).getDurationUs() == -9223372036854775807L) {
                return;
            }
            ((SampleOutput) this.source).format(FormatFactory.createFormatWithOffset(((ChunkInput) this.store).getDurationUs(), "application/x-scte35"));
            parsed = true;
        }
        // The size is read before the data is passed on and is reused for the metadata, so both
        // calls report the same length.
        int size = sample.remaining();
        SampleOutput trackOutput2 = (SampleOutput) this.source;
        trackOutput2.sampleData(size, sample);
        SampleOutput trackOutput3 = (SampleOutput) this.source;
        ChunkInput chunkInput = (ChunkInput) this.store;
        long j;
        // Known duration: the timestamp is duration plus offset. Otherwise timestampUs is used,
        // with Long.MAX_VALUE turned into the same sentinel.
        if (chunkInput.durationUs != -9223372036854775807L) {
            // For example, a duration of 1000 and an offset of 200 give a timestamp of 1200.
            j = chunkInput.durationUs + chunkInput.offsetUs;
        } else {
            j = chunkInput.timestampUs;
            if (j == Long.MAX_VALUE) {
                j = -9223372036854775807L;
            }
        }
        // The metadata reports the same size as the data just written, with offset 0 and no extra
        // data.
        trackOutput3.sampleMetadata(j, 1, size, 0, null);
    }


    /**
     * A null request counts as removed. The request is cleared only if it was in the weak set or
     * the list, and the return value says whether it was.
     */
    public boolean unregister(Request2 request2) {
        if (request2 == null) {
            return true;
        }
        // Both removals run even when the first one succeeds, so a request held in both the set
        // and the list is left in neither.
        boolean containsRequest = ((Set) this.store).remove(request2);
        boolean containsRequest2 = ((ArrayList) this.source).remove(request2);
        boolean z = false;
        if (containsRequest || containsRequest2) {
            z = true;
        }
        if (z) {
            // Only a request this instance held is cleared; any other request is left alone.
            request2.clear();
        }
        return z;
    }


    @Override
    public void setup(ChunkInput chunkInput, TrackFormat trackFormat, ChunkSink chunkSink) {
        // The input is kept for consumeSample, which reads its duration, offset and timestamp.
        this.store = chunkInput;
        // The calls run in order: begin, next, read trackId, next, read label. Each of trackId and
        // label is read after one more call to next.
        chunkSink.begin();
        chunkSink.next();
        SampleOutput output = trackFormat.createTrackOutput(chunkSink.trackId, 4);
        // The output is stored in source before the format is sent, and consumeSample writes to it
        // later.
        this.source = output;
        chunkSink.next();
        // This first format has only the label and the MIME type; consumeSample sends a second one
        // once the duration is known.
        output.format(FormatFactory.createStringFormat((String) chunkSink.label, "application/x-scte35"));
    }


    public Object getValue(int sectionId, String key) {
        // Turns the numeric id into the section name used as a key in the parsed map.
        String sectionName = (String) SectionIdKeys.keysByIndex.get(sectionId);

        // Parsing happens on first access. If parseSections throws, parsed stays false, so every
        // later call parses again and throws again.
        if (!parsed) {
            store = parseSections((String) source);
            parsed = true;
        }

        // A missing section gives null. A present section passes the key to its own getField.
        if (((HashMap) store).containsKey(sectionName)) {
            return ((GppSectionData) ((HashMap) store).get(sectionName)).getField(key);
        }

        return null;
    }


    /**
     * The result follows the order of SectionIdKeys.allKeys, not the order of sections in the
     * string.
     */
    public ArrayList getCategories() {

        if (!parsed) {
            store = parseSections((String) source);
            parsed = true;
        }

        ArrayList integerArrayList = new ArrayList();
        int i = 0;
        while (i < SectionIdKeys.allKeys.size()) {
            String k = (String) SectionIdKeys.allKeys.get(i);
            if (((HashMap) store).containsKey(k)) {
                GppSectionData gppSectionData = (GppSectionData) ((HashMap) store).get(k);

                // Each kind maps back to the id that parseSections took it from; for example, a
                // usva section, kind 19, gives 9.
                int sectionId = 0;
                switch (gppSectionData.kind) {
                    // parseSections builds its header entry with kind 0, and kind 0 gives 3 here.
                    case 0:
                        sectionId = 3;
                        break;
                    case 1:
                        sectionId = 5;
                        break;
                    case 2:
                        sectionId = 2;
                        break;
                    case 3:
                        sectionId = 8;
                        break;
                    case 4:
                        sectionId = 10;
                        break;
                    case 5:
                        sectionId = 12;
                        break;
                    case 6:
                        sectionId = 17;
                        break;
                    case 7:
                        sectionId = 13;
                        break;
                    case 8:
                        sectionId = 18;
                        break;
                    case 9:
                        sectionId = 23;
                        break;
                    case 10:
                        sectionId = 14;
                        break;
                    case 11:
                        sectionId = 7;
                        break;
                    case 12:
                        sectionId = 19;
                        break;
                    case 13:
                        sectionId = 20;
                        break;
                    case 14:
                        sectionId = 21;
                        break;
                    case 15:
                        sectionId = 15;
                        break;
                    case 16:
                        sectionId = 22;
                        break;
                    case 17:
                        sectionId = 16;
                        break;
                    case 18:
                        sectionId = 11;
                        break;
                    case 19:
                        sectionId = 9;
                        break;
                    default:
                        // Covers kind 20 (uspv1, id 6) and any other kind not listed.
                        sectionId = 6;
                        break;
                }

                // Autoboxed, so the list holds Integer ids.
                integerArrayList.add(sectionId);
            }
            i++;
        }

        return integerArrayList;
    }


    /**
     * Returns whether the first encoder that declares key actually holds it. Returns false when
     * the section is absent or no encoder declares key.
     */
    public boolean hasValue(int sectionId, String key) {
        String sectionName = (String) SectionIdKeys.keysByIndex.get(sectionId);

        if (!parsed) {
            store = parseSections((String) source);
            parsed = true;
        }

        if (((HashMap) store).containsKey(sectionName)) {
            GppSectionData gppSectionData = (GppSectionData) ((HashMap) store).get(sectionName);
            // Builds the encoders once per section, using the same lazy rule that parseSections
            // uses for the header.
            if (!gppSectionData.parsed) {
                gppSectionData.sections = gppSectionData.buildSections(gppSectionData.sectionId);
                gppSectionData.parsed = true;
            }
            Iterator it = ((List) gppSectionData.sections).iterator();
            while (it.hasNext()) {
                GppSectionEncoder s = (GppSectionEncoder) it.next();
                // Stops at the first encoder whose field names include key, even if a later
                // encoder also lists it.
                if (s.getFieldNames().contains(key))
                    return s.section.hasField(key);
            }
        }

        return false;
    }


    @Override
    public boolean overlaps(Object obj) {
        // The cast fails for any argument other than an OverlapRequest.
        OverlapRequest overlap = (OverlapRequest) obj;
        // Without a forced flag on either side, nothing overlaps.
        if (!overlap.forced && !parsed) {
            return false;
        }
        // A request whose id is on the excluded list never overlaps, whatever the resources.
        if (!((List) store).contains(overlap.id)) {
            ResourceId other = overlap.resource;
            ResourceId rs = (ResourceId) source;
            // Overlap counts in either direction, so intersects need not be symmetric.
            if (other.intersects(rs) || rs.intersects(other)) {
                return true;
            }
        }
        return false;
    }


    public boolean hasSection(int sectionId) {
        String sectionName = (String) SectionIdKeys.keysByIndex.get(sectionId);

        if (!parsed) {
            store = parseSections((String) source);
            parsed = true;
        }

        // Answers from the map keys only, without decoding the section itself.
        return ((HashMap) store).containsKey(sectionName);
    }


    public void parseAtRule(MultiTypeHolderLib holder, CssTokenizer input) throws CssParseException {
        // parseStylesheet has already consumed the '@', so the identifier starts right here.
        String identifier = input.readIdentifier();
        input.skipWhitespace();
        if (identifier == null) {
            throw new CssParseException("Invalid '@' rule");
        }
        // parsed doubles as the "inside @media" flag here, so @media and @import nested in a
        // matching block take the skip path below.
        boolean inMediaRule = this.parsed;
        // Counts open braces in a skipped at-rule, so that a ';' inside its block does not end it.
        int braceDepth = 0;
        if (!inMediaRule && identifier.equals("media")) {
            // The media names run up to the '{'. Any other token there makes the check below
            // throw.
            ArrayList<MediaType> mediaList = parseMediaTypes(input);
            if (!input.consumeChar('{')) {
                throw new CssParseException("Invalid @media rule: missing rule set");
            }
            input.skipWhitespace();
            // store holds the media type this parser applies rules for.
            MediaType mediaType = (MediaType) this.store;
            boolean matched = false;
            // Only the first matching medium is used; the break stops the same block from being
            // parsed twice.
            for (MediaType medium : mediaList) {
                // Apply the rules for "all" or the configured media type
                if (medium == MediaType.all || medium == mediaType) {
                    // parseStylesheet catches its own parse errors, so parsed is reset even when
                    // the nested block is malformed.
                    this.parsed = true;
                    holder.addAllItems(parseStylesheet(input));
                    this.parsed = false;
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                // Parse and discard the rules of a media block that doesn't apply
                parseStylesheet(input);
            }
            // Now expect the "}" that ends the @media block
            if (!(input.atEnd() || input.consumeChar('}'))) {
                // Thrown only when more input follows and it is not '}'. End of input closes the
                // block, so a stylesheet cut off inside @media still keeps its rules.
                throw new CssParseException("Invalid @media rule: expected '}' at end of rule set");
            }
        } else if (this.parsed || !identifier.equals("import")) {
            // some other at-rule
            Log.w(LOGTAG, "Ignoring @" + identifier + " rule");
            // Read until end of statement or block, taking nested blocks into account
            while (!input.atEnd()) {
                int ch = input.readChar();
                // A ';' ends the rule only at depth 0. In "@font-face { a: b; }", the inner ';' is
                // passed over, and the '}' that brings the depth back to 0 ends the rule.
                if (ch == ';' && braceDepth == 0) {
                    break;
                }
                if (ch == '{') {
                    braceDepth++;
                } else if (ch == '}' && braceDepth > 0 && --braceDepth == 0) {
                    // Breaks only when a closing brace brings the depth back to 0. A stray '}' at
                    // depth 0 is consumed, and reading goes on.
                    break;
                }
            }
        } else {
            // @import rule: the target is read but not loaded
            String importUrl = null;
            if (!input.atEnd()) {  // empty import is OK
                // Must be of the form URI(xyz) or "xyz"
                int start = input.position;
                // start is taken before "url(", so a rollback also undoes that prefix and the
                // quoted-string form is tried instead.
                if (input.consumeString("url(")) {
                    input.skipWhitespace();
                    String quotedString = input.readQuotedString();
                    // A null result means no quoted string was read, so the URL is taken as raw
                    // text instead.
                    if (quotedString == null) {
                        // Read as unquoted string - URI(xyz)
                        StringBuilder sb = new StringBuilder();
                        while (!input.atEnd()) {
                            int position = input.position;
                            String text = (String) input.input;
                            char ch = text.charAt(position);
                            // Quotes, parentheses, whitespace and control characters end a raw
                            // URL. So url(a b) stops after "a", then finds no ')', and rolls back.
                            if ((ch == '\'') || (ch == '"') || (ch == '(') || (ch == ')') || (NoSignalMap.isWhitespace(ch)) || Character.isISOControl((int) ch)) {
                                break;
                            }
                            // position moves past ch before the escape test, so after a backslash
                            // the next read is the escaped character.
                            input.position++;
                            if (ch == '\\') {
                                // Escape char. Skip the \ and take the next one as is (close enough)
                                if (input.atEnd()) {
                                    // A backslash at the very end of the input is dropped.
                                    continue;
                                }
                                ch = text.charAt(input.position++);
                                // check for newline; skip
                                if ((ch == '\n' || ch == '\r') || (ch == '\f')) {
                                    continue;
                                }
                                // check for unicode sequence \xxxxxx; grab a number of hex chars
                                int hexChar = CssTokenizer.hexDigitValue(ch);
                                if (hexChar != -1) {
                                    // Up to five more hex digits after the first make six in all.
                                    // For example, "\41 " gives 0x41 and stops at the space.
                                    for (int i = 1; i <= 5; i++) {
                                        // Grab up to 6 hex chars
                                        if (input.atEnd()) {
                                            break;
                                        }
                                        int charVal = CssTokenizer.hexDigitValue(text.charAt(input.position));
                                        if (charVal == -1) {
                                            break;
                                        }
                                        input.position++;
                                        hexChar = hexChar * 16 + charVal;
                                    }
                                    sb.append((char) (hexChar));
                                    continue;
                                }
                            }
                            sb.append((char) (ch));
                        }
                        // Empty url() yields null, which triggers the rollback.
                        quotedString = sb.length() == 0 ? null : sb.toString();
                    }
                    if (quotedString == null) {
                        input.position = start; // rollback
                    } else {
                        input.skipWhitespace();
                        // A missing ')' is accepted at end of input. Any other character rolls
                        // back to start, so the quoted form is tried from before "url(".
                        if (input.atEnd() || input.consumeString(")")) {
                            importUrl = quotedString;
                        } else {
                            input.position = start; // rollback
                        }
                    }
                }
            }
            if (importUrl == null) {
                // Tried when there was no url( prefix or when that form was rolled back.
                importUrl = input.readQuotedString();
            }
            if (importUrl == null) {
                throw new CssParseException("Invalid @import rule: expected string or url()");
            }
            // Parse media query. Doesn't do anything at the moment
            input.skipWhitespace();
            // The media list is read only to move past it, and its result is discarded.
            parseMediaTypes(input);
            // Finished
            if (!(input.atEnd() || input.consumeChar(';'))) {
                throw new CssParseException("Invalid @media rule: expected '}' at end of rule set");
            }
        }
        // Whitespace after any at-rule is skipped, so the next pass in parseStylesheet starts on a
        // token.
        input.skipWhitespace();
    }


    // Parses one rule set and adds a StyleRule per selector; returns false if no selectors were found.
    public boolean parseRuleSet(MultiTypeHolderLib holder, CssTokenizer input) throws CssParseException {
        // A null or empty selector list means the text here is not a rule set, and parseStylesheet
        // then stops reading.
        ArrayList<ComplexSelector> selectors = input.readSelectors();
        if (selectors == null || selectors.isEmpty()) {
            return false;
        }
        if (!input.consumeChar('{')) {
            throw new CssParseException("Malformed rule block: expected '{'");
        }
        input.skipWhitespace();
        // One block collects every declaration between the braces.
        DeclarationBlock block = new DeclarationBlock();
        do {
            String name = input.readIdentifier();
            input.skipWhitespace();
            // Every declaration needs a ':'. A missing one stops the whole stylesheet through the
            // catch in parseStylesheet.
            if (!input.consumeChar(':')) {
                throw new CssParseException("Expected ':'");
            }
            input.skipWhitespace();
            String value = null;
            if (!input.atEnd()) {
                // start is kept both for the substring and for the rollback when no character was
                // taken.
                int start = input.position;
                String text = (String) input.input;
                // Held as an int so the -1 test in the loop condition can apply to values from
                // nextChar.
                int ch = text.charAt(start);
                int end = start;
                // A value cannot span lines and stops at ';', '}' or '!'.
                while (ch != -1 && ch != ';' && ch != '}' && ch != '!' && ch != '\n' && ch != '\r') {
                    if (!NoSignalMap.isWhitespace(ch)) {
                        // position still points at ch here, so end only moves past non-space
                        // characters and trailing spaces are trimmed: "red  ;" gives "red".
                        end = input.position + 1;
                    }
                    ch = input.nextChar();
                }
                // If the first character already stops the loop, as in "color:;", no value is
                // read, and the throw below follows.
                if (input.position > start) {
                    value = text.substring(start, end);
                } else {
                    input.position = start; // rollback
                }
            }
            if (value == null) {
                throw new CssParseException("Expected property value");
            }
            input.skipWhitespace();

            // Look for "!important"
            if (input.consumeChar('!')) {
                input.skipWhitespace();
                // Must be the "important"
                if (!input.consumeString("important")) {
                    throw new CssParseException("Malformed rule set: found unexpected '!'");
                }
                input.skipWhitespace();
            }

            // Semicolon separator - optional
            input.consumeChar(';');
            // Added only after the value and any !important have been read, so a malformed
            // declaration adds nothing.
            CssDeclarations.addDeclaration(block, name, value);
            input.skipWhitespace();
        } while (!input.atEnd() && !input.consumeChar('}'));

        input.skipWhitespace();
        // One rule per selector, all sharing the same declaration block
        for (ComplexSelector selector : selectors) {
            StyleRule rule = new StyleRule();
            rule.selector = selector;
            rule.block = block;
            // Each rule records the StyleSheet held in source.
            rule.source = (StyleSheet) source;
            holder.addItem(rule);
        }
        return true;
    }


    /**
     * "<!--" and "-->" are skipped. Reading stops at the first text that is neither an at-rule nor
     * a rule set. A parse error is logged, and the rules read before it are kept.
     */
    public MultiTypeHolderLib parseStylesheet(CssTokenizer input) {
        // Each call gets a fresh holder, so an @media block's rules are gathered on their own and
        // then added to the outer holder by parseAtRule.
        MultiTypeHolderLib holder = new MultiTypeHolderLib(1);
        try {
            while (!input.atEnd()) {
                // HTML comment markers around embedded CSS are consumed and ignored.
                if (input.consumeString("<!--") || input.consumeString("-->")) {
                    continue;
                }
                if (input.consumeChar('@')) {
                    parseAtRule(holder, input);
                    continue;
                }
                if (parseRuleSet(holder, input)) {
                    continue;
                }
                // Stops when the text is neither an at-rule nor a rule set, and leaves the input
                // at that point.
                break;
            }
        } catch (CssParseException cssParseException) {
            // The exception is logged by its message and not rethrown, so callers always get a
            // holder back.
            Log.e(LOGTAG, "CSS parser terminated early due to error: " + cssParseException.getMessage());
        }
        return holder;
    }

    @Override
    public String toString() {
        // Only kinds 4 and 5 have their own text; every other kind uses Object's toString.
        switch (kind) {
            // Gives scheme and host only; the path in store is left out.
            case 4: {
                StringBuilder sb = new StringBuilder();
                sb.append("http");
                sb.append(parsed ? "s" : "");
                sb.append("://");
                sb.append((String) source);
                return sb.toString();

            }
            case 5: {
                // The count comes from the weak set, so it can drop as requests are collected.
                return StringUtils2.appendBoolean(new StringBuilder().append(super.toString()).append("{numRequests=").append(((Set) this.store).size()).append(", isPaused="), this.parsed, "}");

            }
        }
        return super.toString();
    }
}
