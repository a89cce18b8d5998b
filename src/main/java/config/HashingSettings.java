package config;

import crypto.HashAlgorithm;

/**
 * Algorithm and cost of new password hashes.
 */
public record HashingSettings(HashAlgorithm algorithm, int memoryKiB, int iterations, int parallelism, boolean automaticRehash) {
}
