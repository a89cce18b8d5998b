/*
 * Kinds of account an account or imported record can have.
 */
package account;

public enum AccountType {
    OFFLINE,
    PREMIUM,
    BEDROCK
}
