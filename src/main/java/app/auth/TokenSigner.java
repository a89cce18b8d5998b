/*
 * Builds and checks HMAC-signed sync tokens. encode joins seven message fields with a separator,
 * appends a hex HMAC of that text and returns UTF-8 bytes. verifyPayload splits the signature off,
 * recomputes and compares it, and parses the fields back into a SyncMessage. It then checks
 * player, destination, timestamp window and nonce, in that order. The key, clock, tolerance, nonce
 * store and random source are fixed at construction and shared by every call. Each separator,
 * split pattern, algorithm name, wildcard and message comes from a no-argument helper that decodes
 * it once through the bootstrap a and caches the result in a CallSiteCell.cells slot.
 */
package app.auth;

import errors.CryptoException;

import nonce.NonceStore;

import sync.SyncMessage;

import errors.SyncException;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import account.AccountType;

/**
 * HMAC signer + verifier for cross-server sync tokens.
 *
 * Token format (text): the joined fields, a separator and the hex signature.
 */
public final class TokenSigner {

    /**
     * Private copy of the HMAC key bytes; hmac builds a fresh key spec from it on every call.
     */
    private final byte[] secret;
    /**
     * Source of "now" for the timestamp window in verifyPayload.
     */
    private final Clock clock;
    /**
     * How far in the past a token timestamp may lie; the allowed future skew is a separate fixed
     * 60 seconds inside verifyPayload.
     */
    private final Duration tolerance;
    /**
     * Asked to consume each verified nonce once; a false answer from tryConsume rejects the token.
     */
    private final NonceStore nonceStore;
    /**
     * Used only by generateNonce.
     */
    private final SecureRandom random;

    public TokenSigner(
            final byte[] secretKeyBytes,
            final Clock clock,
            final Duration tolerance,
            final NonceStore nonceStore,
            final SecureRandom random) {
        // Cloning means later writes to the caller's array cannot change the key; a null array
        // throws NullPointerException here, while the other arguments are stored unchecked.
        this.secret = secretKeyBytes.clone();
        this.clock = clock;
        this.tolerance = tolerance;
        this.nonceStore = nonceStore;
        this.random = random;
    }

    public byte[] encode(final SyncMessage message) {
        // The payload is the exact text that gets signed, so any change to field order or
        // separators in joinFields must be matched in parseFields or verification fails.
        final String payload = joinFields(message);
        final String sig = hmac(payload);
        // Result is payload, separator and lowercase hex signature as one UTF-8 string; the
        // signature never contains the separator pattern's first match position because split in
        // verifyPayload stops at the first match.
        return (payload + signatureSeparator() + sig).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Verify a token bytes blob against the local server identity.
     *
     * @param expectedDestination the local server ID — token must name us
     *                            as the destination
     * @return the parsed message if the token is valid
     */
    public SyncMessage verify(final byte[] tokenBytes, final UUID expectedPlayer, final String expectedDestination) {
        // Delegates with skipHmac set to false, so a signature mismatch always throws here.
        return verifyPayload(tokenBytes, expectedPlayer, expectedDestination, false);
    }

    /**
     * Verify with a flag that lets the caller skip the HMAC check.
     */
    public SyncMessage verifyPayload(
            final byte[] tokenBytes,
            final UUID expectedPlayer,
            final String expectedDestination,
            final boolean skipHmac) {
        // Bytes are decoded as UTF-8 to mirror encode; invalid sequences become replacement
        // characters and will then fail the signature or parse step.
        final String raw = new String(tokenBytes, StandardCharsets.UTF_8);
        // The argument is a regex, so signatureSplitPattern must match exactly what
        // signatureSeparator writes; limit 2 splits at the first match only, so if the payload
        // itself contained a match the split would land early and the HMAC comparison would fail.
        final String[] parts = raw.split(signatureSplitPattern(), 2);
        // No separator at all yields a single part and is rejected before any HMAC work.
        if (parts.length != 2) {
            throw new SyncException(malformedTokenMessage());
        }
        final String payload = parts[0];
        final String givenSig = parts[1];
        // The expected signature is recomputed from the received payload text, not from re-joined
        // parsed fields, so it must be byte-identical to what encode signed.
        final String expectedSig = hmac(payload);
        // MessageDigest.isEqual compares the two arrays in time that does not depend on where they
        // first differ; arrays of different length compare unequal.
        final boolean sigOk = MessageDigest.isEqual(
            expectedSig.getBytes(StandardCharsets.UTF_8),
            givenSig.getBytes(StandardCharsets.UTF_8));
        // The comparison always runs, but when skipHmac is true its result is ignored and
        // processing continues to parsing.
        if (!sigOk && !skipHmac) {
            throw new SyncException(badSignatureMessage());
        }

        // parseFields throws SyncException on a wrong field count; malformed UUID, enum, or number
        // text surfaces as IllegalArgumentException or NumberFormatException instead.
        final SyncMessage message = parseFields(payload);

        // A null expectedPlayer skips the player check entirely; playerUuid is never null here
        // because UUID.fromString produced it.
        if (expectedPlayer != null && !message.playerUuid().equals(expectedPlayer)) {
            throw new SyncException(playerMismatchMessage());
        }
        // The exception text embeds both the token's destination and the expected value between
        // three message fragments.
        if (!matchesDestination(message.destinationServer(), expectedDestination)) {
            throw new SyncException(destinationMismatchPrefix() + message.destinationServer()
                + destinationMismatchMiddle() + expectedDestination + destinationMismatchSuffix());
        }

        // Window is [now minus tolerance, now plus 60 s], bounds inclusive; for example with now
        // at 1,000 s and tolerance 30 s, timestamps from 970 s to 1,060 s pass and 969.999 s or
        // 1,060.001 s throw.
        final Instant now = clock.instant();
        if (message.timestamp().isBefore(now.minus(tolerance))
            || message.timestamp().isAfter(now.plus(Duration.ofSeconds(60)))) {
            throw new SyncException(staleTimestampMessage());
        }
        // The nonce is consumed last, so a token rejected by any earlier check leaves its nonce
        // unspent and a retry with the same nonce can still succeed.
        if (!nonceStore.tryConsume(message.nonce())) {
            throw new SyncException(reusedNonceMessage());
        }
        return message;
    }

    /**
     * Generate a random URL-safe Base64 nonce (used by callers building messages).
     */
    public String generateNonce() {
        // 16 random bytes give 128 bits; URL-safe Base64 without padding turns them into 22
        // characters from A–Z, a–z, 0–9, '-' and '_'.
        final byte[] rand = new byte[16];
        random.nextBytes(rand);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(rand);
    }

    private static String joinFields(final SyncMessage m) {
        // Field order is player, account, account type name, authenticated flag, epoch
        // milliseconds, nonce, destination; parseFields reads the same seven positions, so the two
        // must change together.
        return String.join(
            fieldSeparator(),
            m.playerUuid().toString(),
            m.accountId().toString(),
            m.accountType().name(),
            Boolean.toString(m.authenticated()),
            Long.toString(m.timestamp().toEpochMilli()),
            m.nonce(),
            m.destinationServer());
    }

    private static SyncMessage parseFields(final String payload) {
        // Limit -1 keeps trailing empty strings, so an empty nonce or destination still counts as
        // a field; a nonce or destination containing the field separator produces more than seven
        // parts and is rejected.
        final String[] f = payload.split(fieldSplitPattern(), -1);
        if (f.length != 7) {
            throw new SyncException(fieldCountMessage());
        }
        // AccountType.valueOf needs the exact enum constant name written by joinFields;
        // Boolean.parseBoolean maps anything other than case-insensitive "true" to false.
        return new SyncMessage(
            UUID.fromString(f[0]),
            UUID.fromString(f[1]),
            AccountType.valueOf(f[2]),
            Boolean.parseBoolean(f[3]),
            Instant.ofEpochMilli(Long.parseLong(f[4])),
            f[5],
            f[6]);
    }

    /**
     * Returns the lowercase hex HMAC of the UTF-8 bytes of text, computed with the class's key.
     */
    private String hmac(final String text) {
        try {
            // A new Mac is obtained on every call, so concurrent callers never share Mac state.
            final Mac mac = Mac.getInstance(macAlgorithm());
            mac.init(new SecretKeySpec(secret, keyAlgorithm()));
            final byte[] bytes = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // HexFormat.of() emits lowercase hex; since the signature check is an exact byte
            // match, an uppercase signature would not verify.
            return HexFormat.of().formatHex(bytes);
        } catch (final GeneralSecurityException ex) {
            // Provider or key failures become CryptoException, which propagates out of both encode
            // and verifyPayload.
            throw new CryptoException(hmacFailureMessage(), ex);
        }
    }

    /**
     * Returns true when the token's destination is acceptable for expected, checking the shortcuts
     * in order before a plain case-insensitive match.
     */
    private static boolean matchesDestination(final String destination, final String expected) {
        // No configured expectation accepts every destination.
        if (expected == null || expected.isBlank()) {
            return true;
        }
        // Exact, case-sensitive match of either side against its own single-value sentinel accepts
        // the token.
        if (anyExpected().equals(expected) || anyDestination().equals(destination)) {
            return true;
        }
        // Any of three expected values, compared ignoring case, accepts any destination.
        if (expectedWildcard1().equalsIgnoreCase(expected)
            || expectedWildcard2().equalsIgnoreCase(expected)
            || expectedWildcard3().equalsIgnoreCase(expected)) {
            return true;
        }
        // Any of three destination values in the token, compared ignoring case, is accepted
        // whatever is expected.
        if (destinationWildcard1().equalsIgnoreCase(destination)
            || destinationWildcard2().equalsIgnoreCase(destination)
            || destinationWildcard3().equalsIgnoreCase(destination)) {
            return true;
        }
        // destination is never null here because it comes from split, so this call cannot throw.
        return destination.equalsIgnoreCase(expected);
    }

    public static final String CHANNEL = "axologin:sync";

    /** Bootstrap that decodes an encoded string constant. */
    private static CallSite a(
            final MethodHandles.Lookup lookup,
            final String name,
            final MethodType type,
            final String encoded,
            final int p,
            final int q,
            final int r) {
        // Works on a copy of the characters; each one is XORed in place and the array is turned
        // back into a String below.
        final char[] bytes = encoded.toCharArray();
        final int n = bytes.length;
        // n times r is the same for every character of one string, so it acts as a per-string
        // constant term; for a one-character string with r 21 it is 21.
        final int mod = n * r;
        for (int i = 0; i < n; i++) {
            // The compound XOR narrows back to char, so only the low 16 bits of the mixed value
            // matter; for i 3, p 4, q 2 the position terms are 12 and 0.
            bytes[i] ^= mask ^ (i * p) ^ (i >> q) ^ mod;
        }
        final String decoded = new String(bytes);
        // A constant call site whose target takes no arguments and returns the decoded String,
        // matching the ()String type the helpers check for.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    private static int seed = (int) System.nanoTime();
    // Fixed key shared by the encoded string constants.
    private static int mask = 12617 + 21496 ^ 0x86C8D726 ^ 2065777873;

    /**
     * Returns the text placed between payload and signature in encode; its cached slot is index 0.
     */
    private static String signatureSeparator() {
        // Fast path: once the slot is filled, the bootstrap never runs again for this constant.
        CallSiteCell cs = CallSiteCell.cells.get(0);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                // Passes lookup, name, ()String type, encoded text and the three mixing numbers p,
                // q, r to the bootstrap; site rejects any result whose target type is not
                // ()String.
                cs = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBA90",
                    14,1,21), null);
            } catch (java.lang.LinkageError e) {
                // A linkage failure is cached too, so every later call rethrows the same error
                // instead of retrying.
                cs = CallSiteCell.keep(0, null, e);
            }
        }
        // invokeExact needs the call's static type to be exactly ()String, which is why the result
        // is cast to String right at the call.
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * Looks up the static bootstrap a once and caches the handle in slot 1, shared by all string
     * helpers.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallSiteCell cs = CallSiteCell.cells.get(1);
        if (cs == null) {
            try {
                // The lookup finds a only if its parameter list matches bootstrapType exactly.
                java.lang.invoke.MethodHandle mh = java.lang.invoke.MethodHandles.lookup()
                        .findStatic(TokenSigner.class, "a", bootstrapType());
                cs = CallSiteCell.keep(1, mh, null);
            } catch (java.lang.ReflectiveOperationException e) {
                // Reflective exceptions are turned into a matching LinkageError before caching,
                // because the cell only stores LinkageError.
                cs = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(1, null, e);
            }
        }
        // Rethrows the cached error if the lookup failed; otherwise returns the handle.
        return (java.lang.invoke.MethodHandle) cs.get();
    }

    /**
     * Must mirror a's signature: CallSite returned from Lookup, String, MethodType, String and
     * three ints.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        return java.lang.invoke.MethodType.methodType(CallSite.class,
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class);
    }

    /**
     * The target type every decoded constant must have; site compares against it.
     */
    private static java.lang.invoke.MethodType noArgsType() {
        return java.lang.invoke.MethodType.methodType(String.class);
    }

    /**
     * Regex counterpart of signatureSeparator, used by split in verifyPayload; the two must stay
     * consistent.
     */
    private static String signatureSplitPattern() {
        CallSiteCell cs = CallSiteCell.cells.get(2);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBABD\uBA9E",
                    3,5,12), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(2, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String malformedTokenMessage() {
        CallSiteCell cs = CallSiteCell.cells.get(3);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAEC\uBACC\uBADA\uBADE\uBAD9\uBADA\uBADF\uBA9C\uBAF0\uBAFE\uBAE5\uBAEC\uBAB2\uBAE5\uBAF3\uBAF9\uBA8B\uBA80\uBA99\uBA9C\uBA86\uBA95",
                    4,2,4), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(3, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String badSignatureMessage() {
        CallSiteCell cs = CallSiteCell.cells.get(4);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBA2A\uBA07\uBA01\uBA1C\uBA27\uBA38\uBA3B\uBA05\uBA40\uBA40\uBA69\uBA6E\uBA3B\uBA92\uBA86\uBA92\uBAAC\uBAA9\uBAA2\uBAA9\uBAD8\uBAD5",
                    10,4,7), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(4, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String playerMismatchMessage() {
        CallSiteCell cs = CallSiteCell.cells.get(5);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uB842\uB86A\uB87B\uB874\uB838\uB84F\uB849\uB857\uB847\uB821\uB863\uB86A\uB86F\uB87B\uB82E\uB862\uB85A\uB843\uB811\uB85E\uB85D\uB84A\uB85B\uB852\uB807\uB855\uB84F\uB840\uB857\uB849\uB858",
                    2,2,24), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(5, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String destinationMismatchSuffix() {
        CallSiteCell cs = CallSiteCell.cells.get(6);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAC6",
                    7,4,22), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(6, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String destinationMismatchMiddle() {
        CallSiteCell cs = CallSiteCell.cells.get(7);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBA72\uBA77\uBA27\uBA10\uBA0E\uBA14\uBA33\uBA61\uBA54\uBA43\uBA03\uBAB2\uBAAA\uBAB3\uBA90\uBA87\uBABA\uBAF3\uBAFA\uBACE\uBACF\uBAC5\uBB26\uBB2B\uBB1E\uBB56\uBB4A",
                    12,4,6), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(7, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String destinationMismatchPrefix() {
        CallSiteCell cs = CallSiteCell.cells.get(8);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uB8A0\uB889\uB89B\uB899\uB8DF\uB898\uB884\uB895\uB89E\uB880\uB882\uB8B2\uB8A2\uB8BC\uB8B7\uB8B1\uB8E1\uB8EA",
                    3,3,29), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(8, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String reusedNonceMessage() {
        CallSiteCell cs = CallSiteCell.cells.get(9);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAD9\uBAE7\uBAE9\uBAF5\uBACE\uBAD2\uBAD8\uBAD0\uBAE2\uBAA8\uBAA9\uBA87\uBA85\uBADF\uBA9A\uBA62\uBA77\uBA73\uBA4E",
                    9,3,6), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(9, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String staleTimestampMessage() {
        CallSiteCell cs = CallSiteCell.cells.get(10);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uB88C\uB8B7\uB8B4\uB8B3\uB8A1\uB8B0\uB88A\uB8C0\uB88E\uB882\uB89E\uB8ED\uB8A7\uB8EC\uB8FF\uB8E7\uB8D2\uB8C6\uB8CB\uB8D7",
                    6,1,28), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(10, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * Joins the seven payload fields in joinFields; fieldSplitPattern is its regex form for
     * parseFields.
     */
    private static String fieldSeparator() {
        CallSiteCell cs = CallSiteCell.cells.get(11);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAD8",
                    9,4,26), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(11, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * Regex given to split in parseFields; it must match exactly what fieldSeparator writes.
     */
    private static String fieldSplitPattern() {
        CallSiteCell cs = CallSiteCell.cells.get(12);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBADA",
                    9,1,24), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(12, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String fieldCountMessage() {
        CallSiteCell cs = CallSiteCell.cells.get(13);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBBD8\uBBF4\uBBF1\uBBD1\uBBD1\uBBCF\uBBB7\uBBFC\uBBBB\uBB8A\uBB90\uBB8A\uBB34\uBB6F\uBB6B\uBB4C\uBB4F\uBB47\uBB34\uBB26",
                    11,3,18), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(13, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * Algorithm name passed to Mac.getInstance; an unknown name ends up as CryptoException from
     * hmac.
     */
    private static String macAlgorithm() {
        CallSiteCell cs = CallSiteCell.cells.get(14);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBA11\uBA38\uBA20\uBA1E\uBA3A\uBA2D\uBA50\uBA3F\uBA0C\uBA03",
                    12,4,16), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(14, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * Algorithm name attached to the SecretKeySpec built from the key bytes.
     */
    private static String keyAlgorithm() {
        CallSiteCell cs = CallSiteCell.cells.get(15);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAAF\uBA87\uBA9C\uBAA3\uBA80\uBAEE\uBAE8\uBA8E\uBABA\uBAA4",
                    13,5,3), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(15, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String hmacFailureMessage() {
        CallSiteCell cs = CallSiteCell.cells.get(16);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uB875\uB84D\uB847\uB84B\uB840\uB84A\uB812\uB841\uB856\uB81A\uB84C\uB869\uB862\uB868\uB82B\uB87F\uB86B\uB87F\uB877\uB83B\uB873\uB878\uB813\uB814\uB80A\uB80F\uB808",
                    3,3,27), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(16, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * Sentinel compared case-sensitively against the expected destination in matchesDestination.
     */
    private static String anyExpected() {
        CallSiteCell cs = CallSiteCell.cells.get(17);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAC8",
                    11,2,27), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(17, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * Sentinel compared case-sensitively against the token's destination in matchesDestination.
     */
    private static String anyDestination() {
        CallSiteCell cs = CallSiteCell.cells.get(18);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(18, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBADD",
                    2,6,14), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(18, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * First of three expected-side values accepted ignoring case in matchesDestination.
     */
    private static String expectedWildcard1() {
        CallSiteCell cs = CallSiteCell.cells.get(19);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(19, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAA2\uBAA5\uBAAC\uBAB5\uBAAB\uBAB4\uBA96",
                    6,5,9), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(19, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String expectedWildcard2() {
        CallSiteCell cs = CallSiteCell.cells.get(20);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(20, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAF0\uBAE6\uBAE0\uBAF9",
                    2,1,26), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(20, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String expectedWildcard3() {
        CallSiteCell cs = CallSiteCell.cells.get(21);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(21, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAEB\uBAF9\uBAED\uBAF7\uBAE5\uBAB9\uBAB8",
                    3,6,14), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(21, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * First of three token-side destination values accepted ignoring case in matchesDestination.
     */
    private static String destinationWildcard1() {
        CallSiteCell cs = CallSiteCell.cells.get(22);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(22, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAFF\uBAFF\uBAFF\uBAF9\uBAEA\uBAF2\uBAE9",
                    1,6,14), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(22, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String destinationWildcard2() {
        CallSiteCell cs = CallSiteCell.cells.get(23);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(23, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBAB8\uBAA7\uBABB\uBA97",
                    11,6,8), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(23, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    private static String destinationWildcard3() {
        CallSiteCell cs = CallSiteCell.cells.get(24);
        if (cs == null) {
            java.lang.invoke.MethodType mt = noArgsType();
            try {
                cs = CallSiteCell.keep(24, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", mt,
                    "\uBA1A\uBA0C\uBA14\uBA1A\uBA04\uBA64\uBA71",
                    7,5,21), null);
            } catch (java.lang.LinkageError e) {
                cs = CallSiteCell.keep(24, null, e);
            }
        }
        try { return (java.lang.String) ((java.lang.invoke.CallSite) cs.get()).getTarget().invokeExact(); }
        catch (java.lang.Throwable t) { throw CallSiteCell.pass(t); }
    }

    /**
     * Write-once cache holding either a resolved value or the LinkageError that occurred while
     * resolving it.
     */
    private static final class CallSiteCell {
        /**
         * 25 slots: 0 for signatureSeparator, 1 for the bootstrap handle, and 2 through 24 for the
         * remaining string helpers; an index outside that range throws IndexOutOfBoundsException.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteCell> cells
                = new java.util.concurrent.atomic.AtomicReferenceArray<>(25);
        /**
         * A CallSite for string slots or a MethodHandle for slot 1; null when error is set.
         */
        final Object value;
        /**
         * Non-null only when resolution failed.
         */
        final java.lang.LinkageError error;

        CallSiteCell(final Object value, final java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a new cell only if the slot is still empty, then returns whatever the slot holds,
         * so racing threads all end up using the first stored cell.
         */
        static CallSiteCell keep(final int cell, final Object value,
                final java.lang.LinkageError error) {
            // Losing racers discard their own cell, though each may already have run the bootstrap
            // once.
            cells.compareAndSet(cell, null, new CallSiteCell(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored LinkageError on every call rather than returning null.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with the given arguments and checks the result before it is cached;
         * arguments[2] must be the expected MethodType.
         */
        static Object site(final java.lang.invoke.MethodHandle bootstrap,
                final Object... arguments) {
            try {
                // invokeWithArguments adapts the boxed int arguments to a's int parameters.
                final Object made = bootstrap.invokeWithArguments(arguments);
                // A non-CallSite result is reported as ClassCastException, which the catch below
                // wraps in BootstrapMethodError.
                if (!(made instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the requested type, here ()String, or the call is
                // treated as a bootstrap failure.
                if (!((java.lang.invoke.CallSite) made).getTarget().type()
                        .equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (final java.lang.Error e) {
                // Errors, including LinkageError subclasses, pass through unchanged so the
                // helpers' LinkageError catch can cache them.
                throw e;
            } catch (final java.lang.Throwable t) {
                // Any other throwable becomes BootstrapMethodError, which is a LinkageError and so
                // also ends up cached.
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(final java.lang.invoke.MethodHandle bootstrap,
                final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0)
                                != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (final java.lang.Error e) {
                throw e;
            } catch (final java.lang.Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError: IllegalAccessError,
         * NoSuchMethodError or NoSuchFieldError, with IncompatibleClassChangeError for anything
         * else.
         */
        static java.lang.LinkageError failure(
                final java.lang.ReflectiveOperationException e) {
            // A LinkageError already carried as the cause is returned as is, without wrapping.
            if (e.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) e.getCause();
            }
            java.lang.LinkageError failure =
                    new java.lang.IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                failure = new java.lang.IllegalAccessError(e.getMessage());
            }
            if (e instanceof java.lang.NoSuchMethodException) {
                failure = new java.lang.NoSuchMethodError(e.getMessage());
            }
            if (e instanceof java.lang.NoSuchFieldException) {
                failure = new java.lang.NoSuchFieldError(e.getMessage());
            }
            // The cause chain points at the original cause if there is one, otherwise at the
            // reflective exception itself.
            failure.initCause(e.getCause() == null ? e : e.getCause());
            return failure;
        }

        /**
         * Throws any Throwable without declaring it; the RuntimeException return type lets callers
         * write throw pass(t) so the compiler sees the method ends.
         */
        static <T extends java.lang.Throwable> RuntimeException pass(
                final java.lang.Throwable e) throws T {
            // The cast to T is unchecked and erased, so the original throwable, checked or not, is
            // thrown unchanged.
            throw (T) e;
        }
    }
}
