package conflict;

import java.util.UUID;

/**
 * The name belongs to an account of another UUID.
 */
public final class AccountConflictException extends RuntimeException {

    public AccountConflictException(String normalizedName, UUID accountId) {
        super("name " + normalizedName + " is held by account " + accountId);
    }
}
