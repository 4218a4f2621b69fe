package unnamed

import java.io.File

/** File helpers for the chat photo pipeline. */
object FFUtils {
    /** Deletes the file at path; false when there is none or it could not be removed. */
    @JvmStatic
    fun delete(path: String?): Boolean = path != null && File(path).delete()
}
