/*
 * Final subclass of NasaPlusSorter that declares no members of its own.
 */
package unnamed;

public final class TaskHandle extends NasaPlusSorter {
}
