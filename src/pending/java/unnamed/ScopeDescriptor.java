/*
 * Builds a space-separated string of name/version pairs. The set given at construction is fixed,
 * and describe appends the store's current pairs when the store holds any.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ScopeDescriptor {
    public final String scopesText;

    public final AppCallbacksLib scopeStore;

    public ScopeDescriptor(Set<LibraryVersion> scopes, AppCallbacksLib scopeStore) {
        this.scopesText = joinScopes(scopes);
        this.scopeStore = scopeStore;
    }

    /**
     * For example, scopes a 1 and b 2 give "a/1 b/2", and an empty set gives "".
     */
    public static String joinScopes(Set<LibraryVersion> scopes) {
        StringBuilder text = new StringBuilder();
        Iterator<LibraryVersion> iterator = scopes.iterator();
        while (iterator.hasNext()) {
            LibraryVersion scope = iterator.next();
            text.append(scope.libraryName);

            text.append('/');
            text.append(scope.version);

            if (iterator.hasNext()) {
                text.append(' ');
            }
        }
        return text.toString();
    }

    public final String describe() {
        AppCallbacksLib scopeStore = this.scopeStore;
        Set registeredScopes;
        synchronized ((HashSet) scopeStore.versions) {
            registeredScopes = Collections.unmodifiableSet((HashSet) scopeStore.versions);
        }
        boolean isScopeStoreEmpty = registeredScopes.isEmpty();
        String scopesText = this.scopesText;
        // Whether the store's version set is empty decides if anything is appended; getSnapshot
        // supplies the appended pairs.
        if (isScopeStoreEmpty) {
            return scopesText;
        } else {
            return scopesText + ' ' + joinScopes(scopeStore.getSnapshot());
        }
    }
}
