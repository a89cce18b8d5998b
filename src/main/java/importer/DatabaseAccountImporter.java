/*
 * Reads account rows from one configured table over JDBC and turns them into AccountRecord values,
 * first probing DatabaseMetaData to see which columns the table has. inspect counts rows and
 * builds an AccountStatus with warnings. listAccounts runs one page of a prepared query whose
 * select list depends on the columns found, then works out each row's account type, UUIDs and hash
 * algorithm. Every SQL fragment and column name comes from a textN method. Each textN resolves its
 * string once through CallSiteLink and the bootstrap method, then caches it in an array shared by
 * all instances.
 */
package importer;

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
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import account.AccountType;

/**
 * Imports accounts from an nLogin table, probing which optional columns exist before querying.
 */
public final class DatabaseAccountImporter implements AccountStore {

    /**
     * Used in every metadata lookup and is concatenated straight into each SQL statement, so it
     * must hold a plain table identifier.
     */
    private final String tableName;

    /**
     * Delegates with the default table name that text0() resolves.
     */
    public DatabaseAccountImporter() {
        this(text0());
    }

    public DatabaseAccountImporter(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public PluginKind getPlugin() {
        return PluginKind.NLOGIN;
    }

    /**
     * Returns a status with a false flag and one warning naming the table if the column named by
     * text1() is absent. Otherwise countRows supplies the total, and up to three count queries
     * fill the bcrypt, sha256 and premium figures. Those three queries share one try that swallows
     * SQLException, so any count that fails stays 0. A failure in countRows is not caught and
     * reaches the caller.
     */
    @Override
    public AccountStatus inspect(Connection connection) throws SQLException {
        List<String> warnings = new ArrayList<>();
        DatabaseMetaData meta = connection.getMetaData();
        if (!hasColumn(meta, text1())) {
            return new AccountStatus(PluginKind.NLOGIN, false, 0, List.of(text2() + tableName));
        }
        long total = countRows(connection);
        long bcrypt = 0;
        long sha256 = 0;
        long premium = 0;
        long skipped = 0;
        try (Statement st = connection.createStatement()) {
            boolean hasUuid = hasColumn(meta, text3());
            boolean hasIp = hasColumn(meta, text4());
            boolean hasPremium = hasColumn(meta, text5());
            // The UUID condition chosen here is reused inside ipCond, so both counts use the same
            // UUID filter.
            String uuidCond = hasUuid ? text6() : text7();
            try (ResultSet rs = st.executeQuery(text9() + tableName + text8() + uuidCond)) {
                if (rs.next()) bcrypt = rs.getLong(1);
            }
            if (hasIp) {
                // ipCond wraps uuidCond between two fragments, so the second count narrows the
                // first one's UUID condition with its own test.
                String ipCond = text11() + uuidCond + text10();
                try (ResultSet rs = st.executeQuery(text13() + tableName + text12() + ipCond)) {
                    if (rs.next()) sha256 = rs.getLong(1);
                }
            }
            // Clamped at zero because the two counts can overlap or fail separately. Example:
            // total 100, bcrypt 70, sha256 40 gives 100 - 110 = -10, which is reported as 0.
            skipped = Math.max(0, total - bcrypt - sha256);
            // The premium count runs only when its column exists, so a table without it reports 0
            // premium accounts.
            if (hasPremium) {
                try (ResultSet rs = st.executeQuery(text15() + tableName + text14())) {
                    if (rs.next()) premium = rs.getLong(1);
                }
            }
        } catch (SQLException ignored) {
            // best-effort counts
        }
        // This summary warning is always added, even when the count queries failed and every
        // figure is still zero.
        warnings.add(text20() + skipped + text19() + sha256 + text18() + bcrypt + text17() + premium + text16());

        // A missing column here only adds a warning; the status below is still marked true with
        // the full row count.
        if (!hasColumn(meta, text21())) {
            warnings.add(text22());
        }
        if (!hasColumn(meta, text23())) {
            warnings.add(text24());
        }
        // List.copyOf gives the caller an unmodifiable snapshot of the warnings.
        return new AccountStatus(PluginKind.NLOGIN, true, total, List.copyOf(warnings));
    }

    /**
     * Builds one page of records. limit is bound to the first placeholder and lastId to the
     * second, and the placeholder order lives inside the text fragments, so the two must change
     * together. Rows with a null or blank username are dropped, so a page can hold fewer than
     * limit records.
     */
    @Override
    public List<AccountRecord> listAccounts(Connection connection, long lastId, int limit) throws SQLException {
        // The metadata is probed again on every call. Eight hasColumn checks run per page, and
        // each may issue two metadata queries.
        DatabaseMetaData meta = connection.getMetaData();
        boolean hasId = hasColumn(meta, text25());
        boolean hasName = hasColumn(meta, text26());
        boolean hasRealName = hasColumn(meta, text27());
        boolean hasUuid = hasColumn(meta, text28());
        boolean hasPass = hasColumn(meta, text29());
        boolean hasSalt = hasColumn(meta, text30());
        boolean hasReg = hasColumn(meta, text31());
        boolean hasIp = hasColumn(meta, text32());

        // Each ternary picks one fragment when the column exists and another when it does not.
        // regDateSql and ipSql contribute nothing when their column is missing.
        String idSql = hasId ? text33() : text34();
        String nameSql = hasName ? text35() : text36();
        String realSql = hasRealName ? text37() : text38();
        String uuidSql = hasUuid ? text39() : text40();
        String passSql = hasPass ? text41() : text42();
        String saltSql = hasSalt ? text43() : text44();
        String regSql = hasReg ? text45() : text46();
        String regDateSql = hasReg ? text47() : "";
        String ipSql = hasIp ? text48() : "";
        // whereCore joins the base condition with the optional registration-date and address
        // conditions, in that order.
        String whereCore = text49() + regDateSql + ipSql;

        String sql = text59() + idSql + text58() + nameSql + text57() + realSql + text56()
                + uuidSql + text55() + passSql + text54() + saltSql + text53() + regSql
                + text52() + tableName + text51() + whereCore + text50();
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setInt(1, limit);
            ps.setLong(2, lastId);
            try (ResultSet rs = ps.executeQuery()) {
                List<AccountRecord> rows = new ArrayList<>();
                while (rs.next()) {
                    String username = rs.getString(text60());
                    // Rows without a usable username are skipped before any other field is read.
                    if (username == null || username.isBlank()) continue;
                    String realName = rs.getString(text61());
                    String uuidText = rs.getString(text62());
                    String realUuidText = rs.getString(text63());
                    String stored = rs.getString(text64());
                    String salt = rs.getString(text65());
                    // A row is bedrock if its second UUID column is non-blank or its username
                    // starts with either of two prefixes. Premium requires not bedrock, so bedrock
                    // wins when both apply.
                    boolean bedrock = (realUuidText != null && !realUuidText.isBlank())
                            || username.startsWith(text66()) || username.startsWith(text67());
                    boolean premium = !bedrock && uuidText != null && !uuidText.isBlank();
                    AccountType type = AccountType.OFFLINE;
                    UUID storedUuid;
                    Optional<UUID> premiumUuid = Optional.empty();
                    // Bedrock stored UUID fallback chain: realUuidText, then realName, then the
                    // offline UUID derived from the username.
                    if (bedrock) {
                        type = AccountType.BEDROCK;
                        storedUuid = parseUuid(realUuidText);
                        if (storedUuid == null) storedUuid = parseUuid(realName);
                        if (storedUuid == null) storedUuid = AccountUtil.offlineUuid(username);
                    } else if (premium) {
                        type = AccountType.PREMIUM;
                        // premiumUuid is empty when uuidText is not a 32-character value that
                        // parses.
                        UUID real = parseUuid(uuidText);
                        premiumUuid = Optional.ofNullable(real);
                        storedUuid = parseUuid(realName);
                        // The stored UUID falls back to the offline one when realName does not
                        // parse or equals the premium UUID. This keeps storedUuid different from a
                        // present premium UUID. Example: realName and uuidText hold the same 32
                        // characters, so storedUuid becomes offlineUuid(username).
                        if (storedUuid == null || (real != null && storedUuid.equals(real))) {
                            storedUuid = AccountUtil.offlineUuid(username);
                        }
                    } else {
                        // Offline rows use realName when it parses, otherwise the UUID derived
                        // from the username.
                        storedUuid = parseUuid(realName);
                        if (storedUuid == null) storedUuid = AccountUtil.offlineUuid(username);
                    }
                    // Prefix tests run top to bottom and the first match wins. A non-blank hash
                    // with no known prefix keeps BCRYPT, the text68() salt and the stored value
                    // unchanged.
                    HashAlgorithm algo = HashAlgorithm.BCRYPT;
                    String outSalt = text68();
                    String outHash = stored == null ? "" : stored;
                    // A null or blank stored value yields an empty hash, still tagged BCRYPT.
                    if (stored == null || stored.isBlank()) {
                        algo = HashAlgorithm.BCRYPT;
                        outHash = "";
                    } else if (stored.startsWith(text69()) || stored.startsWith(text70())) {
                        algo = HashAlgorithm.ARGON2ID;
                        outSalt = "";
                    } else if (stored.startsWith(text71()) || stored.startsWith(text72())) {
                        algo = HashAlgorithm.NLOGIN_LEGACY;
                        outSalt = text78();
                    } else if (stored.startsWith(text73()) || stored.startsWith(text74())
                            || stored.startsWith(text75())) {
                        algo = HashAlgorithm.BCRYPT;
                        outSalt = text77();
                    } else if (stored.startsWith(text76())) {
                        algo = HashAlgorithm.PBKDF2;
                        outSalt = "";
                    }
                    // AccountUtil.readInstant reads each timestamp by column label from the
                    // current row.
                    Instant registered = AccountUtil.readInstant(rs, text79());
                    Instant lastLogin = AccountUtil.readInstant(rs, text80());
                    Optional<String> lastIp = salt != null && !salt.isBlank()
                            ? Optional.of(salt.trim()) : Optional.empty();
                    rows.add(new AccountRecord(username, storedUuid, type, outHash, algo,
                            outSalt, registered, lastLogin, premiumUuid, lastIp));
                }
                return rows;
            }
        }
    }

    /**
     * Tries the table name as given, then lowercased with Locale.ROOT so the result does not
     * depend on the default locale. Null catalog and schema match any catalog and schema. JDBC
     * treats the table and column arguments as patterns, so '_' and '%' in them act as wildcards.
     */
    private boolean hasColumn(DatabaseMetaData meta, String column) throws SQLException {
        try (ResultSet rs = meta.getColumns(null, null, tableName, column)) {
            if (rs.next()) return true;
        }
        try (ResultSet rs = meta.getColumns(null, null, tableName.toLowerCase(Locale.ROOT), column)) {
            return rs.next();
        }
    }

    /**
     * Returns 0 if the count query yields no row.
     */
    private long countRows(Connection connection) throws SQLException {
        try (Statement st = connection.createStatement();
                ResultSet rs = st.executeQuery(text81() + tableName)) {
            return rs.next() ? rs.getLong(1) : 0;
        }
    }

    // Splits a 32-character value into the five UUID groups and parses it; null if that fails.
    private static UUID parseUuid(String value) {
        // Only exactly 32 characters are accepted, so an already separated 36-character UUID
        // returns null. The value is cut at 0-8, 8-12, 12-16, 16-20 and 20-32, joined with the
        // text85()..text82() separators, and any parse exception becomes null.
        if (value == null || value.length() != 32) return null;
        try {
            return UUID.fromString(value.substring(0, 8) + text85() + value.substring(8, 12) + text84()
                    + value.substring(12, 16) + text83() + value.substring(16, 20) + text82()
                    + value.substring(20, 32));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Each textN method passes its own cell index, the encoded text and three decoding parameters
     * to CallSiteLink.get. After the first call, the cached call site returns the same string.
     */
    private static String text0() {
        return CallSiteLink.get(0, "", 6, 2, 3);
    }

    /**
     * Index 1 is skipped because cell 1 holds the bootstrap handle. The text methods use cells 0
     * and 2 to 86.
     */
    private static String text1() {
        return CallSiteLink.get(2, "", 7, 1, 7);
    }

    private static String text2() {
        return CallSiteLink.get(3, "", 14, 1, 9);
    }

    private static String text3() {
        return CallSiteLink.get(4, "", 5, 5, 27);
    }

    private static String text4() {
        return CallSiteLink.get(5, "", 7, 5, 5);
    }

    private static String text5() {
        return CallSiteLink.get(6, "", 10, 2, 5);
    }

    private static String text6() {
        return CallSiteLink.get(7, "", 8, 4, 27);
    }

    private static String text7() {
        return CallSiteLink.get(8, "", 11, 4, 13);
    }

    private static String text8() {
        return CallSiteLink.get(9, "", 8, 4, 24);
    }

    private static String text9() {
        return CallSiteLink.get(10, "", 8, 6, 2);
    }

    private static String text10() {
        return CallSiteLink.get(11, "", 11, 2, 20);
    }

    private static String text11() {
        return CallSiteLink.get(12, "", 8, 3, 16);
    }

    private static String text12() {
        return CallSiteLink.get(13, "", 1, 2, 12);
    }

    private static String text13() {
        return CallSiteLink.get(14, "", 14, 6, 3);
    }

    private static String text14() {
        return CallSiteLink.get(15, "", 6, 3, 29);
    }

    private static String text15() {
        return CallSiteLink.get(16, "", 10, 5, 4);
    }

    private static String text16() {
        return CallSiteLink.get(17, "", 14, 6, 6);
    }

    private static String text17() {
        return CallSiteLink.get(18, "", 5, 4, 25);
    }

    private static String text18() {
        return CallSiteLink.get(19, "", 2, 4, 25);
    }

    private static String text19() {
        return CallSiteLink.get(20, "", 2, 1, 10);
    }

    private static String text20() {
        return CallSiteLink.get(21, "", 5, 4, 21);
    }

    private static String text21() {
        return CallSiteLink.get(22, "", 6, 2, 30);
    }

    private static String text22() {
        return CallSiteLink.get(23, "", 8, 4, 13);
    }

    private static String text23() {
        return CallSiteLink.get(24, "", 11, 2, 10);
    }

    private static String text24() {
        return CallSiteLink.get(25, "", 1, 2, 27);
    }

    private static String text25() {
        return CallSiteLink.get(26, "", 3, 1, 14);
    }

    private static String text26() {
        return CallSiteLink.get(27, "", 6, 2, 18);
    }

    private static String text27() {
        return CallSiteLink.get(28, "", 2, 1, 22);
    }

    private static String text28() {
        return CallSiteLink.get(29, "", 14, 3, 10);
    }

    private static String text29() {
        return CallSiteLink.get(30, "", 2, 3, 8);
    }

    private static String text30() {
        return CallSiteLink.get(31, "", 4, 2, 18);
    }

    private static String text31() {
        return CallSiteLink.get(32, "", 6, 5, 2);
    }

    private static String text32() {
        return CallSiteLink.get(33, "", 5, 3, 9);
    }

    private static String text33() {
        return CallSiteLink.get(34, "", 13, 2, 22);
    }

    private static String text34() {
        return CallSiteLink.get(35, "", 14, 3, 8);
    }

    private static String text35() {
        return CallSiteLink.get(36, "", 6, 1, 25);
    }

    private static String text36() {
        return CallSiteLink.get(37, "", 11, 6, 22);
    }

    private static String text37() {
        return CallSiteLink.get(38, "", 1, 4, 26);
    }

    private static String text38() {
        return CallSiteLink.get(39, "", 6, 6, 19);
    }

    private static String text39() {
        return CallSiteLink.get(40, "", 12, 4, 4);
    }

    private static String text40() {
        return CallSiteLink.get(41, "", 14, 5, 20);
    }

    private static String text41() {
        return CallSiteLink.get(42, "", 7, 3, 17);
    }

    private static String text42() {
        return CallSiteLink.get(43, "", 4, 4, 11);
    }

    private static String text43() {
        return CallSiteLink.get(44, "", 6, 3, 14);
    }

    private static String text44() {
        return CallSiteLink.get(45, "", 10, 4, 14);
    }

    private static String text45() {
        return CallSiteLink.get(46, "", 5, 5, 23);
    }

    private static String text46() {
        return CallSiteLink.get(47, "", 6, 5, 21);
    }

    private static String text47() {
        return CallSiteLink.get(48, "", 12, 6, 9);
    }

    private static String text48() {
        return CallSiteLink.get(49, "", 11, 1, 10);
    }

    private static String text49() {
        return CallSiteLink.get(50, "", 12, 3, 13);
    }

    private static String text50() {
        return CallSiteLink.get(51, "", 1, 2, 10);
    }

    private static String text51() {
        return CallSiteLink.get(52, "", 4, 6, 1);
    }

    private static String text52() {
        return CallSiteLink.get(53, "", 12, 6, 12);
    }

    private static String text53() {
        return CallSiteLink.get(54, "", 4, 4, 12);
    }

    private static String text54() {
        return CallSiteLink.get(55, "", 14, 6, 27);
    }

    private static String text55() {
        return CallSiteLink.get(56, "", 8, 6, 11);
    }

    private static String text56() {
        return CallSiteLink.get(57, "", 1, 4, 24);
    }

    private static String text57() {
        return CallSiteLink.get(58, "", 12, 5, 18);
    }

    private static String text58() {
        return CallSiteLink.get(59, "", 4, 6, 28);
    }

    private static String text59() {
        return CallSiteLink.get(60, "", 1, 4, 28);
    }

    private static String text60() {
        return CallSiteLink.get(61, "", 10, 4, 28);
    }

    private static String text61() {
        return CallSiteLink.get(62, "", 3, 6, 14);
    }

    private static String text62() {
        return CallSiteLink.get(63, "", 1, 4, 27);
    }

    private static String text63() {
        return CallSiteLink.get(64, "", 12, 6, 24);
    }

    private static String text64() {
        return CallSiteLink.get(65, "", 2, 1, 21);
    }

    private static String text65() {
        return CallSiteLink.get(66, "", 6, 5, 4);
    }

    private static String text66() {
        return CallSiteLink.get(67, "", 9, 2, 19);
    }

    private static String text67() {
        return CallSiteLink.get(68, "", 2, 4, 7);
    }

    private static String text68() {
        return CallSiteLink.get(69, "", 3, 5, 14);
    }

    private static String text69() {
        return CallSiteLink.get(70, "", 2, 4, 28);
    }

    private static String text70() {
        return CallSiteLink.get(71, "", 12, 6, 17);
    }

    private static String text71() {
        return CallSiteLink.get(72, "", 5, 1, 23);
    }

    private static String text72() {
        return CallSiteLink.get(73, "", 3, 6, 7);
    }

    private static String text73() {
        return CallSiteLink.get(74, "", 3, 5, 27);
    }

    private static String text74() {
        return CallSiteLink.get(75, "", 7, 1, 3);
    }

    private static String text75() {
        return CallSiteLink.get(76, "", 8, 4, 2);
    }

    private static String text76() {
        return CallSiteLink.get(77, "", 14, 4, 29);
    }

    private static String text77() {
        return CallSiteLink.get(78, "", 8, 1, 27);
    }

    private static String text78() {
        return CallSiteLink.get(79, "", 8, 3, 12);
    }

    private static String text79() {
        return CallSiteLink.get(80, "", 2, 6, 12);
    }

    private static String text80() {
        return CallSiteLink.get(81, "", 11, 3, 12);
    }

    private static String text81() {
        return CallSiteLink.get(82, "", 8, 3, 9);
    }

    private static String text82() {
        return CallSiteLink.get(83, "", 9, 4, 29);
    }

    private static String text83() {
        return CallSiteLink.get(84, "", 3, 5, 25);
    }

    private static String text84() {
        return CallSiteLink.get(85, "", 4, 4, 20);
    }

    private static String text85() {
        return CallSiteLink.get(86, "", 1, 3, 17);
    }

    /**
     * Holds either a linked value or the LinkageError that linking raised, one per cell of the
     * shared array.
     */
    private static final class CallSiteLink {
        /**
         * Its size of 87 covers the bootstrap-handle cell plus the 86 cells used by text0 to
         * text85.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(87);

        // Links the call site of the given cell once, then returns the string its target yields.
        static String get(int cell, String encoded, int mul, int shift, int factor) {
            // An empty cell is linked here. A LinkageError is stored too, so later calls rethrow
            // the same error instead of retrying.
            CallSiteLink link = cells.get(cell);
            if (link == null) {
                try {
                    // The arguments follow bootstrapType: lookup, an empty name, the ()String
                    // type, then the encoded text and three ints. site checks arguments[2] against
                    // the returned target.
                    link = keep(cell, site(bootstrapHandle(), MethodHandles.lookup(), "", methodType(),
                            encoded, mul, shift, factor), null);
                } catch (LinkageError error) {
                    link = keep(cell, null, error);
                }
            }
            try {
                // invokeExact needs the call's type to be exactly ()String, which the String cast
                // supplies. A cached LinkageError is thrown by link.get() before this point.
                return (String) ((CallSite) link.get()).getTarget().invokeExact();
            } catch (Throwable throwable) {
                // pass rethrows the throwable unchanged, whether checked or not.
                throw pass(throwable);
            }
        }

        /**
         * compareAndSet only fills an empty cell, so when threads race the first stored link wins.
         * Reading the cell back makes every caller use that winner even if its own attempt lost.
         */
        static CallSiteLink keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLink(value, error));
            return cells.get(index);
        }

        final Object value;

        final LinkageError error;

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Throws the recorded linking error each time, so one failure is seen by every later
         * caller of that cell.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap handle, then checks that the result is a CallSite whose target
         * type equals arguments[2]. Errors propagate as they are; any other throwable is wrapped
         * in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object value = bootstrap.invokeWithArguments(arguments);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) value).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Rejects handles with fewer than two parameters or a first parameter other than Lookup.
         * It then invokes the handle and passes the result through an identity handle for the
         * class in arguments[2], which converts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Because of erasure the cast to T is unchecked, so the original throwable is thrown
         * without wrapping. The RuntimeException return type lets callers write throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }

        /**
         * Returns the cause directly when it is already a LinkageError. Otherwise it maps
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException to the matching
         * error, and anything else to IncompatibleClassChangeError. The new error's cause is the
         * original cause, or the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError replacement = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                replacement = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                replacement = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                replacement = new NoSuchFieldError(error.getMessage());
            }
            replacement.initCause(error.getCause() == null ? error : error.getCause());
            return replacement;
        }
    }

    /**
     * Part of every character mask in bootstrap. It depends on the class's fully qualified name,
     * so renaming or moving the class changes every decoded string.
     */
    private static int xorKey;

    /**
     * Set at class initialization to the low 32 bits of System.nanoTime().
     */
    private static int startNanos;

    static {
        startNanos = (int) System.nanoTime();
        // '+' binds tighter than '^', so 21739 + 12388 = 34127 is computed first. That sum is then
        // XORed with the hex constant and the class name's hashCode.
        xorKey = 21739 + 12388 ^ 0x9606380c ^ DatabaseAccountImporter.class.getName().hashCode();
    }

    // Decodes a string constant and binds it to a constant call site.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String type, MethodType ignored,
            String encoded, int mul, int shift, int factor) {
        // Each character is XORed with xorKey ^ (index * mul) ^ (index >> shift) ^ key, where key
        // is length times factor. '*' and '>>' bind tighter than '^'. Example: index 3, mul 6,
        // shift 2 contributes 18 ^ 0. The compound assignment keeps only the low 16 bits.
        char[] chars = encoded.toCharArray();
        int count = chars.length;
        int key = count * factor;
        for (int index = 0; index < count; index++) {
            chars[index] ^= xorKey ^ index * mul ^ index >> shift ^ key;
        }
        String value = new String(chars);
        // A ConstantCallSite's target never changes, so the cached link always returns this one
        // string.
        return new ConstantCallSite(MethodHandles.constant(String.class, value));
    }

    /**
     * Looks up the static bootstrap method once and caches the handle in cell 1 under the same
     * first-writer rule. A reflective failure is converted by failure, and the stored error is
     * rethrown on every later call.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                MethodHandle result = MethodHandles.lookup().findStatic(DatabaseAccountImporter.class,
                        "bootstrap", bootstrapType());
                link = CallSiteLink.keep(1, result, null);
            } catch (ReflectiveOperationException error) {
                link = CallSiteLink.keep(1, null, CallSiteLink.failure(error));
            } catch (LinkageError error) {
                link = CallSiteLink.keep(1, null, error);
            }
        }
        return (MethodHandle) link.get();
    }

    /**
     * Must match the bootstrap method's parameters exactly, or findStatic fails with
     * NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class, int.class, int.class, int.class);
    }

    /**
     * site compares the bootstrap's target type against this type; the invokeExact call in get
     * uses the same type.
     */
    private static MethodType methodType() {
        return MethodType.methodType(String.class);
    }
}
