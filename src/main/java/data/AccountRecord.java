/*
 * Carries an account read from another plug-in's tables into the importer, which turns it into the
 * main store's account and credential records.
 */
package data;

import account.AccountType;

import crypto.HashAlgorithm;

import java.time.Instant;
import java.util.Optional;
import java.util.UUID;

/**
 * One account as read from another plug-in's database.
 */
public record AccountRecord(
    String username,
    UUID uuid,
    AccountType accountType,
    String passwordHash,
    HashAlgorithm algorithm,
    String hashParameters,
    Instant registeredAt,
    Instant lastLoginAt,
    Optional<UUID> premiumUuid,
    Optional<String> lastIp
) {
    /**
     * Shorter form for sources that know no premium UUID or last IP; both are set to
     * Optional.empty().
     */
    public AccountRecord(String username, UUID uuid, AccountType accountType, String passwordHash, HashAlgorithm algorithm,
                         String hashParameters, Instant registeredAt, Instant lastLoginAt) {
        this(username, uuid, accountType, passwordHash, algorithm, hashParameters, registeredAt, lastLoginAt, Optional.empty(), Optional.empty());
    }
}
