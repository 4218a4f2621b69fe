/*
 * Receives output piece by piece: a key, a char, a long or a string.
 */
package unnamed;

public interface TextSink {
    void writeKey(String key);

    void writeChar(char c);

    void writeLong(long value);

    void writeString(String s);
}
