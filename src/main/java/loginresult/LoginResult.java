package loginresult;

import account.AccountInfo;
import authstatus.AuthStatus;

import java.time.Instant;
import java.util.Optional;

public record LoginResult(AuthStatus status, Optional<AccountInfo> account, String messageKey, int remainingAttempts, Optional<Instant> lockedUntil) {

    public static LoginResult failure(String messageKey) {
        return new LoginResult(AuthStatus.FAILED, Optional.empty(), messageKey, 0, Optional.empty());
    }

    /**
     * True when the password was accepted, even if a second factor or a new password is still due.
     */
    public boolean successful() {
        return status == AuthStatus.SUCCESS || status == AuthStatus.REQUIRES_PASSWORD_CHANGE || status == AuthStatus.REQUIRES_TWO_FACTOR;
    }
}
