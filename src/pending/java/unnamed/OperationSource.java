/*
 * Records where an operation came from: its sender, optional query params and a tagged flag, with
 * shared untagged instances for user and server.
 */
package unnamed;

public final class OperationSource {
   public static final OperationSource USER_SOURCE = new OperationSource(SenderType.User, (QueryParams)null, false);
   public static final OperationSource SERVER_SOURCE;
   public final SenderType source;
   public final QueryParams queryParams;
   public final boolean tagged;

   static {
      SERVER_SOURCE = new OperationSource(SenderType.Server, (QueryParams)null, false);
   }

   public OperationSource(SenderType source, QueryParams queryParams, boolean tagged) {
      this.source = source;
      this.queryParams = queryParams;
      this.tagged = tagged;
      // true ^ tagged equals !tagged, so only Server sources may be tagged; e.g. (User, null,
      // true) fails the check.
      Assertions.check(true ^ tagged || source == SenderType.Server);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("OperationSource{source=");
      builder.append(this.source);
      builder.append(", queryParams=");
      builder.append(this.queryParams);
      builder.append(", tagged=");
      return ViewAndStringUtils.appendBoolChar(builder, this.tagged, '}');
   }
}
