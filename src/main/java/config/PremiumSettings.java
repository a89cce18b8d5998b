package config;

import policy.UnavailablePolicy;
import premium.PremiumMode;

import java.time.Duration;

/**
 * Premium name handling and the name resolver.
 */
public record PremiumSettings(
        PremiumMode mode,
        boolean resolverEnabled,
        boolean protectPremiumNames,
        boolean autoLogin,
        Duration positiveCache,
        Duration negativeCache,
        Duration resolverTimeout,
        boolean verifyClientIp,
        UnavailablePolicy unavailablePolicy,
        String offlineNamePrefix,
        String offlineNameSuffix) {
}
