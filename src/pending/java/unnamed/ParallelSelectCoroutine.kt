package unnamed

import java.util.concurrent.atomic.AtomicInteger

// Collects every task concurrently and, once each one has delivered a value, hands the
// latest value of every task to onComplete.
suspend fun lk0.parallelSelect(
    tasks: Array<lu2>, onComplete: suspend mu2.(Array<Any?>) -> Unit, collector: mu2
) {
    val n = tasks.size

    // An empty task array returns at once and onComplete is never called.
    if (n == 0) return

    val fresh = ll2.e as Any
    // Every slot starts as the shared `fresh` sentinel, and `missing` counts the slots still
    // holding it.
    val results = Array<Any?>(n) { fresh }
    var missing = n

    val atomic = AtomicInteger(n)
    val channel = w66.D(
        n,
        6,
        null
    )

    // A slot marked with the current epoch has already been written in this batch.
    val updateEpoch = ByteArray(n)
    var epoch: Byte = 1

    for (index in 0 until n) {
        tl0.N(this, null, null, oa0(tasks, index, atomic, channel, null), 3)
    }

    while (true) {
        var receivedItem: Any? = channel.g().a
        // A k10 result counts as no item and ends the outer loop.
        if (receivedItem is k10) receivedItem = null
        var item = receivedItem as fe3? ?: break
        // drain what is already queued, but stop at a second value from the same task
        while (true) {

            val index = item.a
            val oldResult = results[index]
            results[index] = item.b

            // Only a slot's first delivery lowers `missing`. Later values just replace the stored
            // one.
            if (oldResult === fresh)
                missing--

            if (updateEpoch[index] == epoch)
                break
            else
                updateEpoch[index] = epoch
            var nextItem: Any? = channel.m().a
            if (nextItem is k10) nextItem = null
            item = nextItem as fe3? ?: break
        }

        // onComplete runs only after every task has delivered at least once.
        if (missing == 0)
            collector.onComplete(results)

        epoch++
    }
}
