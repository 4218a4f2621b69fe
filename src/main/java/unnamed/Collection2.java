package unnamed;

/** Marks a type that the bundled Kotlin code treats as a read-only collection or iterator. */
public interface Collection2 {
}
