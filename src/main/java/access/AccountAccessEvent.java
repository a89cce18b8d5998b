/*
 * Event carrying account and player UUIDs, event time and account type for one access.
 */
package access;

import event.PlayerEvent;

import account.AccountType;

import java.time.Instant;
import java.util.UUID;

public record AccountAccessEvent(UUID accountUuid, UUID playerUuid, Instant occurredTime, AccountType accountType) implements PlayerEvent {
}
