/*
 * A player's UUID and name, with an optional signed textures property.
 */
package profile;

import java.util.Optional;
import java.util.UUID;

public record PlayerProfile(UUID uuid, String name, Optional<PlayerProfile.ProfileProperty> textures) {

    public record ProfileProperty(String name, String value, String signature) {
    }
}
