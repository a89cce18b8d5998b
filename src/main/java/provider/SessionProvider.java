/*
 * Contract for session operations keyed by player UUID. Password authentication and session
 * invalidation return completion stages. It also offers cache and load checks, synchronous and
 * asynchronous session lookups that return account info, and account type and profile status
 * queries.
 */
package provider;

import account.AccountInfo;
import account.AccountType;
import loginresult.LoginResult;
import profile.ProfileKey;
import status.ProfileStatus;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletionStage;

public interface SessionProvider {
    CompletionStage<LoginResult> authenticate(UUID uuid, char[] rawPassword);

    boolean hasCachedSession(UUID uuid);

    boolean hasLoadedSession(UUID uuid);

    Optional<AccountInfo> findSession(UUID uuid);

    CompletionStage<Optional<AccountInfo>> findSessionAsync(UUID uuid);

    CompletionStage<Void> invalidateSessions(UUID uuid);

    AccountType getAccountType(UUID uuid);

    ProfileStatus getProfileStatus(ProfileKey key);
}
