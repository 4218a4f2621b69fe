/*
 * Declares five constants in a fixed order: LOCAL, REMOTE, two disk caches, memory.
 */
package unnamed;

public enum DataSource2 {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
