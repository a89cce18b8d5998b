/*
 * Outcome of an authentication step: a success flag, a message key, and the account on success.
 */
package result;

import account.AccountInfo;

import java.util.Optional;

public record AuthResult(boolean successful, String messageKey, Optional<AccountInfo> account) {
    private static final String SUCCESS_KEY = "register-success";

    public static AuthResult failed(String messageKey) {
        return new AuthResult(false, messageKey, Optional.empty());
    }

    /**
     * Every success carries the fixed key register-success, whichever step succeeded.
     */
    public static AuthResult succeeded(AccountInfo account) {
        return new AuthResult(true, SUCCESS_KEY, Optional.of(account));
    }
}
