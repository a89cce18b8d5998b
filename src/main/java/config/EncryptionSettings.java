package config;

import keysource.KeySource;

import java.nio.file.Path;

/**
 * Key file and optional configured keys; blank keys are read from or generated into key files.
 */
public record EncryptionSettings(
        boolean enabled,
        KeySource keySource,
        Path keyFile,
        String activeKeyId,
        boolean strictIdentifierEncryption,
        String masterKey,
        String indexKey,
        String syncKey) {
}
