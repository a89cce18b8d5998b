package account.store;

import account.status.AccountStatus;

import data.AccountRecord;

import plugin.PluginKind;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Reads the accounts of one other login plug-in from a caller-owned connection.
 */
public interface PluginSource {

    PluginKind getPlugin();

    AccountStatus inspect(Connection connection) throws SQLException;

    /**
     * Up to {@code limit} accounts, skipping the first {@code afterId} rows.
     */
    List<AccountRecord> listAccounts(Connection connection, long afterId, int limit) throws SQLException;
}
