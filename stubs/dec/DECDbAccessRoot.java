/*
 * Stand-in for the host program's framework (package dec), which no registry serves: the database
 * access of one declaration. Only the members that the project's files call.
 */
package dec;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public abstract class DECDbAccessRoot {
    /** Opened from the setting dec.db.url (a system property), without auto-commit. */
    protected Connection _conn;

    public DECDbAccessRoot() {
        try {
            _conn = DriverManager.getConnection(System.getProperty("dec.db.url"));
            _conn.setAutoCommit(false);
        } catch (SQLException e) {
            throw new IllegalStateException("baza de date (dec.db.url): " + e.getMessage(), e);
        }
    }

    /**
     * Commits what the declaration wrote when it has no errors, else rolls it back; then closes.
     */
    public void endDeclaratie(int errors) {
        try (Connection c = _conn) {
            if (errors == 0) {
                c.commit();
            } else {
                c.rollback();
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
