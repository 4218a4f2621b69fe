/*
 * Declares SignalSource as a Collection2 subtype adding no members of its own.
 */
package unnamed;

public interface SignalSource extends Collection2 {}
