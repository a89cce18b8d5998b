package discord;

/**
 * Discord webhook notifications.
 */
public record DiscordSettings(
        boolean enabled,
        String webhookUrl,
        String username,
        String avatarUrl,
        boolean notifyLogins,
        boolean notify2fa,
        boolean notifyAdmin) {
}
