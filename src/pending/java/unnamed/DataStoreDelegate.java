/*
 * A property delegate that lazily builds one data store per delegate the first time getValue is
 * called with a Context. The first caller takes the lock, asks migrationsProducer for a migration
 * list using the application context, and assembles a DataStoreHolder wrapped in a
 * DataFlowAdapter. That adapter is published to the volatile instance field, and later calls
 * return it without locking.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class DataStoreDelegate implements PropertyDelegate {
    public final String name;
    public final ValueMapper migrationsProducer;
    public final TaskScope scope;
    public final Object lock;
    /**
     * Volatile, so a thread reading it outside the lock sees a fully built adapter once the field
     * is non-null.
     */
    public volatile DataFlowAdapter instance;

    public DataStoreDelegate(String name, ValueMapper migrationsProducer, TaskScope scope) {
        Preconditions3.checkNotNullParameter(name, "name");
        this.name = name;
        this.migrationsProducer = migrationsProducer;
        this.scope = scope;
        this.lock = new Object();
    }

    // Behavior: locking and lazy initialization with double-checked locking.
    @Override
    public final Object getValue(Object thisRef, PropertyRef property) {
        // thisRef must be a Context; any other type throws ClassCastException before the null
        // checks run.
        Context context = (Context) thisRef;
        Preconditions3.checkNotNullParameter(context, "thisRef");
        Preconditions3.checkNotNullParameter(property, "property");

        // Fast path: the value is only ever published inside the lock, so a non-null read can be
        // returned directly.
        DataFlowAdapter cached0 = instance;
        if (cached0 != null) {
            return cached0;
        }

        DataFlowAdapter localInstance;
        synchronized (lock) {
            // Checked again under the lock because another thread may have built the store after
            // the unlocked read; without this check, two stores would be created.
            if (instance == null) {
                Context applicationContext = context.getApplicationContext();
                ValueMapper producer = this.migrationsProducer;
                Preconditions3.checkNotNullExpressionValue(applicationContext, "applicationContext");
                // Call migrationsProducer with the application context.
                List created = (List) producer.invoke(applicationContext);
                TaskScope scopeLocal = this.scope;
                FileProvider2 produce = new FileProvider2(4, applicationContext, this);
                Preconditions3.checkNotNullParameter(created, "migrations");

                // Create the delegating store object.
                DataStoreHolder delegate = new DataStoreHolder(
                        new SwitchFunction0(produce, 10),
                        EmojiListLoader.INSTANCE,
                        Preconditions3.listOf(new MigrationRunner(created, null)),
                        new MultiModeHandlerLib(2),
                        scopeLocal
                );
                instance = new DataFlowAdapter(delegate);
            }
            // Read inside the lock so the caller gets whichever adapter this thread or an earlier
            // one published.
            localInstance = instance;
            Preconditions3.checkNotNull(localInstance);
        }
        return localInstance;
    }
}
