/*
 * Stateless adapter that gives the proxy sync operations under proxy-side names: the nonce, encode
 * and decode calls each forward to the TokenSigner.
 */
package org.axostudio.axologin.velocity;

import java.util.UUID;

import app.auth.TokenSigner;
import sync.SyncMessage;

/**
 * The proxy's sync calls, answered by the TokenSigner under its own names.
 */
public final class SyncCodec {

    private final TokenSigner signer;

    public SyncCodec(final TokenSigner signer) {
        this.signer = signer;
    }

    public String nonce() {
        return signer.generateNonce();
    }

    public byte[] encode(final SyncMessage message) {
        return signer.encode(message);
    }

    /**
     * decode maps to verifyPayload and passes the expected player, the destination and the
     * skipHmac flag unchanged.
     */
    public SyncMessage decode(final byte[] data, final UUID expectedPlayer, final String expectedDestination,
            final boolean skipHmac) {
        return signer.verifyPayload(data, expectedPlayer, expectedDestination, skipHmac);
    }
}
