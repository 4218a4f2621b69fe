/*
 * Holds the standard Base64 alphabet, with plus and slash, as bytes built when the class loads.
 */
package unnamed;

public abstract class Base64Tables {
    public static final byte[] BASE64_STANDARD;

    static {
        ByteBlock byteBlock = ByteBlock.DEFAULT_VALUE;
        BASE64_STANDARD = ListSupplierLib.encodeUtf8ToByteString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").type;
        ListSupplierLib.encodeUtf8ToByteString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

}
