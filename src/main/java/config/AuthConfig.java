/*
 * Holds every settings group as one record and supplies a default instance built from a data
 * directory. The record components are passed by position, so the order of the arguments in
 * createDefault must follow the order of the components.
 */
package config;

import bruteforce.BruteForceSettings;
import captcha.CaptchaSettings;
import crypto.HashAlgorithm;
import database.DatabaseConfig;
import databasetype.DatabaseType;
import dialog.DialogSettings;
import discord.DiscordSettings;
import email.EmailSettings;
import keysource.KeySource;
import limbo.LimboMode;
import limbo.LimboSettings;
import policy.UnavailablePolicy;
import premium.PremiumMode;
import privacy.PrivacySettings;
import protection.ProtectionSettings;
import session.SessionSettings;
import settings.AuthenticationSettings;
import settings.UsernameAppenderSettings;
import spawn.SpawnSettings;
import sync.SyncSettings;

import app.auth.TokenSigner;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Set;

/**
 * The whole plug-in configuration, as ConfigLoader builds it.
 */
public record AuthConfig(
        String language,
        boolean debug,
        boolean networkMode,
        AuthenticationSettings authentication,
        HashingSettings hashing,
        SessionSettings sessions,
        BruteForceSettings bruteForce,
        ProtectionSettings protection,
        PremiumSettings premium,
        LimboSettings limbo,
        SyncSettings sync,
        EncryptionSettings encryption,
        DatabaseConfig storage,
        PrivacySettings privacy,
        UsernameAppenderSettings usernameAppender,
        DiscordSettings discord,
        EmailSettings email,
        CaptchaSettings captcha,
        DialogSettings dialog,
        SpawnSettings spawn) {

    /**
     * Defaults a fresh server runs with: SQLite and key files inside {@code dir}, Argon2id hashing,
     * no premium lookups and no proxy sync until configured; on a proxy, unauthenticated players
     * are held on the "auth" server.
     */
    public static AuthConfig createDefault(Path dir) {
        // Arguments are positional and several records have many same-typed fields, so reordering
        // a record component silently moves values. For example, HashingSettings gets 65536 KiB of
        // memory, 3 iterations, parallelism 1 and automatic rehash. BruteForceSettings allows 5
        // attempts in a 10-minute window, with lockouts starting at 1 minute and doubling up to 1
        // hour under exponential backoff, and notifies the "login.notify" permission.
        // CaptchaSettings is off, with length 5, 3 attempts, none on register, and a trigger after
        // 3 failures. The remote database fields (localhost, 3306) are only read for non-SQLite
        // types.
        return new AuthConfig(
                "en",
                false,
                false,
                new AuthenticationSettings(Duration.ofSeconds(60), Duration.ofSeconds(120), 6, 64, 5, true, true, 3, Duration.ofSeconds(1), Set.of()),
                new HashingSettings(HashAlgorithm.ARGON2ID, 65536, 3, 1, true),
                new SessionSettings(true, Duration.ofHours(12), true, true, true, 3),
                new BruteForceSettings(true, 5, Duration.ofMinutes(10), Duration.ofMinutes(1), Duration.ofHours(1), true, "login.notify"),
                new ProtectionSettings(true, true, true, true, true, true, true, true),
                new PremiumSettings(PremiumMode.OFFLINE_ONLY, false, false, false, Duration.ofHours(6), Duration.ofMinutes(10), Duration.ofSeconds(5), false, UnavailablePolicy.ALLOW_OFFLINE, "", ""),
                new LimboSettings(true, LimboMode.AUTH_SERVER, "auth", "lobby", Duration.ofSeconds(60), true),
                new SyncSettings(TokenSigner.CHANNEL, "server", Duration.ofSeconds(30)),
                new EncryptionSettings(true, KeySource.FILE, dir.resolve("secret.key"), "primary", false, "", "", ""),
                new DatabaseConfig(DatabaseType.SQLITE, dir.resolve("accounts.db"), true, Duration.ofSeconds(5), "localhost", 3306, "minecraft", "root", "", false, true, 10, Duration.ofSeconds(10)),
                new PrivacySettings(false, false, 90),
                new UsernameAppenderSettings(false, ".", "", true, true),
                new DiscordSettings(false, "", "", "", false, false, false),
                new EmailSettings(false, "", 587, "", "", "", true),
                new CaptchaSettings(false, 5, 3, false, 3),
                new DialogSettings(true, false, true, 200, 150),
                new SpawnSettings(true, true, true, false));
    }
}
