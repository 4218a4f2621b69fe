/*
 * Adds nothing to CoroutineJob; implementing it declares no extra members.
 */
package unnamed;

public interface ResultHolder3 extends CoroutineJob {}
