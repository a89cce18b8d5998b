package util;

import auth.pending.PendingAuthCache;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.UUID;

/**
 * Helpers shared by the import sources.
 */
public final class AccountUtil {

    private AccountUtil() {
    }

    /**
     * The offline UUID this server gives the name.
     */
    public static UUID offlineUuid(String username) {
        return PendingAuthCache.uuidFor(username);
    }

    public static UUID fromUsername(String username) {
        return offlineUuid(username);
    }

    /**
     * The column as an instant: numbers are epoch milliseconds; {@link Instant#EPOCH} when the
     * column is missing or NULL.
     */
    public static Instant readInstant(ResultSet resultSet, String label) throws SQLException {
        try {
            resultSet.findColumn(label);
        } catch (SQLException missing) {
            return Instant.EPOCH;
        }
        Object value = resultSet.getObject(label);
        if (value == null) {
            return Instant.EPOCH;
        }
        if (value instanceof Number number) {
            return Instant.ofEpochMilli(number.longValue());
        }
        Timestamp timestamp = resultSet.getTimestamp(label);
        return timestamp == null ? Instant.EPOCH : timestamp.toInstant();
    }
}
