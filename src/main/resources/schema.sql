CREATE TABLE IF NOT EXISTS accounts (
    account_id CHAR(36) NOT NULL PRIMARY KEY,
    current_name VARCHAR(64) NOT NULL,
    normalized_name VARCHAR(64) NOT NULL,
    active_uuid CHAR(36) NOT NULL,
    premium_uuid CHAR(36),
    offline_uuid CHAR(36),
    account_type VARCHAR(16) NOT NULL,
    registered_at BIGINT NOT NULL,
    last_login_at BIGINT,
    locked_until BIGINT,
    server_name VARCHAR(64) NOT NULL,
    version INTEGER NOT NULL,
    name_key VARCHAR(64) NOT NULL UNIQUE,
    uuid_key VARCHAR(64) NOT NULL UNIQUE
);
CREATE TABLE IF NOT EXISTS credentials (
    account_id CHAR(36) NOT NULL PRIMARY KEY,
    password_hash VARCHAR(512) NOT NULL,
    hash_algorithm VARCHAR(32) NOT NULL,
    hash_parameters VARCHAR(255) NOT NULL,
    updated_at BIGINT NOT NULL,
    requires_password_change INTEGER NOT NULL
);
CREATE TABLE IF NOT EXISTS login_attempts (
    attempt_id CHAR(36) NOT NULL PRIMARY KEY,
    account_id CHAR(36) NOT NULL,
    address_key VARCHAR(64),
    action VARCHAR(32) NOT NULL,
    success INTEGER NOT NULL,
    attempted_at BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS account_events (
    event_id CHAR(36) NOT NULL PRIMARY KEY,
    account_id CHAR(36),
    event_type VARCHAR(32) NOT NULL,
    actor VARCHAR(255),
    detail VARCHAR(1024),
    occurred_at BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS sessions (
    session_id CHAR(36) NOT NULL PRIMARY KEY,
    account_id CHAR(36) NOT NULL,
    token_key VARCHAR(64) NOT NULL UNIQUE,
    address_key VARCHAR(64),
    account_type VARCHAR(16) NOT NULL,
    created_at BIGINT NOT NULL,
    expires_at BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS totp_secrets (
    account_id CHAR(36) NOT NULL PRIMARY KEY,
    secret VARCHAR(128) NOT NULL,
    confirmed INTEGER NOT NULL
);
CREATE TABLE IF NOT EXISTS recovery_codes (
    account_id CHAR(36) NOT NULL,
    code_key VARCHAR(64) NOT NULL,
    PRIMARY KEY (account_id, code_key)
);
CREATE TABLE IF NOT EXISTS name_conflicts (
    conflict_id CHAR(36) NOT NULL PRIMARY KEY,
    account_id CHAR(36) NOT NULL,
    normalized_name VARCHAR(64) NOT NULL,
    reason VARCHAR(255) NOT NULL,
    premium_uuid CHAR(36),
    offline_uuid CHAR(36),
    detected_at BIGINT NOT NULL,
    resolved INTEGER NOT NULL
);
