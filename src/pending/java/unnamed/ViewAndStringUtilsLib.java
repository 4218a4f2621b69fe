/*
 * Stateless static helpers: two add extra ints to a measured size, one checks a key and value pair
 * and then looks up a template by name, one builds an assertion message, one binds a held value
 * and then closes a sink, and one appends to a builder.
 */
package unnamed;

import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.Assert;
import com.yandex.div.serialization.ParsingContext;

/**
 * Library helpers (DivKit templates, size sums, request binding, adapter logging) that were merged
 * into ViewAndStringUtils; only library internals use them, so they are kept out of the build.
 */
public final class ViewAndStringUtilsLib {
    private ViewAndStringUtilsLib() {
    }

    public static int sumSizes(int size, int first, int second) {
        // The two ints are added to the measured size as they are, with no scaling.
        return SizeUtils.measure(size) + first + second;
    }

    public static int sumSizesFour(int size, int first, int second, int third) {
        // Uses measureAlt rather than measure, so its base can differ from sumSizes for the same
        // size.
        return SizeUtils.measureAlt(size) + first + second + third;
    }


    /**
     * key and value are only checked; the template is looked up by name.
     */
    public static EntityTemplate getTemplate(String key, String value, ParsingContext context, String name) {
        Preconditions3.checkPair(key, value);
        // A missing name returns whatever the template map's get returns for it.
        return context.getTemplates().get(name);
    }


    /**
     * Example: prefix "n=", value 5 and suffix "!" fail with "n=5!".
     */
    public static void failAssert(long value, String prefix, String suffix) {
        String message = new StringBuilder(prefix).append(value).append(suffix).toString();
        Assert.fail(message);
    }


    /**
     * The binder receives the held value before closer is closed.
     */
    public static void bindAndClose(RequestHolder2 holder, Sink binder, Sink closer) {
        binder.accept(holder.get());
        // The closer is closed even though it is not the sink that received the value.
        Closeables.close(closer);
    }

    public static void appendAdapter(StringBuilder sb, String value, GoogleMediationAdapter adapter) {
        sb.append(value);
        sb.toString();
    }
}
