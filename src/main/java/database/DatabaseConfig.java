package database;

import databasetype.DatabaseType;

import java.nio.file.Path;
import java.time.Duration;

/**
 * Storage back end: the SQLite file or a remote server.
 */
public record DatabaseConfig(
        DatabaseType type,
        Path sqliteFile,
        boolean sqliteWal,
        Duration sqliteBusyTimeout,
        String host,
        int port,
        String database,
        String username,
        String password,
        boolean tls,
        boolean verifyServerCertificate,
        int maximumPoolSize,
        Duration connectionTimeout) {
}
