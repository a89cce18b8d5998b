package result;

import java.util.Optional;
import java.util.UUID;

/**
 * Outcome of a premium name lookup: premium with its UUID, offline, or unavailable.
 */
public record ResolveResult(boolean premium, boolean unavailable, Optional<UUID> premiumUuid) {

    public static ResolveResult offline() {
        return new ResolveResult(false, false, Optional.empty());
    }

    public static ResolveResult unavailableResult() {
        return new ResolveResult(false, true, Optional.empty());
    }

    public static ResolveResult premiumResult(UUID uuid) {
        return new ResolveResult(true, false, Optional.of(uuid));
    }
}
