package premium;

/**
 * Which players are treated as premium.
 */
public enum PremiumMode {
    OFFLINE_ONLY,
    PREMIUM_ONLY,
    MIXED
}
