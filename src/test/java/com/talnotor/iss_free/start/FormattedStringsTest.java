/*
 * Scans the app's Java and Kotlin sources with regular expressions for resource-string calls that
 * pass format arguments. It counts those arguments and checks that the resolved text has a format
 * slot for each position. The test walks the source tree and removes comments that start a line.
 * It then hands each CALL or FORMAT match to check, which appends failures to one shared list so
 * every mismatch is reported together. countArgs does the counting by scanning characters that
 * follow a match.
 */
package com.talnotor.iss_free.start;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.talnotor.iss_free.R;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 17: every string or plural the code formats holds a slot (%1$s, %2$d, ...) for each
 * argument its call passes, so no value is lost. The calls are read from the app's sources:
 * getString / getQuantityString / the settings fragment's formatting wrappers with arguments, and
 * String.format(getString(id), args).
 */
@RunWith(RobolectricTestRunner.class)
public class FormattedStringsTest {

    /**
     * Group 2 is the resource kind (string or plurals) and group 3 the resource name; the optional
     * qualifier lets both R.string.x and a package-qualified R match.
     */
    private static final Pattern CALL = Pattern.compile("\\b(getString|getFormattedStringRes|getFormattedString"
            + "|getStringWithArgs?|getStringWithDefault|getQuantityString)\\(\\s*(?:[\\w.]*\\.)?R\\.(string|plurals)\\.(\\w+)");
    /**
     * Matches only a getString(id) call closed right before a comma, with an optional Locale
     * argument first, so the commas counted from its end are the format arguments.
     */
    private static final Pattern FORMAT = Pattern.compile("String\\.format\\(\\s*(?:Locale\\.\\w+(?:\\(\\))?\\s*,\\s*)?"
            + "(?:\\w+\\.)?getString\\(\\s*(?:[\\w.]*\\.)?R\\.string\\.(\\w+)\\s*\\)\\s*(?=,)");
    /**
     * Group 1 holds a slot's explicit position, as the 2 in %2$d; the escapes %% and %n also match
     * and are filtered out in check.
     */
    private static final Pattern SLOT = Pattern.compile("%(?:(\\d+)\\$)?[-#+ 0,(]*\\d*(?:\\.\\d+)?[a-zA-Z%]");

    @Test
    public void everyFormattedStringHasASlotForEachArgument() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Either path is tried so the sources are found whether the tests run from the module
        // directory or from one level below it.
        Path root = Files.isDirectory(Paths.get("src/main/java")) ? Paths.get("src/main/java") : Paths.get("../src/main/java");
        List<String> missing = new ArrayList<>();
        int calls = 0;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().matches(".*\\.(java|kt)"))::iterator) {
                String src = withoutComments(file);
                Matcher m = CALL.matcher(src);
                while (m.find()) {
                    boolean plural = m.group(2).equals("plurals");
                    // countArgs counts the commas after the resource id; for a plural the first of
                    // them precedes the quantity, so getQuantityString(R.plurals.x, n, n) gives 2
                    // - 1 = 1 format argument.
                    int args = countArgs(src, m.end()) - (plural ? 1 : 0);
                    if (args > 0) {
                        calls++;
                        check(res, plural, m.group(3), args, file, missing);
                    }
                }
                m = FORMAT.matcher(src);
                while (m.find()) {
                    calls++;
                    // The match ends just before the first comma, so
                    // String.format(getString(R.string.x), a, b) counts 2 commas, one per
                    // argument.
                    check(res, false, m.group(1), countArgs(src, m.end()), file, missing);
                }
            }
        }
        // A low count means the patterns or the source root stopped matching, which would let the
        // next assertion pass with nothing checked.
        assertTrue("only " + calls + " formatted calls found under " + root, calls > 50);
        assertTrue("strings lacking a slot for an argument: " + missing, missing.isEmpty());
    }

    private static void check(Resources res, boolean plural, String name, int args, Path file, List<String> missing)
            throws ReflectiveOperationException {
        // The name is looked up by reflection on the generated R class; a name with no field
        // throws NoSuchFieldException and fails the test.
        int id = (plural ? R.plurals.class : R.string.class).getField(name).getInt(null);
        // Plurals are read at quantities 1 and 5, which select different forms in English, and
        // each form must hold every slot.
        String[] texts = plural ? new String[] {res.getQuantityString(id, 1), res.getQuantityString(id, 5)}
                : new String[] {res.getString(id)};
        for (String text : texts) {
            List<Integer> slots = new ArrayList<>();
            Matcher s = SLOT.matcher(text);
            while (s.find()) {
                if (!s.group().endsWith("%") && !s.group().endsWith("n")) {
                    // Unnumbered slots take their order among the counted slots, so "%s of %d"
                    // yields positions 1 and 2, just as "%1$s of %2$d" does.
                    slots.add(s.group(1) != null ? Integer.parseInt(s.group(1)) : slots.size() + 1);
                }
            }
            // Only the first missing position of each text is recorded, hence the break.
            for (int i = 1; i <= args; i++) {
                if (!slots.contains(i)) {
                    missing.add(name + " (" + args + " args in " + file.getFileName() + "): \"" + text + "\"");
                    break;
                }
            }
        }
    }

    /** Top-level commas up to the call's closing parenthesis, skipping literals and nested calls. */
    private static int countArgs(String src, int from) {
        // The scan starts just past the resource name, inside the call's parentheses, at depth 0.
        int depth = 0;
        int commas = 0;
        for (int i = from; i < src.length(); i++) {
            char c = src.charAt(i);
            // Quoted literals are skipped whole, a backslash skipping the character after it, so
            // commas or brackets inside strings are not counted.
            if (c == '"' || c == '\'') {
                for (i++; i < src.length() && src.charAt(i) != c; i++) {
                    if (src.charAt(i) == '\\') i++;
                }
            } else if (c == '(' || c == '[' || c == '{') {
                depth++;
            } else if (c == ')' || c == ']' || c == '}') {
                // Depth is tested before it is decremented, so reaching 0 here means the call's
                // own closing parenthesis.
                if (depth-- == 0) return commas;
            } else if (c == ',' && depth == 0) {
                commas++;
            }
        }
        // Reached only when the source ends before the call closes.
        return commas;
    }

    private static String withoutComments(Path file) throws IOException {
        // Removes block comments and // comments that start a line, so commented-out calls written
        // that way are not counted.
        return new String(Files.readAllBytes(file), "UTF-8").replaceAll("(?sm)^\\s*/\\*.*?\\*/", "").replaceAll("(?m)^\\s*//.*$", "");
    }
}
