/*
 * Player event carrying the registered name and account type of a new account.
 */
package registration;

import event.PlayerEvent;

import account.AccountType;

import java.time.Instant;
import java.util.UUID;

public record RegistrationEvent(UUID accountUuid, UUID playerUuid, Instant occurredTime, String name, AccountType type) implements PlayerEvent {
}
