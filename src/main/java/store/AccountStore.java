package store;

import account.AccountType;
import action.AuthAction;
import conflictrecord.ConflictRecord;
import credential.CredentialRecord;
import eventtype.AccountEventType;
import records.AccountRecord;
import sessionrecord.SessionRecord;

import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Main account store. Keys are index hashes; every method throws unchecked exceptions only.
 */
public interface AccountStore extends AutoCloseable {
    Optional<AccountRecord> findByNameKey(byte[] nameKey);

    Optional<AccountRecord> findByUuidKey(byte[] uuidKey);

    Optional<AccountRecord> findAccount(UUID accountId);

    /**
     * Accounts whose name key, UUID key or any login address key equals the given key.
     */
    List<AccountRecord> findAccountsByKey(byte[] key);

    /**
     * The address key of the latest successful login.
     */
    Optional<byte[]> findLinkKey(UUID accountId);

    Optional<CredentialRecord> findCredential(UUID accountId);

    void insertAccount(AccountRecord account, CredentialRecord credential, byte[] nameKey, byte[] uuidKey);

    void updateAccount(AccountRecord account, byte[] uuidKey);

    void updateCredential(CredentialRecord credential);

    void recordLogin(UUID accountId, Instant at);

    void recordAttempt(UUID accountId, byte[] addressKey, AuthAction action, boolean success, Instant at);

    void recordEvent(UUID accountId, AccountEventType type, String actor, String detail, Instant at);

    void setLockedUntil(UUID accountId, Optional<Instant> lockedUntil);

    void clearSessions(UUID accountId);

    void setSuspended(UUID accountId, boolean suspended);

    void setAccountType(UUID accountId, AccountType accountType);

    void setPremiumUuid(UUID accountId, UUID premiumUuid);

    void deleteRecords(UUID accountId);

    int purgeBefore(Instant cutoff);

    Optional<ConflictRecord> findConflict(String normalizedName);

    void insertConflict(ConflictRecord conflict);

    List<ConflictRecord> listConflicts(int limit);

    void insertSession(SessionRecord session);

    List<SessionRecord> findSessions(UUID accountId);

    Optional<SessionRecord> findSessionByToken(byte[] tokenKey);

    void deleteSession(UUID sessionId);

    /**
     * Saves the account's TOTP secret, replacing any earlier one.
     */
    void saveTotpSecret(UUID accountId, String secret, boolean confirmed);

    Optional<String> findTotpSecret(UUID accountId, boolean confirmed);

    /**
     * Removes the TOTP secret and all recovery codes.
     */
    void deleteTotp(UUID accountId);

    void insertRecoveryCodes(UUID accountId, List<byte[]> codeKeys);

    /**
     * Deletes the code; true if it was stored.
     */
    boolean consumeRecoveryCode(UUID accountId, byte[] codeKey);

    @Override
    void close();
}
