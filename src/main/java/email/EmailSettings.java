package email;

/**
 * Outgoing mail server.
 */
public record EmailSettings(
        boolean enabled,
        String host,
        int port,
        String username,
        String password,
        String fromAddress,
        boolean tls) {
}
