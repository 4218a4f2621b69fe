package unnamed;

/**
 * Type that LongArraySerializer, PackedIntArrayAdapter, ShortArrayAdapter hold or pass on; it declares only what they use.
 */
public interface ElementDecoder {
}
