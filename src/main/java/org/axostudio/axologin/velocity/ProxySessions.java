/*
 * Stateless adapter that gives the proxy listener session operations under proxy-side names. Each
 * method forwards exactly one call to the shared AccountService with its arguments unchanged, so
 * caching, expiry and lookups follow that service's rules.
 */
package org.axostudio.axologin.velocity;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletionStage;

import account.AccountInfo;
import account.AccountType;
import auth.AccountService;

/**
 * The proxy's session calls, answered by the AccountService under its own names.
 */
public final class ProxySessions {

    private final AccountService accounts;

    public ProxySessions(final AccountService accounts) {
        this.accounts = accounts;
    }

    /**
     * Only a session already loaded by the service counts; this call does not load anything.
     */
    public boolean isAuthenticated(final UUID uuid) {
        return accounts.hasLoadedSession(uuid);
    }

    /**
     * A premium login passes on both the connecting uuid and the resolved one, together with the
     * account type and a source label.
     */
    public CompletionStage<AccountInfo> authenticate(final UUID uuid, final String name, final UUID resolvedUuid,
            final AccountType accountType, final String source) {
        return accounts.loginPremium(uuid, name, resolvedUuid, accountType, source);
    }

    public CompletionStage<Optional<AccountInfo>> prepareLogin(final UUID uuid, final String name, final String ip,
            final AccountType accountType) {
        return accounts.loginWithSession(uuid, name, ip, accountType);
    }

    public Optional<AccountInfo> sessionAccount(final UUID uuid) {
        return accounts.findSession(uuid);
    }

    public void markAuthenticated(final UUID uuid, final AccountInfo info) {
        accounts.cacheSession(uuid, info);
    }

    public void invalidate(final UUID uuid, final String reason) {
        accounts.logout(uuid, reason);
    }

    /**
     * Unlike sessionAccount, the lookup by name completes asynchronously and can be empty.
     */
    public CompletionStage<Optional<AccountInfo>> findByUsername(final String name) {
        return accounts.findSessionByName(name);
    }
}
