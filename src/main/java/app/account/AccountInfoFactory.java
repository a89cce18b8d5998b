package app.account;

import records.AccountRecord;

import credential.CredentialRecord;

import account.AccountInfo;

public final class AccountInfoFactory {
    // Unused; initialized from the clock when the class loads.
    private static int seed = (int) System.nanoTime();

    private AccountInfoFactory() {
    }

    /**
     * Both records must be non-null. The two-factor flag comes from the caller, not either record, and
     * values are passed in the AccountInfo constructor's positional order.
     */
    public static AccountInfo create(AccountRecord accountRecord, CredentialRecord credentialRecord, boolean twoFactorEnabled) {
        return new AccountInfo(
                accountRecord.accountId(),
                accountRecord.currentName(),
                accountRecord.activeUuid(),
                accountRecord.premiumUuid(),
                accountRecord.offlineUuid(),
                accountRecord.accountType(),
                accountRecord.registeredAt(),
                accountRecord.lastLoginAt(),
                accountRecord.lockedUntil(),
                twoFactorEnabled,
                credentialRecord.requiresPasswordChange()
        );
    }
}
