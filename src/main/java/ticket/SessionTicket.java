package ticket;

import java.time.Instant;
import java.util.UUID;

/**
 * A session token handed to the client; only its index key is stored.
 */
public record SessionTicket(UUID sessionId, String token, Instant expiresAt) {
}
