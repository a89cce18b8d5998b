/*
 * Key wrapping a player UUID, used for profile status lookups.
 */
package profile;

import java.util.UUID;

public record ProfileKey(UUID playerUuid) {
}
