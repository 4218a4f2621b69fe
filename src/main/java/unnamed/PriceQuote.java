/*
 * Plain mutable holder with no logic: its fields stay null and zero until they are set.
 */
package unnamed;

/** The price the paywall shows, handed to the website purchase: the shown text, the locale and the amount in minor units. */
public final class PriceQuote {
    public String priceText;
    public String locale;
    public long amountMinor;
}
