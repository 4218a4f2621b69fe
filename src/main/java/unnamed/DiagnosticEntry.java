/*
 * Holds one diagnostics row: its state and message change in place as checks report, while the
 * key, title and permission kind stay as constructed.
 */
package unnamed;

import com.talnotor.iss_free.activities.AppDiagnosticsActivity;

/**
 * One row of the app diagnostics: its key, title, state (0 waiting, 1 running, 2 ok, 3 problem,
 * 4 unknown) and message. A row with a permission kind can be tapped to fix it.
 */
public final class DiagnosticEntry {
    public final String key;
    public final String title;
    public final AppDiagnosticsActivity.PermissionKind permissionKind;
    /**
     * Starts at 0, waiting, until a result sets it.
     */
    public int state;
    public String message = "";

    public DiagnosticEntry(String key, String title) {
        // Rows built without a kind get NONE.
        this(key, title, AppDiagnosticsActivity.PermissionKind.NONE);
    }

    public DiagnosticEntry(String key, String title, AppDiagnosticsActivity.PermissionKind permissionKind) {
        this.key = key;
        this.title = title;
        this.permissionKind = permissionKind;
    }
}
