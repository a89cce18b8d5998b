package settings;

/**
 * Prefix/suffix marking Bedrock player names.
 */
public record UsernameAppenderSettings(
        boolean enabled,
        String bedrockPrefix,
        String bedrockSuffix,
        boolean stripForDatabase,
        boolean caseInsensitive) {
}
