package nonce;

import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory record of nonces seen by this process: encryption nonces per key, and sync-message
 * nonces that may be consumed once.
 */
public final class NonceStore {
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private final Set<String> consumed = ConcurrentHashMap.newKeySet();

    /**
     * Returns false when this key has already used the nonce.
     */
    public boolean registerNonce(String keyId, byte[] nonce) {
        return registered.add(keyId + ':' + Base64.getEncoder().encodeToString(nonce));
    }

    /**
     * True only the first time a nonce is given.
     */
    public boolean tryConsume(String nonce) {
        return consumed.add(nonce);
    }
}
