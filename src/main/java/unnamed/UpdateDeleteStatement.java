/*
 * Wraps a compiled SQLite statement and runs it as an UPDATE or DELETE, discarding the count of
 * affected rows that executeUpdateDelete returns.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class UpdateDeleteStatement extends StatementWrapper {
    public final SQLiteStatement statement;

    public UpdateDeleteStatement(SQLiteStatement statement) {
        super(statement, 1);
        this.statement = statement;
    }

    public final void runUpdateDelete() {
        this.statement.executeUpdateDelete();
    }
}
