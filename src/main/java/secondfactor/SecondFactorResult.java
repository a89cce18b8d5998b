package secondfactor;

import java.util.List;
import java.util.Optional;

/**
 * Outcome of a two-factor setup step: the new secret and its URI after the first step,
 * the one-time recovery codes after confirmation.
 */
public record SecondFactorResult(boolean successful, String messageKey, Optional<String> secret, Optional<String> uri, List<String> recoveryCodes) {

    public static SecondFactorResult failed(String messageKey) {
        return new SecondFactorResult(false, messageKey, Optional.empty(), Optional.empty(), List.of());
    }
}
