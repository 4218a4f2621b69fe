package unnamed;

/**
 * Reads the elements of one structure that ValueDecoder.beginStructure opened.
 */
public interface StructureDecoder {

    /**
     * Index of the next element to read, or -1 at the end of the structure.
     */
    int decodeElementIndex(SerialDescriptor descriptor);

    /**
     * Closes the structure opened for the given descriptor.
     */
    void endStructure(SerialDescriptor descriptor);
}
