/*
 * Pulls pages of accounts from a PluginSource and writes each new one into the AccountStore. For
 * each record it computes keyed name and UUID lookups with the ImportSettings. A record whose name
 * or UUID key already exists is counted as skipped, and a runtime failure on one record is counted
 * as failed without stopping the run. Progress is reported after every page, and a short page ends
 * the import.
 */
package importing;

import account.AccountType;

import account.store.PluginSource;

import app.text.TextNormalizer;

import auth.AccountService;

import credential.CredentialRecord;

import importsettings.ImportSettings;

import records.AccountRecord;

import report.ImportResult;

import store.AccountStore;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Copies the accounts a source yields into the main store, one page at a time. An account whose
 * name or UUID is already taken is skipped.
 */
public final class AccountImporter {
    /**
     * Version number written into every imported account record.
     */
    private static final int ACCOUNT_VERSION = 1;
    private final AccountStore accountStore;
    private final ImportSettings hasher;
    private final Clock clock;
    private final String serverName;

    public AccountImporter(AccountStore accountStore, ImportSettings hasher, Clock clock, String serverName) {
        this.accountStore = accountStore;
        this.hasher = hasher;
        this.clock = clock;
        this.serverName = serverName;
    }

    /**
     * Returns the running totals of scanned, imported, skipped and failed records. An SQLException
     * from the source ends the whole run, while a RuntimeException fails only the current record.
     */
    public ImportResult importAll(Connection connection, PluginSource source, int batchSize, Consumer<ImportProgress> progress) throws SQLException {
        long scanned = 0;
        long imported = 0;
        long skipped = 0;
        long failed = 0;
        long offset = 0;
        while (true) {
            List<data.AccountRecord> page = source.listAccounts(connection, offset, batchSize);
            // The offset advances by the rows actually returned, matching the source's skip-rows
            // paging.
            offset += page.size();
            for (data.AccountRecord record : page) {
                scanned++;
                try {
                    byte[] nameKey = AccountService.nameKey(hasher, record.username());
                    byte[] uuidKey = AccountService.uuidKey(hasher, record.uuid());
                    // An existing name or UUID skips the record. A duplicate within the same run
                    // is also skipped, because the first copy is already inserted when the second
                    // is checked.
                    if (accountStore.findByNameKey(nameKey).isPresent() || accountStore.findByUuidKey(uuidKey).isPresent()) {
                        skipped++;
                        continue;
                    }
                    insert(record, nameKey, uuidKey);
                    imported++;
                } catch (RuntimeException e) {
                    failed++;
                }
            }
            progress.accept(new ImportProgress(scanned, imported, skipped, failed));
            // With batchSize 100 and 250 rows, pages of 100, 100 and 50 arrive, and the third ends
            // the loop. With exactly 200 rows, an extra empty page is fetched before returning.
            if (page.size() < batchSize) {
                return new ImportResult(scanned, imported, skipped, failed);
            }
        }
    }

    private void insert(data.AccountRecord record, byte[] nameKey, byte[] uuidKey) {
        UUID accountId = UUID.randomUUID();
        Instant now = clock.instant();
        // The EPOCH value that sources use for "never logged in" becomes an empty last login.
        Optional<Instant> lastLogin = record.lastLoginAt().equals(Instant.EPOCH) ? Optional.empty() : Optional.of(record.lastLoginAt());
        // The record's UUID is stored as the offline UUID only for OFFLINE accounts.
        Optional<UUID> offlineUuid = record.accountType() == AccountType.OFFLINE ? Optional.of(record.uuid()) : Optional.empty();
        // The stored account gets a fresh random id, the source name plus its normalized form, the
        // source UUID as the active UUID, no lock time, this server's name and ACCOUNT_VERSION.
        AccountRecord account = new AccountRecord(accountId, record.username(), TextNormalizer.normalize(record.username()), record.uuid(),
                record.premiumUuid(), offlineUuid, record.accountType(), record.registeredAt(), lastLogin, Optional.empty(), serverName, ACCOUNT_VERSION);
        // The imported hash is kept as is with its algorithm and parameters, updatedAt is the
        // import time, and no password change is required.
        CredentialRecord credential = new CredentialRecord(accountId, record.passwordHash(), record.algorithm(), record.hashParameters(), now, false);
        accountStore.insertAccount(account, credential, nameKey, uuidKey);
    }

    public record ImportProgress(long scanned, long imported, long skipped, long failed) {
    }
}
