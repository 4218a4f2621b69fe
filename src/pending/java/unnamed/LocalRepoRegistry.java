/*
 * Process-wide registry, reached through INSTANCE, that maps each SessionEvents to the
 * repositories created for it. Each repository is keyed by a URL built from the host and
 * namespace. createLocalRepo2 creates and registers a new DatabaseImpl, and throws if that session
 * already has one for the same URL.
 */
package unnamed;


import java.util.HashMap;
import java.util.Map;

public final class LocalRepoRegistry {
    public static final LocalRepoRegistry INSTANCE = new LocalRepoRegistry();
    /**
     * Maps each session to an inner map from URL to DatabaseImpl; every access below happens while
     * synchronized on this map.
     */
    public final HashMap localRepos = new HashMap();

    public static DatabaseImpl createLocalRepo2(SessionEvents sessionEvents, RepoInfo repoInfo) {
        LocalRepoRegistry localRepoRegistry = INSTANCE;
        localRepoRegistry.getClass();
        sessionEvents.ensureActive();
        String str = "https://" + repoInfo.host + "/" + repoInfo.namespace;
        synchronized (localRepoRegistry.localRepos) {
            // The inner map is created when a session registers its first repository.
            if (!localRepoRegistry.localRepos.containsKey(sessionEvents)) {
                localRepoRegistry.localRepos.put(sessionEvents, new HashMap());
            }
            Map map = (Map) localRepoRegistry.localRepos.get(sessionEvents);
            // A second request for the same session and URL fails, so each pair gets exactly one
            // instance.
            if (map.containsKey(str)) {
                throw new IllegalStateException("createLocalRepo() called for existing repo.");
            }
            DatabaseImpl databaseImpl = new DatabaseImpl(sessionEvents, repoInfo);
            map.put(str, databaseImpl);
            return databaseImpl;
        }
    }
}
