package privacy;

/**
 * What is stored about players, and for how long.
 */
public record PrivacySettings(boolean storeRawIp, boolean encryptIdentifiers, int auditRetentionDays) {
}
