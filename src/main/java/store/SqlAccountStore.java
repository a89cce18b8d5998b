/*
 * Persists accounts, credentials, login attempts, audit events, name conflicts, sessions, TOTP
 * secrets and recovery codes through one HikariCP pool. The constructor builds the pool for the
 * configured database type and then runs the schema script. Reads go through query or queryOne,
 * and writes go through update or transaction. Each call borrows its own pooled connection and
 * returns it before the call ends. Static row readers rebuild records from column positions, so
 * column order in the SQL text and reader indexes must stay aligned.
 */
package store;

import account.AccountType;
import action.AuthAction;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import conflictrecord.ConflictRecord;
import credential.CredentialRecord;
import crypto.HashAlgorithm;
import database.DatabaseConfig;
import eventtype.AccountEventType;
import records.AccountRecord;
import sessionrecord.SessionRecord;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * The account store over JDBC: a SQLite file, or a MariaDB/MySQL or PostgreSQL server, pooled by
 * HikariCP. The schema ships as the resource {@code schema.sql} and is created on first start.
 * Instants are stored as epoch milliseconds, index keys as hex text.
 */
public final class SqlAccountStore implements AccountStore {
    /**
     * The leading slash makes Class.getResourceAsStream resolve from the class-path root instead
     * of this class's package.
     */
    private static final String SCHEMA = "/schema.sql";
    // Suspension has no column of its own: it locks the account until this far-off moment.
    private static final Instant SUSPENDED_UNTIL = Instant.parse("9999-12-31T00:00:00Z");
    /**
     * This order fixes the indexes used by account(), 1 to 12, and the parameter order in
     * insertAccount. For example, locked_until is 10th and is read by optionalInstant(rs, 10).
     */
    private static final String ACCOUNT_COLUMNS = "account_id, current_name, normalized_name, active_uuid, premium_uuid, offline_uuid, account_type, registered_at, last_login_at, locked_until, server_name, version";
    /**
     * This order fixes the indexes in conflict() and the parameter order in insertConflict.
     */
    private static final String CONFLICT_COLUMNS = "conflict_id, account_id, normalized_name, reason, premium_uuid, offline_uuid, detected_at, resolved";
    /**
     * This order fixes the indexes in session(); address_key, 4th, may be NULL.
     */
    private static final String SESSION_COLUMNS = "session_id, account_id, token_key, address_key, account_type, created_at, expires_at";
    /**
     * HexFormat.of() writes lowercase hex with no separators. Every key is written and looked up
     * through hex(), so equality lookups on key columns compare consistently cased text.
     */
    private static final HexFormat HEX = HexFormat.of();
    /**
     * Shared by every method and closed only in close().
     */
    private final HikariDataSource dataSource;

    /**
     * If the schema script fails, the freshly started pool is closed before the exception
     * propagates, so no connections stay open. A failure inside poolConfig happens before any pool
     * exists.
     */
    public SqlAccountStore(DatabaseConfig config) {
        this.dataSource = new HikariDataSource(poolConfig(config));
        try {
            createSchema();
        } catch (RuntimeException e) {
            dataSource.close();
            throw e;
        }
    }

    /**
     * Builds the pool settings for the configured type. SQLite gets a local file URL and a single
     * connection, while server databases get host, credentials and pool size through remote.
     */
    private static HikariConfig poolConfig(DatabaseConfig config) {
        var pool = new HikariConfig();
        pool.setPoolName("axologin-store");
        pool.setConnectionTimeout(config.connectionTimeout().toMillis());
        switch (config.type()) {
            case SQLITE -> {
                try {
                    // toAbsolutePath gives a relative file a parent folder. getParent is null only
                    // for a root path, which needs no folder.
                    var parent = config.sqliteFile().toAbsolutePath().getParent();
                    if (parent != null) {
                        Files.createDirectories(parent);
                    }
                } catch (IOException e) {
                    // Turns the checked IOException into an unchecked one so the constructor needs
                    // no throws clause.
                    throw new IllegalStateException("cannot create the database folder", e);
                }
                pool.setDriverClassName("org.sqlite.JDBC");
                pool.setJdbcUrl("jdbc:sqlite:" + config.sqliteFile().toAbsolutePath());
                if (config.sqliteWal()) {
                    // Passed to the SQLite driver as a connection property, and only when WAL is
                    // enabled.
                    pool.addDataSourceProperty("journal_mode", "WAL");
                }
                // The busy timeout is handed over as milliseconds in text form.
                pool.addDataSourceProperty("busy_timeout", Long.toString(config.sqliteBusyTimeout().toMillis()));
                // One writer at a time; more connections would only wait on the file lock.
                pool.setMaximumPoolSize(1);
            }
            case MARIADB, MYSQL -> {
                pool.setDriverClassName("org.mariadb.jdbc.Driver");
                // MySQL uses the same MariaDB driver and jdbc:mariadb URL as MariaDB.
                pool.setJdbcUrl("jdbc:mariadb://" + config.host() + ":" + config.port() + "/" + config.database());
                // Without TLS this gives disable. With TLS it gives verify-full when server
                // certificates are verified, and trust otherwise.
                pool.addDataSourceProperty("sslMode", !config.tls() ? "disable" : config.verifyServerCertificate() ? "verify-full" : "trust");
                remote(pool, config);
            }
            case POSTGRESQL -> {
                pool.setDriverClassName("org.postgresql.Driver");
                pool.setJdbcUrl("jdbc:postgresql://" + config.host() + ":" + config.port() + "/" + config.database());
                // PostgreSQL uses the lowercase sslmode key. Without TLS this gives disable, and
                // with TLS verify-full or require.
                pool.addDataSourceProperty("sslmode", !config.tls() ? "disable" : config.verifyServerCertificate() ? "verify-full" : "require");
                remote(pool, config);
            }
        }
        return pool;
    }

    /**
     * Only server databases take credentials and a configurable pool size; SQLite keeps its size
     * of 1.
     */
    private static void remote(HikariConfig pool, DatabaseConfig config) {
        pool.setUsername(config.username());
        pool.setPassword(config.password());
        pool.setMaximumPoolSize(config.maximumPoolSize());
    }

    /**
     * Reads the whole script, splits it on every semicolon and runs each non-blank piece in order
     * inside one transaction. The script therefore must not contain semicolons other than
     * statement terminators. It runs on every construction, so any statement that fails against
     * existing tables would make construction throw.
     */
    private void createSchema() {
        String script;
        try (InputStream in = SqlAccountStore.class.getResourceAsStream(SCHEMA)) {
            // A missing resource fails construction instead of leaving an empty database.
            if (in == null) {
                throw new IllegalStateException("missing resource " + SCHEMA);
            }
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SCHEMA, e);
        }
        // A failing statement stops the remaining ones and propagates out of the constructor.
        transaction(connection -> {
            try (var statement = connection.createStatement()) {
                for (var sql : script.split(";")) {
                    if (!sql.isBlank()) {
                        statement.execute(sql);
                    }
                }
            }
            return null;
        });
    }

    @Override
    public Optional<AccountRecord> findByNameKey(byte[] nameKey) {
        // Looks up by the hex text of the key, and the first row wins.
        return queryOne("SELECT " + ACCOUNT_COLUMNS + " FROM accounts WHERE name_key = ?", SqlAccountStore::account, hex(nameKey));
    }

    @Override
    public Optional<AccountRecord> findByUuidKey(byte[] uuidKey) {
        return queryOne("SELECT " + ACCOUNT_COLUMNS + " FROM accounts WHERE uuid_key = ?", SqlAccountStore::account, hex(uuidKey));
    }

    @Override
    public Optional<AccountRecord> findAccount(UUID accountId) {
        return queryOne("SELECT " + ACCOUNT_COLUMNS + " FROM accounts WHERE account_id = ?", SqlAccountStore::account, accountId.toString());
    }

    @Override
    public List<AccountRecord> findAccountsByKey(byte[] key) {
        // The same hex text is bound to all three placeholders. One key can therefore match a name
        // key, a UUID key, or any login attempt's address key. Results are ordered oldest
        // registration first.
        var text = hex(key);
        return query("SELECT " + ACCOUNT_COLUMNS + " FROM accounts WHERE name_key = ? OR uuid_key = ? OR account_id IN (SELECT account_id FROM login_attempts WHERE address_key = ?) ORDER BY registered_at", SqlAccountStore::account, text, text, text);
    }

    @Override
    public Optional<byte[]> findLinkKey(UUID accountId) {
        // All matching rows come back newest first and only the first is kept. Attempts stored
        // without an address never qualify.
        return query("SELECT address_key FROM login_attempts WHERE account_id = ? AND success = 1 AND address_key IS NOT NULL ORDER BY attempted_at DESC", rs -> HEX.parseHex(rs.getString(1)), accountId.toString()).stream().findFirst();
    }

    @Override
    public Optional<CredentialRecord> findCredential(UUID accountId) {
        // hash_algorithm is rebuilt by enum name, and an unknown name throws. A non-zero
        // requires_password_change reads as true.
        return queryOne("SELECT account_id, password_hash, hash_algorithm, hash_parameters, updated_at, requires_password_change FROM credentials WHERE account_id = ?",
                rs -> new CredentialRecord(UUID.fromString(rs.getString(1)), rs.getString(2), HashAlgorithm.valueOf(rs.getString(3)), rs.getString(4), instant(rs, 5), rs.getInt(6) != 0),
                accountId.toString());
    }

    @Override
    public void insertAccount(AccountRecord account, CredentialRecord credential, byte[] nameKey, byte[] uuidKey) {
        // The account row and its credential are written in one transaction, so neither exists
        // without the other. The 14 placeholders are the 12 account columns plus name_key and
        // uuid_key. Empty optionals become NULL.
        transaction(connection -> {
            execute(connection, "INSERT INTO accounts (" + ACCOUNT_COLUMNS + ", name_key, uuid_key) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    account.accountId().toString(), account.currentName(), account.normalizedName(), account.activeUuid().toString(), text(account.premiumUuid()), text(account.offlineUuid()),
                    account.accountType().name(), millis(account.registeredAt()), account.lastLoginAt().map(SqlAccountStore::millis).orElse(null), account.lockedUntil().map(SqlAccountStore::millis).orElse(null),
                    account.serverName(), account.version(), hex(nameKey), hex(uuidKey));
            // true selects the INSERT form of the credential statement.
            writeCredential(connection, credential, true);
            return null;
        });
    }

    @Override
    public void updateAccount(AccountRecord account, byte[] uuidKey) {
        // Rewrites every column except account_id and name_key, so the stored name key is left as
        // it was. An unknown account_id updates zero rows without any error.
        update("UPDATE accounts SET current_name = ?, normalized_name = ?, active_uuid = ?, premium_uuid = ?, offline_uuid = ?, account_type = ?, registered_at = ?, last_login_at = ?, locked_until = ?, server_name = ?, version = ?, uuid_key = ? WHERE account_id = ?",
                account.currentName(), account.normalizedName(), account.activeUuid().toString(), text(account.premiumUuid()), text(account.offlineUuid()), account.accountType().name(),
                millis(account.registeredAt()), account.lastLoginAt().map(SqlAccountStore::millis).orElse(null), account.lockedUntil().map(SqlAccountStore::millis).orElse(null),
                account.serverName(), account.version(), hex(uuidKey), account.accountId().toString());
    }

    @Override
    public void updateCredential(CredentialRecord credential) {
        // Runs the same writer in its UPDATE form inside its own transaction.
        transaction(connection -> {
            writeCredential(connection, credential, false);
            return null;
        });
    }

    /**
     * Both statements list their parameters in the same order with account_id last, so one execute
     * call serves either form. requires_password_change is stored as 1 or 0.
     */
    private static void writeCredential(Connection connection, CredentialRecord credential, boolean insert) throws SQLException {
        var sql = insert
                ? "INSERT INTO credentials (password_hash, hash_algorithm, hash_parameters, updated_at, requires_password_change, account_id) VALUES (?, ?, ?, ?, ?, ?)"
                : "UPDATE credentials SET password_hash = ?, hash_algorithm = ?, hash_parameters = ?, updated_at = ?, requires_password_change = ? WHERE account_id = ?";
        execute(connection, sql, credential.passwordHash(), credential.hashAlgorithm().name(), credential.hashParameters(), millis(credential.updatedAt()),
                credential.requiresPasswordChange() ? 1 : 0, credential.accountId().toString());
    }

    @Override
    public void recordLogin(UUID accountId, Instant at) {
        // Only last_login_at changes; an unknown account_id changes nothing.
        update("UPDATE accounts SET last_login_at = ? WHERE account_id = ?", millis(at), accountId.toString());
    }

    @Override
    public void recordAttempt(UUID accountId, byte[] addressKey, AuthAction action, boolean success, Instant at) {
        // Each attempt gets a fresh random id. A null address is stored as NULL, and such rows
        // never match address lookups because NULL = ? is never true.
        update("INSERT INTO login_attempts (attempt_id, account_id, address_key, action, success, attempted_at) VALUES (?, ?, ?, ?, ?, ?)",
                UUID.randomUUID().toString(), accountId.toString(), addressKey == null ? null : hex(addressKey), action.name(), success ? 1 : 0, millis(at));
    }

    @Override
    public void recordEvent(UUID accountId, AccountEventType type, String actor, String detail, Instant at) {
        // accountId may be null, which stores a NULL account_id; type is stored by enum name.
        update("INSERT INTO account_events (event_id, account_id, event_type, actor, detail, occurred_at) VALUES (?, ?, ?, ?, ?, ?)",
                UUID.randomUUID().toString(), accountId == null ? null : accountId.toString(), type.name(), actor, detail, millis(at));
    }

    @Override
    public void setLockedUntil(UUID accountId, Optional<Instant> lockedUntil) {
        // An empty lock stores NULL, which AccountRecord reads back as no lock.
        update("UPDATE accounts SET locked_until = ? WHERE account_id = ?", lockedUntil.map(SqlAccountStore::millis).orElse(null), accountId.toString());
    }

    @Override
    public void clearSessions(UUID accountId) {
        update("DELETE FROM sessions WHERE account_id = ?", accountId.toString());
    }

    @Override
    public void setSuspended(UUID accountId, boolean suspended) {
        // Suspending sets the far-off lock. Lifting a suspension clears locked_until entirely, so
        // it also removes any ordinary timed lock.
        setLockedUntil(accountId, suspended ? Optional.of(SUSPENDED_UNTIL) : Optional.empty());
    }

    @Override
    public void setAccountType(UUID accountId, AccountType accountType) {
        update("UPDATE accounts SET account_type = ? WHERE account_id = ?", accountType.name(), accountId.toString());
    }

    @Override
    public void setPremiumUuid(UUID accountId, UUID premiumUuid) {
        // premiumUuid must not be null, because toString is called on it.
        update("UPDATE accounts SET premium_uuid = ? WHERE account_id = ?", premiumUuid.toString(), accountId.toString());
    }

    @Override
    public void deleteRecords(UUID accountId) {
        // All of the account's rows go in one transaction, or none do.
        transaction(connection -> {
            deleteAll(connection, accountId.toString());
            return null;
        });
    }

    /**
     * Rows that refer to the account are removed before the accounts row itself. account_events is
     * not in the list, so event rows stay.
     */
    private static void deleteAll(Connection connection, String accountId) throws SQLException {
        for (var table : List.of("recovery_codes", "totp_secrets", "sessions", "login_attempts", "name_conflicts", "credentials", "accounts")) {
            execute(connection, "DELETE FROM " + table + " WHERE account_id = ?", accountId);
        }
    }

    @Override
    public int purgeBefore(Instant cutoff) {
        // Selects accounts whose last login is strictly before the cutoff, falling back to the
        // registration time if they never logged in. All ids are collected and the result set is
        // closed before deleting, all in one transaction. For example, an account registered
        // before the cutoff that never logged in is purged. One that logged in after the cutoff is
        // kept. Returns the number of accounts purged.
        return transaction(connection -> {
            var ids = new ArrayList<String>();
            try (var statement = prepare(connection, "SELECT account_id FROM accounts WHERE COALESCE(last_login_at, registered_at) < ?", millis(cutoff));
                 var rs = statement.executeQuery()) {
                while (rs.next()) {
                    ids.add(rs.getString(1));
                }
            }
            for (var id : ids) {
                deleteAll(connection, id);
            }
            return ids.size();
        });
    }

    @Override
    public Optional<ConflictRecord> findConflict(String normalizedName) {
        // The first row for the normalized name wins.
        return queryOne("SELECT " + CONFLICT_COLUMNS + " FROM name_conflicts WHERE normalized_name = ?", SqlAccountStore::conflict, normalizedName);
    }

    @Override
    public void insertConflict(ConflictRecord conflict) {
        // resolved is stored as 1 or 0, and empty UUIDs as NULL.
        update("INSERT INTO name_conflicts (" + CONFLICT_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                conflict.conflictId().toString(), conflict.accountId().toString(), conflict.normalizedName(), conflict.reason(), text(conflict.premiumUuid()), text(conflict.offlineUuid()),
                millis(conflict.detectedAt()), conflict.resolved() ? 1 : 0);
    }

    @Override
    public List<ConflictRecord> listConflicts(int limit) {
        // A negative limit is clamped to 0, which returns an empty list.
        return query("SELECT " + CONFLICT_COLUMNS + " FROM name_conflicts ORDER BY detected_at DESC LIMIT ?", SqlAccountStore::conflict, Math.max(limit, 0));
    }

    @Override
    public void insertSession(SessionRecord session) {
        // A null address key stays NULL instead of being hex-encoded.
        update("INSERT INTO sessions (" + SESSION_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?)",
                session.sessionId().toString(), session.accountId().toString(), hex(session.tokenKey()), session.addressKey() == null ? null : hex(session.addressKey()),
                session.accountType().name(), millis(session.createdAt()), millis(session.expiresAt()));
    }

    @Override
    public List<SessionRecord> findSessions(UUID accountId) {
        // Rows come back in no set order; callers that need recency sort them.
        return query("SELECT " + SESSION_COLUMNS + " FROM sessions WHERE account_id = ?", SqlAccountStore::session, accountId.toString());
    }

    @Override
    public Optional<SessionRecord> findSessionByToken(byte[] tokenKey) {
        return queryOne("SELECT " + SESSION_COLUMNS + " FROM sessions WHERE token_key = ?", SqlAccountStore::session, hex(tokenKey));
    }

    @Override
    public void deleteSession(UUID sessionId) {
        update("DELETE FROM sessions WHERE session_id = ?", sessionId.toString());
    }

    @Override
    public void saveTotpSecret(UUID accountId, String secret, boolean confirmed) {
        // Delete then insert in one transaction, so through this method an account holds at most
        // one secret at a time.
        transaction(connection -> {
            execute(connection, "DELETE FROM totp_secrets WHERE account_id = ?", accountId.toString());
            execute(connection, "INSERT INTO totp_secrets (account_id, secret, confirmed) VALUES (?, ?, ?)", accountId.toString(), secret, confirmed ? 1 : 0);
            return null;
        });
    }

    @Override
    public Optional<String> findTotpSecret(UUID accountId, boolean confirmed) {
        // Only a secret in the requested state is returned, so an unconfirmed secret is invisible
        // to a query for a confirmed one.
        return queryOne("SELECT secret FROM totp_secrets WHERE account_id = ? AND confirmed = ?", rs -> rs.getString(1), accountId.toString(), confirmed ? 1 : 0);
    }

    @Override
    public void deleteTotp(UUID accountId) {
        // Recovery codes and the secret are removed together or not at all.
        transaction(connection -> {
            execute(connection, "DELETE FROM recovery_codes WHERE account_id = ?", accountId.toString());
            execute(connection, "DELETE FROM totp_secrets WHERE account_id = ?", accountId.toString());
            return null;
        });
    }

    @Override
    public void insertRecoveryCodes(UUID accountId, List<byte[]> codeKeys) {
        // All codes are inserted or none are, because a failed insert rolls back the earlier ones.
        // An empty list commits nothing.
        transaction(connection -> {
            for (var key : codeKeys) {
                execute(connection, "INSERT INTO recovery_codes (account_id, code_key) VALUES (?, ?)", accountId.toString(), hex(key));
            }
            return null;
        });
    }

    @Override
    public boolean consumeRecoveryCode(UUID accountId, byte[] codeKey) {
        // The delete's row count decides the result. Using the same code a second time deletes
        // zero rows and returns false, so each code works once.
        return update("DELETE FROM recovery_codes WHERE account_id = ? AND code_key = ?", accountId.toString(), hex(codeKey)) > 0;
    }

    @Override
    public void close() {
        dataSource.close();
    }

    /**
     * Column positions follow ACCOUNT_COLUMNS. Unknown account_type names throw.
     */
    private static AccountRecord account(ResultSet rs) throws SQLException {
        return new AccountRecord(UUID.fromString(rs.getString(1)), rs.getString(2), rs.getString(3), UUID.fromString(rs.getString(4)), uuid(rs, 5), uuid(rs, 6),
                AccountType.valueOf(rs.getString(7)), instant(rs, 8), optionalInstant(rs, 9), optionalInstant(rs, 10), rs.getString(11), rs.getInt(12));
    }

    private static ConflictRecord conflict(ResultSet rs) throws SQLException {
        return new ConflictRecord(UUID.fromString(rs.getString(1)), UUID.fromString(rs.getString(2)), rs.getString(3), rs.getString(4), uuid(rs, 5), uuid(rs, 6), instant(rs, 7), rs.getInt(8) != 0);
    }

    private static SessionRecord session(ResultSet rs) throws SQLException {
        // address_key is the only nullable key column and is decoded only when present.
        var addressKey = rs.getString(4);
        return new SessionRecord(UUID.fromString(rs.getString(1)), UUID.fromString(rs.getString(2)), HEX.parseHex(rs.getString(3)), addressKey == null ? null : HEX.parseHex(addressKey),
                AccountType.valueOf(rs.getString(5)), instant(rs, 6), instant(rs, 7));
    }

    /**
     * A NULL column maps to an empty Optional.
     */
    private static Optional<UUID> uuid(ResultSet rs, int column) throws SQLException {
        return Optional.ofNullable(rs.getString(column)).map(UUID::fromString);
    }

    /**
     * getLong reads NULL as 0, which becomes the epoch instant. Columns where NULL has a meaning
     * use optionalInstant instead.
     */
    private static Instant instant(ResultSet rs, int column) throws SQLException {
        return Instant.ofEpochMilli(rs.getLong(column));
    }

    private static Optional<Instant> optionalInstant(ResultSet rs, int column) throws SQLException {
        // wasNull refers to the last column read, so it must be checked right after this getLong.
        var value = rs.getLong(column);
        return rs.wasNull() ? Optional.empty() : Optional.of(Instant.ofEpochMilli(value));
    }

    private static long millis(Instant instant) {
        return instant.toEpochMilli();
    }

    private static String text(Optional<UUID> uuid) {
        return uuid.map(UUID::toString).orElse(null);
    }

    private static String hex(byte[] key) {
        return HEX.formatHex(key);
    }

    /**
     * Reads every row and keeps the first, since the SQL has no LIMIT. For a non-unique column the
     * result follows the database's row order.
     */
    private <T> Optional<T> queryOne(String sql, Row<T> row, Object... parameters) {
        return query(sql, row, parameters).stream().findFirst();
    }

    /**
     * Connection, statement and result set close in reverse order when the block exits. SQL
     * failures surface as IllegalStateException, and a failure inside a row reader aborts the
     * whole query.
     */
    private <T> List<T> query(String sql, Row<T> row, Object... parameters) {
        try (var connection = dataSource.getConnection();
             var statement = prepare(connection, sql, parameters);
             var rs = statement.executeQuery()) {
            var rows = new ArrayList<T>();
            while (rs.next()) {
                rows.add(row.read(rs));
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException("query failed", e);
        }
    }

    /**
     * Returns the affected row count from the single statement, committed in its own transaction.
     */
    private int update(String sql, Object... parameters) {
        return transaction(connection -> execute(connection, sql, parameters));
    }

    /**
     * Runs work on one connection with auto-commit off and commits on success. A SQLException or
     * RuntimeException triggers a rollback and is rethrown. Only SQLExceptions reach the outer
     * catch and get wrapped, while RuntimeExceptions propagate unchanged.
     */
    private <T> T transaction(Work<T> work) {
        try (var connection = dataSource.getConnection()) {
            connection.setAutoCommit(false);
            try {
                var result = work.run(connection);
                connection.commit();
                return result;
            } catch (SQLException | RuntimeException e) {
                // If rollback itself throws, that SQLException replaces the original one.
                connection.rollback();
                throw e;
            } finally {
                // Auto-commit is restored before the connection goes back to the pool, so a later
                // query on the same pooled connection does not run inside a leftover transaction.
                connection.setAutoCommit(true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("update failed", e);
        }
    }

    private static int execute(Connection connection, String sql, Object... parameters) throws SQLException {
        try (var statement = prepare(connection, sql, parameters)) {
            return statement.executeUpdate();
        }
    }

    /**
     * JDBC parameter indexes start at 1, hence i + 1. Null values go through setNull and all
     * others through setObject. If binding fails the statement is closed here, because the
     * caller's try-with-resources never receives it.
     */
    private static PreparedStatement prepare(Connection connection, String sql, Object... parameters) throws SQLException {
        var statement = connection.prepareStatement(sql);
        try {
            for (int i = 0; i < parameters.length; i++) {
                var value = parameters[i];
                if (value == null) {
                    statement.setNull(i + 1, Types.NULL);
                } else {
                    statement.setObject(i + 1, value);
                }
            }
            return statement;
        } catch (SQLException e) {
            statement.close();
            throw e;
        }
    }

    @FunctionalInterface
    private interface Row<T> {
        /**
         * Reads the current row and may throw SQLException, so lambdas can call ResultSet getters
         * directly.
         */
        T read(ResultSet rs) throws SQLException;
    }

    @FunctionalInterface
    private interface Work<T> {
        /**
         * Runs against the transaction's connection and may throw SQLException, which transaction
         * rolls back and wraps.
         */
        T run(Connection connection) throws SQLException;
    }
}
