package protection;

/**
 * What an unauthenticated player is kept from doing.
 */
public record ProtectionSettings(
        boolean blockMovement,
        boolean blockChat,
        boolean blockCommands,
        boolean blockInteractions,
        boolean blockDamage,
        boolean blockInventories,
        boolean hideOtherPlayers,
        boolean preventOtherLocation) {
}
