/*
 * Coroutine body that applies one preference edit. Given a mutable ContextStore, it sets the key
 * to the captured value, or removes the key when the value is null, then passes the store to
 * GoogleMapWrapper.update. The framework calls create to bind the store to a fresh copy of this
 * action, then invokeSuspend runs the edit without ever suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PreferenceEditAction extends SuspendLambda implements BinaryInvoker {
    public Object preferences;
    public final Object value;

    public final ContextKey key;

    public final GoogleMapWrapper dataStore;

    public PreferenceEditAction(Object value, ContextKey contextKey, GoogleMapWrapper googleMapWrapper, Continuation2 continuation) {
        // Arity 2: the store and the continuation.
        super(2, continuation);
        this.value = value;
        this.key = contextKey;
        this.dataStore = googleMapWrapper;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        PreferenceEditAction kVStorePreferenceEdit = new PreferenceEditAction(this.value, this.key, this.dataStore, continuation);
        kVStorePreferenceEdit.preferences = obj;
        return kVStorePreferenceEdit;
    }

    @Override 
    public final Object invoke(Object preferences, Object continuation) {
        return ((PreferenceEditAction) create((ContextStore) preferences, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any edit is made.
        CoroutineUtils.throwOnFailure(obj);
        ContextStore previous = (ContextStore) this.preferences;
        Object value = this.value;

        if (value != null) {
            previous.set(this.key, value);
        } else {
            // Removal writes the map directly, so the frozen check is done here; a store already
            // handed back to the data store rejects the edit.
            if (previous.frozen.get()) {
                throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
            }
            previous.preferencesMap.remove(this.key);
        }

        final GoogleMapWrapper dataStore = this.dataStore;
        GoogleMapWrapper.update(dataStore, previous);
        return unitValue;
    }
}
