package databasetype;

/**
 * Supported storage back ends.
 */
public enum DatabaseType {
    SQLITE,
    MARIADB,
    MYSQL,
    POSTGRESQL
}
