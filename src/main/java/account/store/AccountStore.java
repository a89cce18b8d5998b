/*
 * Declares the per-plugin database contract: report its PluginKind, build an AccountStatus from a
 * connection, and list AccountRecord values given an afterId and a limit.
 */
package account.store;

import data.AccountRecord;

import plugin.PluginKind;

import account.status.AccountStatus;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Plugin-specific database access.
 */
public interface AccountStore extends PluginSource {

    PluginKind getPlugin();

    AccountStatus inspect(Connection connection) throws SQLException;

    List<AccountRecord> listAccounts(Connection connection, long afterId, int limit) throws SQLException;
}
