/*
 * Contract for a source that is collected with an invoker and a continuation and that exposes its
 * DataStream.
 */
package unnamed;

public interface DataFlowSource {
    Object collect(BinaryInvoker binaryInvoker, Continuation2 continuation2);

    DataStream getData();
}
