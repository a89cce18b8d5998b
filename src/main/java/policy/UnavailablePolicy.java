package policy;

/**
 * What to do when the premium lookup is unavailable.
 */
public enum UnavailablePolicy {
    DENY_UNKNOWN,
    ALLOW_OFFLINE
}
