/*
 * Callback contract that receives one result as two strings.
 */
package unnamed;

public interface ResultListener2 {
   void onResult(String first, String second);
}
