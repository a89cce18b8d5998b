/*
 * Authentication actions; the enum has a single constant.
 */
package action;

public enum AuthAction {
    LOGIN
}
