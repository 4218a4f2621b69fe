/*
 * Rebuilds a path from its non-empty slash-separated segments joined by single slashes, e.g.
 * "/a//b/" becomes "a/b"; null stays null and a path of only slashes becomes empty.
 */
package unnamed;

/** Normalises a storage object path: no leading or trailing slash, no repeated slashes. */
public final class PathNormalizer {
    private PathNormalizer() {
    }

    public static String normalize(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append('/');
            }
            out.append(part);
        }
        return out.toString();
    }
}
