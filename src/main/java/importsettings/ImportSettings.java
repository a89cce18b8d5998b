package importsettings;

import secrets.KeyMaterial;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed index hasher: HMAC-SHA256 under the index key, so equal input gives equal keys
 * across restarts while stored keys reveal nothing without the index key.
 */
public final class ImportSettings {
    private static final String ALGORITHM = "HmacSHA256";
    private final SecretKeySpec key;

    public ImportSettings(KeyMaterial indexKey) {
        this.key = new SecretKeySpec(indexKey.bytes(), ALGORITHM);
    }

    public byte[] hash(String value) {
        try {
            // Mac holds state between init and doFinal, so each call takes its own instance.
            var mac = Mac.getInstance(ALGORITHM);
            mac.init(key);
            return mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("index hashing failed", e);
        }
    }
}
