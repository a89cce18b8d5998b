package crypto;

/**
 * Password hash formats: ARGON2ID for new hashes, the others as read from imported accounts.
 */
public enum HashAlgorithm {
    ARGON2ID,
    BCRYPT,
    PBKDF2,
    AUTHME_LEGACY,
    NLOGIN_LEGACY,
    SHA256_LEGACY,
    SHA512,
    SHA512_LEGACY
}
