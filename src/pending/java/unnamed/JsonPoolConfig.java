/*
 * Fixes defaultPoolSize once, at class load, from a system property parsed as an integer; when
 * parsing returns null or throws, 2097152 is used.
 */
package unnamed;

public abstract class JsonPoolConfig {
   public static final int defaultPoolSize;

   static {
      Object result;
      try {
         result = StringParser.toIntOrNull(System.getProperty("kotlinx.serialization.json.pool.size"));
      } catch (Throwable e) {
         result = CoroutineUtils.createFailure(e);
      }

      Integer parsed;
      if (result instanceof Failure) {
         parsed = null;
      } else {
         parsed = (Integer)result;
      }

      int size;
      if (parsed != null) {
         size = parsed;
      } else {
         size = 2097152;
      }

      defaultPoolSize = size;
   }
}
