// Holds the SharedListener roles that only bundled library code starts (WorkManager schema, Play services binder calls, Realtime Database internals, appcompat menus, Maps settings, bottom-sheet insets); stays out of the build.
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.entity.ReportAbuseValue;
import com.talnotor.iss_free.entity.SpaceDevsLaunchData;
import com.talnotor.iss_free.entity.UserDeviceTokenValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Each instance serves one role, chosen by `kind` and by which constructor built it. `target` is
 * cast to whatever type the called method expects, so a method must only be called on an instance
 * whose target has that type; otherwise it fails with ClassCastException.
 */
public final class SharedListenerLib implements StateObserver, MenuCallback, RemoteTask, IntCallback, Dispatcher, QueryListenHandler, InsetsListener {
    /**
     * Set only by the constructor; the one shown constructor always stores 19, and no method below
     * reads it before acting, so each method relies on the runtime type of `target` instead.
     */
    public final int kind;
    /**
     * Final, so an instance keeps the object it was built with. Each interface method below casts
     * it to a different type, which is why one instance can serve only the methods that match that
     * type.
     */
    public final Object target;

    /**
     * Kind is fixed at 19. The string array becomes the payload that accept() writes into the
     * parcel.
     */
    public SharedListenerLib(ServiceConnector connector, String[] target) {
        // The connector argument is not stored, so nothing about it reaches accept(); only the
        // string array does.
        kind = 19;
        // Stores the caller's array reference, not a copy. accept() reads the elements at call
        // time, so any change the caller makes to the array before then is what gets written.
        this.target = target;
    }
    /**
     * Creates the full work schema. Every statement uses IF NOT EXISTS, so running it on an
     * existing database is harmless. All child tables cascade on update and delete of WorkSpec.id,
     * so removing a WorkSpec row also removes its dependency, tag, name, system id and progress
     * rows.
     */
    public static void createAllTables(SqlDatabase db) {
        // Dependency is created before WorkSpec even though both of its foreign keys point at
        // WorkSpec. SQLite accepts a foreign key to a table that does not exist yet and checks it
        // only when rows change, so this order works.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Both foreign-key columns get their own index, so a cascade from a WorkSpec id can find
        // its Dependency rows without scanning the whole table, whichever side of the dependency
        // the id is on.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        // The columns, types and NOT NULL flags here must stay in step with the twenty-five
        // WorkSpec entries in validateMigration, because that method rebuilds the expected shape
        // by hand rather than from this text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Preference has no foreign key, so its rows are untouched by the WorkSpec cascades that
        // clear the other child tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // Room compares the stored identity hash with the one it expects for this schema. Any
        // change to the tables above needs a matching new hash, or opening the database fails the
        // check.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row, so running
        // this method again overwrites the hash instead of failing on a duplicate primary key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }
    /**
     * Compares the expected shape of each table with what TableSchema.read finds on disk. It stops
     * at the first table that differs and returns false with an expected/found message for that
     * table only. It returns true only when all seven tables match.
     */
    public static MultiTypeHolder2 validateMigration(SqlDatabase db) {
        // The capacity only sizes the map for the two Dependency columns. The expected shape comes
        // from the entries put into it, not from this number.
        HashMap hashMap = new HashMap(2);
        // The first TableColumn argument is the column's position in the primary key: 1 and 2 for
        // the composite key, 0 for columns outside the key. The boolean mirrors NOT NULL in the
        // DDL above.
        hashMap.put("work_spec_id", new TableColumn(1, "work_spec_id", "TEXT", null, true, 1));
        // prerequisite_id is second in the composite key, matching the PRIMARY KEY(`work_spec_id`,
        // `prerequisite_id`) order in createAllTables. Swapping the 1 and the 2 would make
        // equals() fail against a correctly built table.
        hashMap.put("prerequisite_id", new TableColumn(2, "prerequisite_id", "TEXT", null, true, 1));
        HashSet hashSet = new HashSet(2);
        // Two separate foreign keys, both to WorkSpec.id with CASCADE on update and delete,
        // exactly as declared in createAllTables.
        hashSet.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        hashSet.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        HashSet hashSet2 = new HashSet(2);
        hashSet2.add(new IndexInfo("index_Dependency_work_spec_id", Arrays.asList("work_spec_id"), false));
        hashSet2.add(new IndexInfo("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id"), false));
        // The expected TableSchema is built from the hand-made column map, foreign-key set and
        // index set. It is then compared with what TableSchema.read returns for the same table
        // name.
        TableSchema dependencyTable = new TableSchema("Dependency", hashMap, hashSet, hashSet2);
        TableSchema dependencyFound = TableSchema.read(db, "Dependency");
        // A failure here returns at once. For example, if the on-disk Dependency table lacks
        // index_Dependency_prerequisite_id, the index sets differ, equals() is false, and the
        // method returns false with only the Dependency message; WorkSpec and the later tables are
        // never read.
        if (!dependencyTable.equals(dependencyFound)) {
            // The message joins the expected and found schemas through their string forms, so both
            // appear in full beside the table name.
            return new MultiTypeHolder2(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyTable + "\n Found:\n" + dependencyFound, 10);
        }
        // Twenty-five entries, one per column in the WorkSpec DDL. A column added to one place but
        // not the other makes equals() fail.
        HashMap hashMap2 = new HashMap(25);
        hashMap2.put("id", new TableColumn(1, "id", "TEXT", null, true, 1));
        hashMap2.put("state", new TableColumn(0, "state", "INTEGER", null, true, 1));
        hashMap2.put("worker_class_name", new TableColumn(0, "worker_class_name", "TEXT", null, true, 1));
        // The boolean is false here because this column is declared without NOT NULL. The same
        // holds for required_network_type and content_uri_triggers.
        hashMap2.put("input_merger_class_name", new TableColumn(0, "input_merger_class_name", "TEXT", null, false, 1));
        hashMap2.put("input", new TableColumn(0, "input", "BLOB", null, true, 1));
        hashMap2.put("output", new TableColumn(0, "output", "BLOB", null, true, 1));
        hashMap2.put("initial_delay", new TableColumn(0, "initial_delay", "INTEGER", null, true, 1));
        hashMap2.put("interval_duration", new TableColumn(0, "interval_duration", "INTEGER", null, true, 1));
        hashMap2.put("flex_duration", new TableColumn(0, "flex_duration", "INTEGER", null, true, 1));
        hashMap2.put("run_attempt_count", new TableColumn(0, "run_attempt_count", "INTEGER", null, true, 1));
        hashMap2.put("backoff_policy", new TableColumn(0, "backoff_policy", "INTEGER", null, true, 1));
        hashMap2.put("backoff_delay_duration", new TableColumn(0, "backoff_delay_duration", "INTEGER", null, true, 1));
        hashMap2.put("period_start_time", new TableColumn(0, "period_start_time", "INTEGER", null, true, 1));
        hashMap2.put("minimum_retention_duration", new TableColumn(0, "minimum_retention_duration", "INTEGER", null, true, 1));
        hashMap2.put("schedule_requested_at", new TableColumn(0, "schedule_requested_at", "INTEGER", null, true, 1));
        hashMap2.put("run_in_foreground", new TableColumn(0, "run_in_foreground", "INTEGER", null, true, 1));
        hashMap2.put("out_of_quota_policy", new TableColumn(0, "out_of_quota_policy", "INTEGER", null, true, 1));
        hashMap2.put("required_network_type", new TableColumn(0, "required_network_type", "INTEGER", null, false, 1));
        hashMap2.put("requires_charging", new TableColumn(0, "requires_charging", "INTEGER", null, true, 1));
        hashMap2.put("requires_device_idle", new TableColumn(0, "requires_device_idle", "INTEGER", null, true, 1));
        hashMap2.put("requires_battery_not_low", new TableColumn(0, "requires_battery_not_low", "INTEGER", null, true, 1));
        hashMap2.put("requires_storage_not_low", new TableColumn(0, "requires_storage_not_low", "INTEGER", null, true, 1));
        hashMap2.put("trigger_content_update_delay", new TableColumn(0, "trigger_content_update_delay", "INTEGER", null, true, 1));
        hashMap2.put("trigger_max_content_delay", new TableColumn(0, "trigger_max_content_delay", "INTEGER", null, true, 1));
        hashMap2.put("content_uri_triggers", new TableColumn(0, "content_uri_triggers", "BLOB", null, false, 1));
        // WorkSpec has no foreign keys, so the expected set is empty.
        HashSet hashSet3 = new HashSet(0);
        // WorkSpec's two indexes are on the schedule and period timestamp columns, the same two
        // created right after the WorkSpec table in createAllTables.
        HashSet hashSet4 = new HashSet(2);
        hashSet4.add(new IndexInfo("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at"), false));
        hashSet4.add(new IndexInfo("index_WorkSpec_period_start_time", Arrays.asList("period_start_time"), false));
        TableSchema workSpecTable = new TableSchema("WorkSpec", hashMap2, hashSet3, hashSet4);
        TableSchema workSpecFound = TableSchema.read(db, "WorkSpec");
        if (!workSpecTable.equals(workSpecFound)) {
            return new MultiTypeHolder2(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecTable + "\n Found:\n" + workSpecFound, 10);
        }
        // WorkTag's key is (tag, work_spec_id). work_spec_id is the second key column, and lookups
        // by it alone rely on the separate index_WorkTag_work_spec_id expected below.
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("tag", new TableColumn(1, "tag", "TEXT", null, true, 1));
        hashMap3.put("work_spec_id", new TableColumn(2, "work_spec_id", "TEXT", null, true, 1));
        HashSet hashSet5 = new HashSet(1);
        hashSet5.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new IndexInfo("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id"), false));
        TableSchema workTagTable = new TableSchema("WorkTag", hashMap3, hashSet5, hashSet6);
        TableSchema workTagFound = TableSchema.read(db, "WorkTag");
        if (!workTagTable.equals(workTagFound)) {
            return new MultiTypeHolder2(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagTable + "\n Found:\n" + workTagFound, 10);
        }
        // SystemIdInfo uses work_spec_id alone as its whole primary key, so each WorkSpec can have
        // at most one system id row.
        HashMap hashMap4 = new HashMap(2);
        hashMap4.put("work_spec_id", new TableColumn(1, "work_spec_id", "TEXT", null, true, 1));
        hashMap4.put("system_id", new TableColumn(0, "system_id", "INTEGER", null, true, 1));
        HashSet hashSet7 = new HashSet(1);
        hashSet7.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        // SystemIdInfo is expected to have no secondary indexes, so the empty set here matches
        // createAllTables, which creates none for this table.
        TableSchema systemIdTable = new TableSchema("SystemIdInfo", hashMap4, hashSet7, new HashSet(0));
        TableSchema systemIdFound = TableSchema.read(db, "SystemIdInfo");
        if (!systemIdTable.equals(systemIdFound)) {
            return new MultiTypeHolder2(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdTable + "\n Found:\n" + systemIdFound, 10);
        }
        // WorkName mirrors WorkTag: a composite key with work_spec_id second, one cascading
        // foreign key, and one index on work_spec_id.
        HashMap hashMap5 = new HashMap(2);
        hashMap5.put("name", new TableColumn(1, "name", "TEXT", null, true, 1));
        hashMap5.put("work_spec_id", new TableColumn(2, "work_spec_id", "TEXT", null, true, 1));
        HashSet hashSet8 = new HashSet(1);
        hashSet8.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet hashSet9 = new HashSet(1);
        hashSet9.add(new IndexInfo("index_WorkName_work_spec_id", Arrays.asList("work_spec_id"), false));
        TableSchema workNameTable = new TableSchema("WorkName", hashMap5, hashSet8, hashSet9);
        TableSchema workNameFound = TableSchema.read(db, "WorkName");
        if (!workNameTable.equals(workNameFound)) {
            return new MultiTypeHolder2(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameTable + "\n Found:\n" + workNameFound, 10);
        }
        // WorkProgress also keys on work_spec_id alone, so each WorkSpec holds at most one
        // progress blob.
        HashMap hashMap6 = new HashMap(2);
        hashMap6.put("work_spec_id", new TableColumn(1, "work_spec_id", "TEXT", null, true, 1));
        hashMap6.put("progress", new TableColumn(0, "progress", "BLOB", null, true, 1));
        HashSet hashSet10 = new HashSet(1);
        hashSet10.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        TableSchema workProgressTable = new TableSchema("WorkProgress", hashMap6, hashSet10, new HashSet(0));
        TableSchema workProgressFound = TableSchema.read(db, "WorkProgress");
        if (!workProgressTable.equals(workProgressFound)) {
            return new MultiTypeHolder2(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressTable + "\n Found:\n" + workProgressFound, 10);
        }
        HashMap hashMap7 = new HashMap(2);
        // The Preference key column is TEXT NOT NULL and the primary key. long_value is the only
        // nullable column in this table, hence the false flag.
        hashMap7.put("key", new TableColumn(1, "key", "TEXT", null, true, 1));
        hashMap7.put("long_value", new TableColumn(0, "long_value", "INTEGER", null, false, 1));
        // Preference is expected to have neither foreign keys nor indexes, so both sets are empty.
        TableSchema preferenceTable = new TableSchema("Preference", hashMap7, new HashSet(0), new HashSet(0));
        TableSchema preferenceFound = TableSchema.read(db, "Preference");
        if (!preferenceTable.equals(preferenceFound)) {
            return new MultiTypeHolder2(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceTable + "\n Found:\n" + preferenceFound, 10);
        }
        // Reached only after all seven comparisons succeed. It is the one return with true and a
        // null message.
        return new MultiTypeHolder2(true, null, 10);
    }
    /**
     * Forwards to the object held in the target's mobileCache field. The target must be a
     * MixedServiceHelper and mobileCache a ConnectionHandler, and onValueChanged below uses the
     * same path.
     */
    @Override
    public void forwardEvent(StatusEvent event) {
        ((ConnectionHandler) ((MixedServiceHelper) this.target).mobileCache).forwardEvent(event);
    }
    /**
     * The target must be the String[] from the kind-19 constructor. The callback binder is written
     * before the string array, and the remote side reads them in that order, so the writes must
     * not be swapped.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        try {
            // obj must be a RemoteServiceClient and obj2 a TaskCompletionSource. A wrong type
            // throws ClassCastException inside the try, and the catch rethrows it unchanged.
            BaseServiceClient client = (RemoteServiceClient) obj;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            // The task source goes only into this callback stub. This method itself never sets a
            // result or an error on it.
            ResultCallbackStub callback = new ResultCallbackStub(1, taskCompletionSource);
            zza service = (RemoteServiceProxy) client.getService();
            Parcel parcel = service.zza();
            zzc.zze(parcel, callback);
            // The cast holds only for the kind-19 constructor's array. With any other target it
            // throws ClassCastException after the parcel was obtained but before the call is made.
            parcel.writeStringArray((String[]) this.target);
            service.zzd(6, parcel);
        } catch (Throwable thrown) {
            // Any failure propagates unchecked. The task source is not completed on this path.
            // sneakyThrow always throws, so the `throw` here only marks the end of the method.
            throw sneakyThrow(thrown);
        }
    }
    /**
     * The listen is removed locally even while offline. The unlisten message goes out only when an
     * entry existed and the connection is up, and the idle check runs in every case.
     */
    @Override
    public void removeListener(RequestKey requestKey) {
        // All database work goes through the connection held by the DatabaseImpl target.
        // addListener uses the same connection and its shared listens map.
        ServerConnection connection = ((DatabaseImpl) this.target).connection;
        ArrayList path = requestKey.path.asList();
        HashMap params = requestKey.query.asMap();
        // The key is built from the path list and the query map exactly as addListener builds it.
        // removeListen can find an entry only if both produce equal QuerySpecKey values.
        QuerySpecKey querySpec = new QuerySpecKey(path, params);
        TranslationCallback translationCallback = connection.logger;
        if (translationCallback.isDebugEnabled()) {
            translationCallback.debug(null, "unlistening on " + querySpec);
        }
        // Deletes the entry from the connection's listens map and returns it, or returns null when
        // this spec was never listened to. Removing twice is therefore harmless: the second call
        // sends nothing.
        ListenEntry entry = connection.removeListen(querySpec);
        if (entry != null && connection.isConnected()) {
            HashMap hashMap = new HashMap();
            // The path and parameters sent come from the stored entry's query, not from the key
            // just built, so the message describes exactly what was registered.
            QuerySpecKey entryQuery = entry.query;
            hashMap.put("p", DbUtils.pathToString(entryQuery.path));
            Long tag = entry.tag;
            // Query params and the tag are sent only for tagged listens.
            if (tag != null) {
                hashMap.put("q", entryQuery.params);
                hashMap.put("t", tag);
            }
            connection.sendAction("n", false, hashMap, null);
        }
        // Runs even when no entry was found or the connection is down, so the idle state is always
        // rechecked after a listen may have gone.
        connection.doIdleCheck();
    }
    /**
     * If the overflow menu is already showing, this closes the panel. Otherwise the panel opens
     * only when onPreparePanel agrees. Both paths use the same feature id, 108.
     */
    @Override
    public void onMenuPrepared(MenuPopup menuPopup) {
        PanelHolder panelHolder = (PanelHolder) this.target;
        // Read before either branch, so the state seen when the popup was prepared decides between
        // closing and opening.
        boolean overflowShowing = panelHolder.actionBar.toolbar.isOverflowMenuShowing();
        WindowCallback callback = panelHolder.callback;
        if (overflowShowing) {
            callback.onPanelClosed(108, menuPopup);
            return;
        }
        // The prepare check passes feature 0 and a null view. When it returns false, the panel is
        // neither opened nor closed.
        if (callback.onPreparePanel(0, null, menuPopup)) {
            callback.onMenuOpened(108, menuPopup);
        }
    }
    @Override
    public void onValueChanged(int i) {
        ((ConnectionHandler) ((MixedServiceHelper) this.target).mobileCache).onValueChanged(i);
    }
    /**
     * The listen is always recorded in `listens` but sent right away only while connected. A null
     * callback leaves the hash as null.
     */
    @Override
    public void addListener(RequestKey requestKey, Callback callback, MultiHandler multiHandler, MultiHandler multiHandler2) {
        ServerConnection connection = ((DatabaseImpl) this.target).connection;
        ArrayList path = requestKey.path.asList();
        HashMap params = requestKey.query.asMap();
        // A non-null callback's value becomes the entry's tag. removeListener later uses that tag
        // to decide whether to send the query parameters.
        Long valueOf = callback != null ? Long.valueOf(callback.value) : null;
        // Wraps this instance and the second handler. The wrapper becomes the first argument of
        // the ListenEntry stored below.
        MultiRoleHolderLib multiRoleHolder = new MultiRoleHolderLib(2, this, multiHandler2);
        QuerySpecKey querySpec = new QuerySpecKey(path, params);
        TranslationCallback translationCallback = connection.logger;
        if (translationCallback.isDebugEnabled()) {
            translationCallback.debug(null, "Listening on " + querySpec);
        }
        // This is the same map that removeListener empties through connection.removeListen, so the
        // two methods share one record of active listens.
        HashMap listens = connection.listens;
        // Registering the same QuerySpec twice is an assertion failure, so callers must
        // removeListener before listening again.
        DbUtils.hardAssert(!listens.containsKey(querySpec), "listen() called twice for same QuerySpec.");
        if (translationCallback.isDebugEnabled()) {
            translationCallback.debug(null, "Adding listen query: " + querySpec);
        }
        ListenEntry entry = new ListenEntry(multiRoleHolder, querySpec, valueOf, multiHandler);
        // The entry is stored before any send. While the connection is down it stays only in the
        // map, and this method sends nothing more for it.
        listens.put(querySpec, entry);
        if (connection.isConnected()) {
            connection.sendListen(entry);
        }
        // As in removeListener, the idle check runs on every call, connected or not.
        connection.doIdleCheck();
    }
    /**
     * The flag goes over as an int, 1 or 0, in transaction 2. A RemoteException is rethrown as an
     * unchecked RuntimeRemoteException; the two methods below do the same.
     */
    public void setEnabled(boolean z) {
        try {
            // The target must be a MapSettingsProxy. All three map setting methods build a parcel
            // from it, write one int, and send that parcel with a fixed transaction number.
            com.google.android.gms.internal.maps.zza proxy = (MapSettingsProxy) this.target;
            Parcel parcel = proxy.zza();
            // Static read kept for class initialization
            int unusedFlag = com.google.android.gms.internal.maps.zzc.zza;
            // For example, setEnabled(true) writes 1 and setEnabled(false) writes 0, both in
            // transaction 2.
            parcel.writeInt(z ? 1 : 0);
            proxy.zzc(2, parcel);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    /**
     * Same pattern as setEnabled with the flag fixed to false; this method has no way to send true
     * for transaction 18.
     */
    public void disableFeature() {
        try {
            com.google.android.gms.internal.maps.zza proxy = (MapSettingsProxy) this.target;
            Parcel parcel = proxy.zza();
            int unusedFlag = com.google.android.gms.internal.maps.zzc.zza;
            // Always writes 0, which is false, for transaction 18.
            parcel.writeInt(0);
            proxy.zzc(18, parcel);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    /**
     * Same pattern again, with a fixed false for transaction 3. A RemoteException surfaces as
     * RuntimeRemoteException, so callers need no checked-exception handling.
     */
    public void disableControl() {
        try {
            com.google.android.gms.internal.maps.zza proxy = (MapSettingsProxy) this.target;
            Parcel parcel = proxy.zza();
            int unusedFlag = com.google.android.gms.internal.maps.zzc.zza;
            // Always writes 0, which is false, for transaction 3.
            parcel.writeInt(0);
            proxy.zzc(3, parcel);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
    @Override
    public boolean onMenuItemSelected(MenuPopup menuPopup, MenuItem menuItem) {
        // Always reports the item as not handled.
        return false;
    }
    /**
     * Each call replaces the previous edge-to-edge callback, so the behavior holds at most one
     * callback from this helper. The insets are returned unchanged, so child views still receive
     * them.
     */
    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        // The target must be a SheetDialogHelper. Its insetsCallback field holds the callback this
        // method added last time, which is what lets the old one be found and removed.
        SheetDialogHelper helper = (SheetDialogHelper) this.target;
        EdgeToEdgeCallback previous = helper.insetsCallback;
        if (previous != null) {
            // Removal happens before the new callback is created, so the behavior never keeps a
            // callback built from outdated insets.
            helper.behavior.callbacks.remove(previous);
        }
        // Built from the helper's container and the insets of this call. Each inset change
        // therefore yields a fresh callback rather than an update to the old one.
        EdgeToEdgeCallback callback = new EdgeToEdgeCallback(helper.container, insets);
        helper.insetsCallback = callback;
        ArrayList list = helper.behavior.callbacks;
        // The contains check keeps the behavior's callback list from holding the same callback
        // twice.
        if (!list.contains(callback)) {
            list.add(callback);
        }
        return insets;
    }
    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // unchanged. The RuntimeException return type only lets callers write `throw
        // sneakyThrow(...)` so the compiler sees the method end.
        throw (T) thrown;
    }
}
