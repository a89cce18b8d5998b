package loginsecurity;

import crypto.HashAlgorithm;

import hash.PasswordHasher;

import plugin.PluginKind;

/**
 * LoginSecurity accounts: table {@code ls_players}, BCrypt password hashes.
 */
public final class LoginSecuritySource extends PasswordHasher {

    public LoginSecuritySource() {
        super(PluginKind.LOGINSECURITY, "ls_players", "id", "last_name", "password", "registration_date", HashAlgorithm.BCRYPT, "");
    }
}
