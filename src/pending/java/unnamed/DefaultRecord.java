/*
 * A concrete BaseRecord adding nothing; the second constructor hands a source record up to
 * BaseRecord.
 */
package unnamed;

public final class DefaultRecord extends BaseRecord {
   public DefaultRecord() {
   }

   public DefaultRecord(BaseRecord source) {
      super(source);
   }
}
