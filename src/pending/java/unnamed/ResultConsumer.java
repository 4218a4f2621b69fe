/*
 * Casts each accepted object to BillingResult and hands it to AcknowledgeListener.onResult.
 */
package unnamed;

public final class ResultConsumer
  implements ObjectConsumer {
  @Override
  public final void accept(Object obj) {
  	BillingResult result = (BillingResult) obj;
    AcknowledgeListener.onResult(result);
  }
}
