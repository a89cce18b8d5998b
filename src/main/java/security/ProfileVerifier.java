/*
 * Confirms that a base64 textures value was signed with the session key. It then reads profileId
 * and profileName from the decoded JSON with regular expressions and returns the id as a UUID when
 * the name matches. The key is loaded once per instance, when the field initializes. Any failure
 * yields an empty result rather than an exception.
 */
package security;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a signed textures property against the session server's public key, which the host's
 * authentication library ships as a class-path resource. Without that key nothing verifies.
 */
public final class ProfileVerifier {
    private static final String KEY_RESOURCE = "yggdrasil_session_pubkey.der";
    /**
     * Matches exactly 32 hex digits, the undashed UUID form that is split in two below.
     */
    private static final Pattern PROFILE_ID = Pattern.compile("\"profileId\"\\s*:\\s*\"([0-9a-fA-F]{32})\"");
    private static final Pattern PROFILE_NAME = Pattern.compile("\"profileName\"\\s*:\\s*\"([^\"]+)\"");

    private final PublicKey sessionKey = loadKey();

    public Optional<VerifiedProfile> verify(String value, String signature, String profileName) {
        // With no key loaded, every call returns empty.
        if (this.sessionKey == null || value == null || signature == null) {
            return Optional.empty();
        }
        try {
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(this.sessionKey);
            // The signature covers the ASCII bytes of the base64 text itself, not the decoded
            // JSON, so value is fed in exactly as received.
            check.update(value.getBytes(StandardCharsets.US_ASCII));
            if (!check.verify(Base64.getDecoder().decode(signature))) {
                return Optional.empty();
            }
            String json = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
            Matcher id = PROFILE_ID.matcher(json);
            Matcher name = PROFILE_NAME.matcher(json);
            // The name comparison ignores case, and a null profileName never matches.
            if (!id.find() || !name.find() || !name.group(1).equalsIgnoreCase(profileName)) {
                return Optional.empty();
            }
            String hex = id.group(1);
            // The first 16 hex digits become the high 64 bits and the rest the low 64 bits.
            // parseUnsignedLong is needed because values such as ffffffffffffffff exceed
            // Long.MAX_VALUE.
            return Optional.of(new VerifiedProfile(new UUID(Long.parseUnsignedLong(hex.substring(0, 16), 16), Long.parseUnsignedLong(hex.substring(16), 16))));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    private static PublicKey loadKey() {
        // The resource is resolved from the class-path root through the class loader. A missing
        // resource or an unparsable key leaves sessionKey null.
        try (InputStream in = ProfileVerifier.class.getClassLoader().getResourceAsStream(KEY_RESOURCE)) {
            if (in == null) {
                return null;
            }
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(in.readAllBytes()));
        } catch (Exception e) {
            return null;
        }
    }

    public record VerifiedProfile(UUID mojangUuid) {
    }
}
