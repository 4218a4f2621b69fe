/*
 * Matrix state whose getPath always reports the fixed name "path".
 */
package unnamed;

public final class PathInfo extends AbstractMatrixState {
   public NoSignalMap pathSource;

   @Override
   public final String getPath() {
      return "path";
   }
}
