package sessionrecord;

import account.AccountType;

import java.time.Instant;
import java.util.UUID;

/**
 * A stored session; token and address are kept only as index keys.
 */
public record SessionRecord(UUID sessionId, UUID accountId, byte[] tokenKey, byte[] addressKey, AccountType accountType, Instant createdAt, Instant expiresAt) {
}
