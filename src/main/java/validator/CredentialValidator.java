/*
 * Checks a candidate password against the configured rules in a fixed order and returns the
 * message key of the first rule it breaks, or a valid result with an empty key.
 */
package validator;

import settings.AuthenticationSettings;

import java.util.Arrays;
import java.util.Locale;

/**
 * Checks a new password against the authentication settings. An empty confirmation means none
 * was given. The arrays are left as they are; the caller wipes them.
 */
public final class CredentialValidator {
    private final AuthenticationSettings settings;

    public CredentialValidator(AuthenticationSettings settings) {
        this.settings = settings;
    }

    /**
     * The order of checks is null or too short, too long, mismatch, equal to the name, then
     * forbidden. A null password counts as too short. The name and forbidden checks ignore case;
     * for example, name "Steve12" with password "steve12" fails as password-equals-name.
     */
    public Validation validate(String name, char[] password, char[] confirmation) {
        if (password == null || password.length < settings.minimumPasswordLength()) {
            return Validation.failed("password-too-short");
        }
        if (password.length > settings.maximumPasswordLength()) {
            return Validation.failed("password-too-long");
        }
        // The confirmation is compared only when it is non-null and non-empty, so an empty array
        // skips the mismatch check.
        if (confirmation != null && confirmation.length > 0 && !Arrays.equals(password, confirmation)) {
            return Validation.failed("password-mismatch");
        }
        var text = new String(password);
        if (settings.blockPasswordEqualToName() && name != null && text.equalsIgnoreCase(name)) {
            return Validation.failed("password-equals-name");
        }
        var lower = text.toLowerCase(Locale.ROOT);
        for (var forbidden : settings.forbiddenPasswords()) {
            if (forbidden.toLowerCase(Locale.ROOT).equals(lower)) {
                return Validation.failed("password-forbidden");
            }
        }
        return new Validation(true, "");
    }

    /**
     * The failed factory is private, so only this class creates failing results; a success always
     * has an empty message key.
     */
    public record Validation(boolean valid, String messageKey) {
        private static Validation failed(String messageKey) {
            return new Validation(false, messageKey);
        }
    }
}
