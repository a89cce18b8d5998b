/*
 * Lets a plug-in whose accounts live in one table be read as a PluginSource. A subclass supplies
 * the table, column names, algorithm and hash parameters through the constructor. inspect checks
 * that the name and hash columns exist and counts the rows, and listAccounts pages through the
 * rows ordered by the id column, mapping each row to an offline account record.
 */
package hash;

import account.AccountType;

import account.status.AccountStatus;

import account.store.PluginSource;

import crypto.HashAlgorithm;

import data.AccountRecord;

import plugin.PluginKind;

import util.AccountUtil;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Import source for a plug-in that keeps its accounts in one table: a name and a password hash per
 * row, all hashed with one algorithm. Not a password hasher.
 */
public abstract class PasswordHasher implements PluginSource {
    /**
     * The table and column names are placed into SQL text as given, not bound as parameters.
     */
    private final PluginKind kind;
    private final String table;
    private final String idColumn;
    private final String nameColumn;
    private final String hashColumn;
    private final String registeredColumn;
    /**
     * Every imported row is tagged with this algorithm and hashParameters; the rows are not
     * examined to choose them.
     */
    private final HashAlgorithm algorithm;
    private final String hashParameters;

    protected PasswordHasher(PluginKind kind, String table, String idColumn, String nameColumn, String hashColumn,
                             String registeredColumn, HashAlgorithm algorithm, String hashParameters) {
        this.kind = kind;
        this.table = table;
        this.idColumn = idColumn;
        this.nameColumn = nameColumn;
        this.hashColumn = hashColumn;
        this.registeredColumn = registeredColumn;
        this.algorithm = algorithm;
        this.hashParameters = hashParameters;
    }

    @Override
    public PluginKind getPlugin() {
        return kind;
    }

    @Override
    public AccountStatus inspect(Connection connection) throws SQLException {
        DatabaseMetaData meta = connection.getMetaData();
        // Only the name and hash columns are checked; the id and registration columns are not.
        if (!hasColumn(meta, nameColumn) || !hasColumn(meta, hashColumn)) {
            return new AccountStatus(kind, false, 0, List.of("Missing name or password column in table " + table));
        }
        try (Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery("SELECT COUNT(*) FROM " + table)) {
            // The status reports the row count, or 0 if the query returns no row.
            return new AccountStatus(kind, true, rs.next() ? rs.getLong(1) : 0, List.of());
        }
    }

    @Override
    public List<AccountRecord> listAccounts(Connection connection, long afterId, int limit) throws SQLException {
        // ORDER BY on the id column keeps the pages stable, so an offset of 200 with limit 100
        // returns rows 201 to 300 of that order.
        String sql = "SELECT * FROM " + table + " ORDER BY " + idColumn + " LIMIT ? OFFSET ?";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setInt(1, limit);
            // afterId is bound as the OFFSET, that is, the number of rows to skip, not an id value
            // to compare against.
            statement.setLong(2, afterId);
            try (ResultSet rs = statement.executeQuery()) {
                List<AccountRecord> records = new ArrayList<>();
                while (rs.next()) {
                    String username = rs.getString(nameColumn);
                    // Every row becomes an OFFLINE account whose UUID is derived from the name.
                    // lastLoginAt is set to Instant.EPOCH, which AccountImporter reads as "never
                    // logged in".
                    records.add(new AccountRecord(
                            username,
                            AccountUtil.offlineUuid(username),
                            AccountType.OFFLINE,
                            rs.getString(hashColumn),
                            algorithm,
                            hashParameters,
                            AccountUtil.readInstant(rs, registeredColumn),
                            Instant.EPOCH
                    ));
                }
                return records;
            }
        }
    }

    /**
     * Tries the table name as given, then in lower case, since the database metadata may report
     * names in a different case than the one configured.
     */
    private boolean hasColumn(DatabaseMetaData meta, String column) throws SQLException {
        try (ResultSet rs = meta.getColumns(null, null, table, column)) {
            if (rs.next()) {
                return true;
            }
        }
        try (ResultSet rs = meta.getColumns(null, null, table.toLowerCase(Locale.ROOT), column)) {
            return rs.next();
        }
    }
}
