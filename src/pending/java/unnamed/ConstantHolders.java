package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Keeps three distinct ClientBuilder instances as shared constants, all created when the class is
 * first initialised.
 */
public abstract class ConstantHolders {
    public static final ClientBuilder first = new ClientBuilder();
    public static final ClientBuilder second = new ClientBuilder();
    public static final ClientBuilder third = new ClientBuilder();

    static {
        Charset charset = StandardCharsets.UTF_8;
        // reading the field makes sure ObjectUtils is initialised
        Pattern pattern = ObjectUtils.pattern;
    }
}
