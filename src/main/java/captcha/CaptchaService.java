/*
 * Generates random codes from a 32-character alphabet with SecureRandom and keeps at most one
 * pending code per player in a concurrent map until clear is called.
 */
package captcha;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One pending captcha code per player.
 */
public final class CaptchaService {
    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<UUID, String> codes = new ConcurrentHashMap<>();

    /**
     * Each call overwrites any earlier code for the player. A length of 0 stores an empty code,
     * and a negative length makes the StringBuilder constructor throw.
     */
    public String generate(UUID playerId, int length) {
        StringBuilder code = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            code.append(ALPHABET.charAt(this.random.nextInt(ALPHABET.length())));
        }
        this.codes.put(playerId, code.toString());
        return code.toString();
    }

    /**
     * True from generate until clear, whether or not the code has been checked.
     */
    public boolean isPending(UUID playerId) {
        return this.codes.containsKey(playerId);
    }

    public Optional<String> currentCode(UUID playerId) {
        return Optional.ofNullable(this.codes.get(playerId));
    }

    public void clear(UUID playerId) {
        this.codes.remove(playerId);
    }
}
