package unnamed

// Yields the initial value, then the accumulated value after each element.
suspend fun jd5.foldCollect(
    initial: xi4,
    elements: vq2,
    operation: (Any?, Any?) -> Any?
) {
    var accumulator: Any? = initial

    // The initial value is emitted even when there are no elements.
    c(accumulator)
    val iterator = elements.iterator()
    while (iterator.hasNext()) {
        accumulator = operation(accumulator, iterator.next())
        c(accumulator)
    }
}
