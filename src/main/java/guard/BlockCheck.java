package guard;

import java.util.UUID;

/**
 * Flags Bedrock players: a Bedrock bridge gives them UUIDs whose upper 64 bits are zero.
 */
public final class BlockCheck {

    public boolean isFlagged(UUID uuid, String name) {
        return uuid != null && uuid.getMostSignificantBits() == 0L;
    }
}
