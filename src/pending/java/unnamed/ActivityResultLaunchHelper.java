/*
 * Launches a request registered under a key: it looks up the key's request code in the registry,
 * records the key as launched, then calls the registry's onLaunch. If onLaunch throws, the key is
 * taken back off the launched list and the exception is rethrown. Both launcher types run these
 * same steps, and unregister hands the key back to the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ActivityResultLaunchHelper extends ResultLauncher {
    /**
     * Selects the branch in launch, though both branches behave the same.
     */
    public final int launcherType;
    public final ResultRegistry registry;
    public final String key;
    public final ResultContract contract;

    public ActivityResultLaunchHelper(ResultRegistry registry, String key, ResultContract contract, int i) {
        this.launcherType = i;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch(Object input) {
        switch (this.launcherType) {
            case 0:
                ResultRegistry resultRegistry = this.registry;
                LinkedHashMap linkedHashMap = resultRegistry.keyToRequestCode;
                String str = this.key;
                ResultContract resultContract = this.contract;
                // A key with no request code has no registration, so launch throws
                // IllegalStateException instead of calling onLaunch.
                Object num = linkedHashMap.get(str);
                if (num != null) {
                    int intValue = ((Number) num).intValue();
                    ArrayList launchedKeys = resultRegistry.launchedKeys;
                    // The key is recorded before onLaunch so it is listed during the call; the
                    // list allows duplicates, so each launch adds another entry.
                    launchedKeys.add(str);
                    try {
                        resultRegistry.onLaunch(intValue, resultContract, input);
                        return;
                    } catch (Exception e) {
                        // Only the entry just added is rolled back before the exception is
                        // rethrown to the caller.
                        launchedKeys.remove(str);
                        throw e;
                    }
                }
                throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + resultContract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
            // Same lookup, record and rollback steps as case 0.
            default:
                ResultRegistry resultRegistry2 = this.registry;
                LinkedHashMap linkedHashMap2 = resultRegistry2.keyToRequestCode;
                String str2 = this.key;
                ResultContract resultContract2 = this.contract;
                Object num2 = linkedHashMap2.get(str2);
                if (num2 != null) {
                    int intValue2 = ((Number) num2).intValue();
                    ArrayList launchedKeys2 = resultRegistry2.launchedKeys;
                    launchedKeys2.add(str2);
                    try {
                        resultRegistry2.onLaunch(intValue2, resultContract2, input);
                        return;
                    } catch (Exception e2) {
                        launchedKeys2.remove(str2);
                        throw e2;
                    }
                }
                throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + resultContract2 + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
        }
    }

    /**
     * Passes this launcher's key to the registry for removal.
     */
    public void unregister() {
        this.registry.unregister(this.key);
    }
}
