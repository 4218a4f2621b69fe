/*
 * Keeps a compiled SQLiteStatement and an int for subclasses; both fields are public and mutable,
 * and nothing here runs the statement.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

/**
 * Base class of UpdateDeleteStatement; it holds only what its subclasses use.
 */
public abstract class StatementWrapper {
    public SQLiteStatement statement;
    public int i1;

    public StatementWrapper(SQLiteStatement statement, int i1) {
        this.statement = statement;
        this.i1 = i1;
    }

}
