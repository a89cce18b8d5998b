/*
 * Implements an AccountStore that reads accounts from one SQL table and reports whether that table
 * has the columns it needs. inspect checks the schema through DatabaseMetaData and reads the
 * highest id. listAccounts pages through rows after a given id and turns each row into an
 * AccountRecord with a BCRYPT hash and an OFFLINE, PREMIUM or BEDROCK type. Every SQL fragment,
 * column name and message comes from a private static accessor. On its first call, an accessor
 * runs its stored text through bootstrap and caches the resulting call site in a shared
 * LinkageCell slot, and later calls reuse that slot. A linkage failure is cached too, so it is
 * rethrown on later calls rather than retried.
 */
package auth.db;

import crypto.HashAlgorithm;

import data.AccountRecord;

import plugin.PluginKind;

import account.status.AccountStatus;

import account.store.AccountStore;

import util.AccountUtil;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import account.AccountType;

public final class SqlLoginDatabase implements AccountStore {

    /**
     * Fixed at construction; it is matched against metadata in hasColumn and also concatenated
     * straight into the SQL text in listAccounts and queryMaxId.
     */
    private final String tableName;

    public SqlLoginDatabase() {
        // The default name comes from the slot-0 accessor, so the first no-argument construction
        // links that slot and, through it, the bootstrap handle in slot 1.
        this(defaultTableName());
    }

    public SqlLoginDatabase(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public PluginKind getPlugin() {
        // The same PluginKind that inspect puts on every AccountStatus it builds.
        return PluginKind.LOGINTO;
    }

    @Override
    public AccountStatus inspect(Connection connection) throws SQLException {
        // Holds the advisory notes; it is filled only after both required columns are known to
        // exist.
        List<String> issues = new ArrayList<>();
        DatabaseMetaData metaData = connection.getMetaData();

        // The check short-circuits, so the second column is not looked up when the first is
        // absent. A missing required column ends the method with an unusable status: flag false,
        // max id 0 and a single message with the table name appended. The table itself is never
        // queried in that case.
        if (!hasColumn(metaData, firstRequiredColumn()) || !hasColumn(metaData, secondRequiredColumn())) {
            return new AccountStatus(
                    PluginKind.LOGINTO,
                    false,
                    0L,
                    List.of(missingColumnsMessage() + tableName)
            );
        }

        // The id query runs only after the required-column check passes, and it runs before the
        // optional checks, so an SQLException here means no notes are produced.
        long maxId = queryMaxId(connection);

        // A missing optional column only adds a note; the status stays usable.
        if (!hasColumn(metaData, firstOptionalColumn())) {
            issues.add(firstOptionalMissingNote());
        }

        if (!hasColumn(metaData, secondOptionalColumn())) {
            issues.add(secondOptionalMissingNote());
        }
        // Appended unconditionally after any optional-column notes, so a usable status always
        // carries at least one entry, and this note is always last.
        issues.add(generalNote());

        // List.copyOf gives the status an unmodifiable snapshot, so later edits to issues cannot
        // reach it.
        return new AccountStatus(
                PluginKind.LOGINTO,
                true,
                maxId,
                List.copyOf(issues)
        );
    }

    @Override
    public List<AccountRecord> listAccounts(Connection connection, long afterId, int limit) throws SQLException {
        DatabaseMetaData metaData = connection.getMetaData();
        // Column presence is checked on every call rather than cached, so each page reflects the
        // current schema. Each flag chooses between a real select expression and a fallback
        // expression.
        boolean hasOnline = hasColumn(metaData, onlineColumn());
        boolean hasBedrock = hasColumn(metaData, bedrockColumn());

        String onlineExpr = hasOnline ? onlineSelect() : onlineFallback();
        String bedrockExpr = hasBedrock ? bedrockSelect() : bedrockFallback();

        // The fragments are joined in a fixed order: prefix, online expression, separator, bedrock
        // expression, FROM fragment, table name, suffix.
        String sql = selectPrefix()
                + onlineExpr + selectBetweenFlags()
                + bedrockExpr + selectFromClause()
                + tableName + selectSuffix();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            // The first placeholder in the assembled text receives limit and the second receives
            // afterId, so any edit to the fragments must keep that order. afterId acts as the
            // paging cursor and limit as the page size.
            statement.setInt(1, limit);
            statement.setLong(2, afterId);
            try (ResultSet resultSet = statement.executeQuery()) {
                List<AccountRecord> records = new ArrayList<>();
                while (resultSet.next()) {
                    String username = resultSet.getString(usernameLabel());
                    // getBoolean returns false for SQL NULL, so a flag with no value reads as
                    // unset.
                    boolean premium = resultSet.getBoolean(premiumLabel());
                    boolean bedrock = resultSet.getBoolean(bedrockLabel());
                    // Bedrock takes precedence over premium. With bedrock true and premium true
                    // the type is BEDROCK; with bedrock false and premium true it is PREMIUM; with
                    // both false it stays OFFLINE.
                    AccountType type = AccountType.OFFLINE;
                    if (bedrock) {
                        type = AccountType.BEDROCK;
                    } else if (premium) {
                        type = AccountType.PREMIUM;
                    }

                    // The second field is derived from the username through
                    // AccountUtil.fromUsername, not read from the row. The algorithm is always
                    // BCRYPT, the extra field is the fixed recordExtra text, and both timestamps
                    // are Instant.EPOCH.
                    records.add(new AccountRecord(
                            username,
                            AccountUtil.fromUsername(username),
                            type,
                            resultSet.getString(hashLabel()),
                            HashAlgorithm.BCRYPT,
                            recordExtra(),
                            Instant.EPOCH,
                            Instant.EPOCH
                    ));
                }
                // Rows come back in whatever order the SQL yields, and an empty result gives an
                // empty list. Try-with-resources closes the result set and statement even if
                // mapping a row throws.
                return records;
            }
        }
    }

    /**
     * Metadata is queried with null catalog and schema, so any schema matches. JDBC treats the
     * table and column names as search patterns, so underscore and percent act as wildcards.
     */
    private boolean hasColumn(DatabaseMetaData metaData, String columnName) throws SQLException {
        try (ResultSet rs = metaData.getColumns(null, null, tableName, columnName)) {
            if (rs.next()) {
                return true;
            }
        }

        // Some databases report table names in lower case only
        try (ResultSet rs = metaData.getColumns(null, null, tableName.toLowerCase(), columnName)) {
            // This second lookup alone decides the answer once the first found nothing; for an
            // already lower-case name the same query simply runs twice.
            return rs.next();
        }
    }

    /**
     * Reads the first column of the first row returned by the id query as a long.
     */
    private long queryMaxId(Connection connection) throws SQLException {
        try (Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(maxIdQueryPrefix() + tableName)) {
            if (resultSet.next()) {
                // getLong maps SQL NULL to 0, and a result with no row also yields 0, so callers
                // cannot tell those cases from a real id of 0.
                return resultSet.getLong(1);
            }
            return 0L;
        }
    }

    /**
     * Turns any SQLException from the read, such as an unknown label, into false instead of
     * propagating it.
     */
    private static boolean getBooleanOrFalse(ResultSet resultSet, String columnLabel) {
        try {
            return resultSet.getBoolean(columnLabel);
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Set once in the static initializer from the low 32 bits of System.nanoTime, so its value
     * differs between runs.
     */
    private static int nanoSeed;
    /**
     * Addition binds tighter than XOR, so this is (22504 + 29501) XOR the hex constant XOR the
     * hash of the fully qualified class name. Renaming or moving the class therefore changes the
     * key and the text every accessor produces.
     */
    private static int siteKey = 22504 + 29501 ^ 0x3CF0905E ^ SqlLoginDatabase.class.getName().hashCode();

    static {
        nanoSeed = (int) System.nanoTime();
    }

    // Decodes an encoded string constant and binds it to a constant call site
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded,
                                      int factor, int shift, int lengthFactor) {
        // toCharArray returns a fresh array, so the incoming string is left unchanged.
        char[] characterArray = encoded.toCharArray();
        int n = characterArray.length;
        // The length term is the same at every position; for example, length 10 with lengthFactor
        // 29 mixes 290 into each character.
        int lengthMix = n * lengthFactor;
        for (int index = 0; index < n; index++) {
            // The mask is siteKey XOR index*factor XOR index>>shift XOR lengthMix, because
            // multiplication and shifts bind tighter than XOR. With factor 7 and shift 1, index 3
            // contributes 21 and 1. The compound XOR narrows the result to char, so only the low
            // 16 bits of the mask matter.
            characterArray[index] ^= siteKey ^ index * factor ^ index >> shift ^ lengthMix;
        }
        String string = new String(characterArray);
        // The constant handle has type ()String, which is exactly what LinkageCell.site compares
        // against noArgStringType, and the call site returns this same String for as long as its
        // slot holds it.
        return new ConstantCallSite(MethodHandles.constant(String.class, string));
    }

    private static String defaultTableName() {
        // A null slot means no thread has stored a linked call site or a failure for the default
        // table name yet.
        LinkageCell linked = LinkageCell.cells.get(0);
        if (linked == null) {
            try {
                // The arguments follow bootstrapType's order: lookup, name, expected type, stored
                // text, then factor 7, shift 1 and lengthFactor 29. A LinkageError from linking is
                // cached in the slot instead of the site.
                linked = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 7, 1, 29), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(0, null, error);
            }
        }
        try {
            // A cached error is thrown by get before this point. invokeExact needs the exact
            // ()String type, which the empty argument list and the String cast supply.
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass rethrows the Throwable unchanged, checked exceptions included, and its
            // RuntimeException return type lets this be written as a throw so the compiler accepts
            // the missing return.
            throw LinkageCell.pass(thrown);
        }
    }

    // Caches one linked call site, handle or linkage failure per slot
    private static final class LinkageCell {
        /**
         * Slots 0 through 25: slot 1 holds the bootstrap handle and each other slot belongs to one
         * accessor. Once a slot is set it is never replaced.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(26);
        final Object value;
        /**
         * When non-null, get throws it and value is ignored.
         */
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkageCell keep(int id, Object value, LinkageError error) {
            // compareAndSet installs the new cell only if the slot is still empty, so when threads
            // race the first store wins and every racer returns that same stored cell.
            cells.compareAndSet(id, null, new LinkageCell(value, error));
            return cells.get(id);
        }

        Object get() {
            if (error != null) {
                // The same LinkageError object is rethrown on every call, so linking is not
                // retried for that slot.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, java.lang.Object... args) {
            try {
                // Arguments are passed positionally, so args must match the bootstrap's parameter
                // list; args[2] must be the expected MethodType.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a call site whose target type differs from the requested type, so
                // callers can rely on invokeExact matching.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, java.lang.Object... args) {
            try {
                // Requires at least two parameters with Lookup first before invoking the
                // bootstrap.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The result passes through an identity handle for the class in args[2], so invoke
                // casts or converts it to that type, and a mismatch is wrapped below.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as is, without a new wrapper.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // Starts from IncompatibleClassChangeError and narrows by kind; for example, a
            // NoSuchMethodException becomes a NoSuchMethodError with the same message.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original's cause when present, else the exception itself, so the
            // reflective failure's trace is kept.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // The cast to T is erased, so any Throwable escapes without wrapping and without a
            // throws clause at the call site; the method never actually returns.
            throw (T) e;
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Shared by every accessor, so after the first successful store all of them reuse one
        // handle instead of repeating the lookup.
        LinkageCell linked = LinkageCell.cells.get(1);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(
                        1,
                        MethodHandles.lookup().findStatic(SqlLoginDatabase.class, "bootstrap", bootstrapType()),
                        null
                );
            } catch (java.lang.ReflectiveOperationException error) {
                // Reflective failures are converted to matching LinkageErrors so they can be
                // cached and thrown unchecked from get.
                linked = LinkageCell.keep(1, null, LinkageCell.failure(error));
            } catch (LinkageError error) {
                linked = LinkageCell.keep(1, null, error);
            }
        }
        // A cached failure here also fails every accessor whose own slot is still empty, since
        // each calls this method before linking.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // The order must match bootstrap exactly: Lookup, name, MethodType, stored text, then
        // factor, shift and lengthFactor.
        java.lang.Class<?>[] parameters = new java.lang.Class[7];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = java.lang.String.class;
        parameters[2] = MethodType.class;
        parameters[3] = java.lang.String.class;
        parameters[4] = int.class;
        parameters[5] = int.class;
        parameters[6] = int.class;
        return MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
    }

    private static MethodType noArgStringType() {
        // Used both as the requested type when linking and as the type site compares against the
        // call-site target.
        java.lang.Class<?>[] parameters = new java.lang.Class[0];
        return MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Slot 2, mixing values 5, 3 and 11; this is the first column inspect requires.
     */
    private static String firstRequiredColumn() {
        LinkageCell linked = LinkageCell.cells.get(2);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 5, 3, 11), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(2, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 3, mixing values 4, 4 and 5; this is the second column inspect requires before it
     * queries the table.
     */
    private static String secondRequiredColumn() {
        LinkageCell linked = LinkageCell.cells.get(3);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 4, 4, 5), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(3, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 4; inspect only adds a note when this column is absent.
     */
    private static String firstOptionalColumn() {
        LinkageCell linked = LinkageCell.cells.get(4);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 5, 6, 11), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(4, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 5; the note inspect adds when the slot-4 column is missing.
     */
    private static String firstOptionalMissingNote() {
        LinkageCell linked = LinkageCell.cells.get(5);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(5, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 11, 4, 16), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(5, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 6; the second optional column inspect checks.
     */
    private static String secondOptionalColumn() {
        LinkageCell linked = LinkageCell.cells.get(6);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(6, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 4, 3, 13), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(6, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 7; the note for a missing slot-6 column.
     */
    private static String secondOptionalMissingNote() {
        LinkageCell linked = LinkageCell.cells.get(7);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(7, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 10, 6, 1), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(7, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 8; the note appended to every usable status.
     */
    private static String generalNote() {
        LinkageCell linked = LinkageCell.cells.get(8);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(8, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 6, 4, 18), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(8, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 9; inspect appends the table name directly to this text, with nothing in between.
     */
    private static String missingColumnsMessage() {
        LinkageCell linked = LinkageCell.cells.get(9);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(9, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 7, 1, 1), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(9, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 10; the presence of this column picks onlineSelect over onlineFallback in listAccounts.
     */
    private static String onlineColumn() {
        LinkageCell linked = LinkageCell.cells.get(10);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(10, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 4, 1, 29), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(10, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 11; the presence of this column picks bedrockSelect over bedrockFallback.
     */
    private static String bedrockColumn() {
        LinkageCell linked = LinkageCell.cells.get(11);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(11, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 10, 3, 3), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(11, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 12; placed directly after selectPrefix when the online column exists.
     */
    private static String onlineSelect() {
        LinkageCell linked = LinkageCell.cells.get(12);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(12, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 13, 3, 1), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(12, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 13; used in the same position when the online column is absent.
     */
    private static String onlineFallback() {
        LinkageCell linked = LinkageCell.cells.get(13);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(13, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 8, 2, 13), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(13, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 14; placed after the separator fragment when the bedrock column exists.
     */
    private static String bedrockSelect() {
        LinkageCell linked = LinkageCell.cells.get(14);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(14, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 9, 4, 4), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(14, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 15; used in the same position when the bedrock column is absent.
     */
    private static String bedrockFallback() {
        LinkageCell linked = LinkageCell.cells.get(15);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(15, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 14, 3, 10), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(15, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 16; the final fragment, placed after the table name.
     */
    private static String selectSuffix() {
        LinkageCell linked = LinkageCell.cells.get(16);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(16, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 1, 6, 19), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(16, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 17; the fragment placed immediately before the table name.
     */
    private static String selectFromClause() {
        LinkageCell linked = LinkageCell.cells.get(17);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(17, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 5, 3, 23), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(17, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 18; joins the online expression to the bedrock expression.
     */
    private static String selectBetweenFlags() {
        LinkageCell linked = LinkageCell.cells.get(18);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(18, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 5, 2, 16), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(18, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 19; the opening fragment of the listing query.
     */
    private static String selectPrefix() {
        LinkageCell linked = LinkageCell.cells.get(19);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(19, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 6, 6, 20), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(19, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 20; the label read as each row's username.
     */
    private static String usernameLabel() {
        LinkageCell linked = LinkageCell.cells.get(20);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(20, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 4, 3, 11), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(20, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 21; the label read as the premium flag.
     */
    private static String premiumLabel() {
        LinkageCell linked = LinkageCell.cells.get(21);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(21, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 14, 2, 13), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(21, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 22; the label read as the bedrock flag, which outranks premium.
     */
    private static String bedrockLabel() {
        LinkageCell linked = LinkageCell.cells.get(22);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(22, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 4, 2, 2), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(22, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 23; the label for the stored hash placed in each record.
     */
    private static String hashLabel() {
        LinkageCell linked = LinkageCell.cells.get(23);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(23, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 2, 5, 24), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(23, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 24; a fixed value given to every AccountRecord.
     */
    private static String recordExtra() {
        LinkageCell linked = LinkageCell.cells.get(24);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(24, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 12, 3, 3), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(24, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }

    /**
     * Slot 25; the table name is appended to this text to form the query that queryMaxId runs.
     */
    private static String maxIdQueryPrefix() {
        LinkageCell linked = LinkageCell.cells.get(25);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(25, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), "", 8, 5, 29), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(25, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw LinkageCell.pass(thrown);
        }
    }
}
