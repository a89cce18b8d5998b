/*
 * Creates, prunes and checks remembered login sessions in an AccountStore that is passed into each
 * call. openSession makes a random token and stores only hasher.hash of it, along with a hashed
 * address. The plain token goes back to the caller in a SessionTicket. validateSession picks the
 * newest stored session that still matches, while validateToken finds one by the token's hash.
 * Both checks go through matches. When sessions are disabled, every operation reports empty or
 * INVALID.
 */
package session;

import account.AccountType;
import importsettings.ImportSettings;
import sessionrecord.SessionRecord;
import store.AccountStore;
import ticket.SessionTicket;

import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;

/**
 * Opens and checks stored login sessions. Tokens and addresses are stored only as index keys;
 * sessions can be bound to the address and the account type.
 */
public final class SessionManager {
    private final SessionSettings settings;
    private final ImportSettings hasher;
    private final Clock clock;
    private final SecureRandom random;

    public SessionManager(SessionSettings settings, ImportSettings hasher, Clock clock, SecureRandom random) {
        this.settings = settings;
        this.hasher = hasher;
        this.clock = clock;
        this.random = random;
    }

    public SessionSettings settings() {
        return settings;
    }

    public Optional<SessionTicket> openSession(AccountStore store, UUID accountId, AccountType accountType, String address) {
        if (!settings.enabled()) {
            return Optional.empty();
        }
        // 32 random bytes encode to a 43-character URL-safe token without padding.
        var bytes = new byte[32];
        random.nextBytes(bytes);
        var token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        var now = clock.instant();
        // Only the hash reaches the store; the plain token leaves this method solely in the
        // returned ticket.
        var session = new SessionRecord(UUID.randomUUID(), accountId, hasher.hash(token), addressKey(address), accountType, now, now.plus(settings.duration()));
        store.insertSession(session);
        // Drop expired sessions and, beyond the maximum per account, the oldest ones.
        var kept = 0;
        // The list includes the session just inserted, so it counts toward the maximum.
        var sessions = new ArrayList<>(store.findSessions(accountId));
        // Sorting newest first makes the counter keep the most recent sessions.
        sessions.sort(Comparator.comparing(SessionRecord::createdAt).reversed());
        for (var stored : sessions) {
            // A session counts as expired once now is at or after expiresAt. Expired sessions are
            // deleted without being counted, because the short-circuit skips ++kept for them. With
            // a maximum of 3 and four live sessions, the counter reaches 4 on the oldest, which is
            // deleted.
            if (!now.isBefore(stored.expiresAt()) || ++kept > settings.maximumPerAccount()) {
                store.deleteSession(stored.sessionId());
            }
        }
        return Optional.of(new SessionTicket(session.sessionId(), token, session.expiresAt()));
    }

    public Validation validateSession(AccountStore store, UUID accountId, String address, AccountType accountType) {
        if (!settings.enabled()) {
            return Validation.INVALID;
        }
        var addressKey = addressKey(address);
        // Several sessions may match; the most recently created one is returned.
        return store.findSessions(accountId).stream()
                .filter(session -> matches(session, addressKey, accountType))
                .max(Comparator.comparing(SessionRecord::createdAt))
                .map(session -> new Validation(true, Optional.of(session)))
                .orElse(Validation.INVALID);
    }

    public Validation validateToken(AccountStore store, String token, String address, AccountType accountType) {
        // Null or empty tokens are rejected before any hashing.
        if (!settings.enabled() || token == null || token.isEmpty()) {
            return Validation.INVALID;
        }
        var addressKey = addressKey(address);
        // The token is hashed the same way openSession stored it, so the lookup is by hash
        // equality.
        return store.findSessionByToken(hasher.hash(token))
                .filter(session -> matches(session, addressKey, accountType))
                .map(session -> new Validation(true, Optional.of(session)))
                .orElse(Validation.INVALID);
    }

    private boolean matches(SessionRecord session, byte[] addressKey, AccountType accountType) {
        // A session is live only while now is strictly before expiresAt. With bindIp,
        // Arrays.equals makes a null stored key equal only a null request key, so a session opened
        // without an address matches only requests without one. With bindAccountType, the account
        // types must be identical.
        return clock.instant().isBefore(session.expiresAt())
                && (!settings.bindIp() || Arrays.equals(session.addressKey(), addressKey))
                && (!settings.bindAccountType() || session.accountType() == accountType);
    }

    private byte[] addressKey(String address) {
        // Null or blank addresses yield a null key instead of being hashed.
        return address == null || address.isBlank() ? null : hasher.hash(address);
    }

    public record Validation(boolean valid, Optional<SessionRecord> session) {
        /**
         * One shared invalid result that carries no session.
         */
        private static final Validation INVALID = new Validation(false, Optional.empty());
    }
}
