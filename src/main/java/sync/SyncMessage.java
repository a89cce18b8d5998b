package sync;

import account.AccountType;

import java.time.Instant;
import java.util.UUID;

/**
 * Login state of one player, sent between proxy and backend.
 */
public record SyncMessage(
        UUID playerUuid,
        UUID accountId,
        AccountType accountType,
        boolean authenticated,
        Instant timestamp,
        String nonce,
        String destinationServer) {
}
