package unnamed;

public abstract class JsonStringEscaper {
   public static final String[] ESCAPE_TABLE = buildEscapeTable();
   public static final byte[] ESCAPE_FLAGS = buildEscapeFlags();

   public static final void appendQuoted(StringBuilder builder, String value) {
      Preconditions3.checkNotNullParameter(value, "value");
      builder.append('"');
      int length = value.length();
      int start = 0;

      // Unescaped characters are not appended one by one: each escape first flushes the pending
      // run from start to the current index, then appends the escape.
      for(int index = 0; index < length; ++index) {
         char ch = value.charAt(index);
         String[] table = ESCAPE_TABLE;
         boolean escaped;
         // Characters with codes of 93 or more fall outside the table and are copied unchanged, as
         // is any lower code whose entry is null.
         if (ch < table.length && table[ch] != null) {
            escaped = true;
         } else {
            escaped = false;
         }

         if (escaped) {
            builder.append(value, start, index);
            builder.append(ESCAPE_TABLE[ch]);
            start = index + 1;
         }
      }

      // start stays 0 only when no character was escaped, so the whole value is appended in one
      // call.
      if (start != 0) {
         builder.append(value, start, value.length());
      } else {
         builder.append(value);
      }

      builder.append('"');
   }

   public static final char toHexDigit(int value) {
      // Only the low four bits are used, so 27 becomes 11 and then the lowercase digit b.
      value &= 15;
      char digit = (char)(value < 10 ? value + 48 : value - 10 + 97);
      return digit;
   }

   private static String[] buildEscapeTable() {
      String[] table = new String[93];

      for(int i = 0; i < 32; ++i) {
         table[i] = "\\u" + toHexDigit(i >> 12) + toHexDigit(i >> 8) + toHexDigit(i >> 4) + toHexDigit(i);
      }

      table[34] = "\\\"";
      table[92] = "\\\\";
      table[9] = "\\t";
      table[8] = "\\b";
      table[10] = "\\n";
      table[13] = "\\r";
      table[12] = "\\f";
      return table;
   }

   private static byte[] buildEscapeFlags() {
      byte[] flags = new byte[93];

      int i;
      for(i = 0; i < 32; ++i) {
         // Control characters default to 1; the short-escape characters below replace that value.
         flags[i] = (byte)1;
      }

      flags[34] = (byte)34;
      flags[92] = (byte)92;
      byte value = (byte)116;
      flags[9] = value;
      flags[8] = (byte)98;
      value = (byte)110;
      flags[10] = value;
      value = (byte)114;
      flags[13] = value;
      value = (byte)102;
      flags[12] = value;
      return flags;
   }
}
