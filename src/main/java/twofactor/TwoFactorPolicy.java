/*
 * Keeps a TOTP second factor for an account in the AccountStore passed to each call. Setup has two
 * steps: beginSetup checks the password and stores a fresh secret with the flag false (pending),
 * and confirmSetup needs that pending secret, the password again and a valid code before it stores
 * the secret with the flag true and adds recovery codes. Login checks look only at the confirmed
 * secret, or they consume a recovery code by its key. Recovery codes leave as text once, from
 * confirmSetup, and are stored only as keys that the hasher field makes from their normalized
 * text.
 */
package twofactor;

import codec.Base32Codec;
import importsettings.ImportSettings;
import password.PasswordHasher;
import secondfactor.SecondFactorResult;
import store.AccountStore;
import totp.TotpVerifier;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

/**
 * TOTP second factor: a secret stays pending until a code confirms it; confirmation issues
 * one-time recovery codes, stored only as index keys.
 */
public final class TwoFactorPolicy {
    /**
     * Eight recovery codes per confirmation, each from five random bytes; five bytes are 40 bits,
     * which standard Base32 writes as exactly eight characters.
     */
    private static final int RECOVERY_CODES = 8;
    private static final int RECOVERY_CODE_BYTES = 5;
    private final TotpVerifier totp;
    private final PasswordHasher passwordHasher;
    private final ImportSettings hasher;
    private final SecureRandom random;
    private final String issuer;

    public TwoFactorPolicy(TotpVerifier totp, PasswordHasher passwordHasher, ImportSettings hasher, SecureRandom random, String issuer) {
        this.totp = totp;
        this.passwordHasher = passwordHasher;
        this.hasher = hasher;
        this.random = random;
        this.issuer = issuer;
    }

    /**
     * Only a confirmed secret (flag true) counts, so a setup that was begun but not confirmed does
     * not yet gate login.
     */
    public boolean requiresSecondFactor(AccountStore store, UUID accountId) {
        return store.findTotpSecret(accountId, true).isPresent();
    }

    /**
     * Without a confirmed secret the Optional is empty and the result is false, so a pending
     * secret can never pass a login check.
     */
    public boolean verifyCode(AccountStore store, UUID accountId, String code) {
        return store.findTotpSecret(accountId, true).filter(secret -> totp.verify(secret, code)).isPresent();
    }

    /**
     * Null or blank input is refused before the store is touched. Otherwise the code is normalized
     * into its key, and the store's consumeRecoveryCode decides the outcome; for example "abcd
     * efgh" looks up the key of "ABCDEFGH".
     */
    public boolean verifyRecovery(AccountStore store, UUID accountId, String code) {
        return code != null && !code.isBlank() && store.consumeRecoveryCode(accountId, recoveryKey(code));
    }

    /**
     * The already-enabled check comes first, so a confirmed secret is never replaced by a new
     * pending one. The password is checked before any secret is generated or stored.
     */
    public SecondFactorResult beginSetup(AccountStore store, UUID accountId, String password, String name) {
        if (requiresSecondFactor(store, accountId)) {
            return SecondFactorResult.failed("two-factor-already-enabled");
        }
        if (!passwordMatches(store, accountId, password)) {
            return SecondFactorResult.failed("two-factor-wrong-password");
        }
        var secret = totp.generateSecret();
        store.saveTotpSecret(accountId, secret, false);
        // The result carries the secret and the value totp.compose builds from issuer, name and
        // secret, but no recovery codes yet.
        return new SecondFactorResult(true, "two-factor-setup", Optional.of(secret), Optional.of(totp.compose(issuer, name, secret)), List.of());
    }

    public SecondFactorResult confirmSetup(AccountStore store, UUID accountId, String code, String name, String password) {
        // Reads the pending secret (flag false); without one, nothing further is checked.
        var pending = store.findTotpSecret(accountId, false);
        if (pending.isEmpty()) {
            return SecondFactorResult.failed("two-factor-not-started");
        }
        if (!passwordMatches(store, accountId, password)) {
            return SecondFactorResult.failed("two-factor-wrong-password");
        }
        if (!totp.verify(pending.get(), code)) {
            return SecondFactorResult.failed("two-factor-invalid-code");
        }
        // Each key comes from the exact text handed to the player, so recoveryKey's normalization
        // makes the later lookup match however the player types it.
        var codes = new ArrayList<String>(RECOVERY_CODES);
        var keys = new ArrayList<byte[]>(RECOVERY_CODES);
        for (int i = 0; i < RECOVERY_CODES; i++) {
            var bytes = new byte[RECOVERY_CODE_BYTES];
            random.nextBytes(bytes);
            var recoveryCode = Base32Codec.encode(bytes);
            codes.add(recoveryCode);
            keys.add(recoveryKey(recoveryCode));
        }
        // deleteTotp, the same call disable uses, clears the pending entry before the secret is
        // saved again as confirmed, and the new recovery keys are stored afterwards.
        store.deleteTotp(accountId);
        store.saveTotpSecret(accountId, pending.get(), true);
        store.insertRecoveryCodes(accountId, keys);
        // This is the only place where the recovery codes are returned as text; List.copyOf
        // returns them as an unmodifiable list.
        return new SecondFactorResult(true, "two-factor-enabled", Optional.empty(), Optional.empty(), List.copyOf(codes));
    }

    /**
     * Neither a password nor a code is checked here, so the caller must authorize the call first.
     */
    public void disable(AccountStore store, UUID accountId) {
        store.deleteTotp(accountId);
    }

    /**
     * A null password or an account without a credential gives false. The char copy is zeroed in
     * the finally block, whether verify returns or throws. needsRehash from the verification is
     * ignored.
     */
    private boolean passwordMatches(AccountStore store, UUID accountId, String password) {
        if (password == null) {
            return false;
        }
        var chars = password.toCharArray();
        try {
            return store.findCredential(accountId)
                    .map(credential -> passwordHasher.verify(chars, credential.passwordHash(), credential.hashAlgorithm(), credential.hashParameters()).verified())
                    .orElse(false);
        } finally {
            Arrays.fill(chars, '\0');
        }
    }

    /**
     * Spaces are removed and letters upper-cased with Locale.ROOT, so the default locale cannot
     * change letters: "abcd efgh" and "ABCDEFGH" produce the same key.
     */
    private byte[] recoveryKey(String code) {
        return hasher.hash(code.replace(" ", "").toUpperCase(Locale.ROOT));
    }
}
