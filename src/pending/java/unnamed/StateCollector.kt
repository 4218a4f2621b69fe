/*
 * Handles collector events against a DataStoreHolder. A read waits for a store change when the
 * state is idle or equals the event's expected ready value, returns at once otherwise, and fails
 * in the error state. An update goes straight to applyUpdate.
 */
package unnamed

class StateCollector(
    private val store: DataStoreHolder,
) {

    suspend fun collect(event: CollectorEvent) {
        when (event) {
            is ReadEvent -> {
                when (val curState = store.stateFlow.value) {
                    is LoadingState -> Unit
                    is ReadyState -> when (curState) {
                        event.expected -> store.awaitChange()
                        else -> Unit
                    }
                    is IdleState -> store.awaitChange()
                    is ErrorState -> error("Can't read in final state.")
                }
            }
            is UpdateEvent -> {
                store.applyUpdate(event)
            }
        }
    }
}
