/*
 * Encrypts byte payloads into printable tokens bound to a table name and record id, and decrypts
 * them again. The id and table go into the cipher as GCM associated data, not into the token, so
 * decrypt needs the same pair that encrypt was given. Each token carries a format version, the key
 * id, a random nonce, the ciphertext and the tag; decrypt picks its key by the token's key id,
 * while encrypt always uses the configured key. Every message, separator and algorithm name comes
 * from a private static text method. On first use each one links a call site through the bootstrap
 * method a and caches the result, or the linkage error, in one shared atomic array.
 */
package app.crypto;

import errors.CryptoException;

import tokens.Token;

import nonce.NonceStore;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class TokenCipher {

    /**
     * Written as the first field of every token; parse rejects any other value, so changing it
     * makes earlier tokens unreadable here.
     */
    private static final int VERSION = 1;
    /**
     * 12 bytes is the 96-bit nonce size that GCM uses directly; encrypt fills exactly this many
     * random bytes per call.
     */
    private static final int NONCE_LENGTH = 12;

    private static final int TAG_LENGTH_BITS = 128;
    /**
     * 128 / 8 = 16: the number of bytes split off the end of the cipher output in encrypt and
     * appended again in decrypt.
     */
    private static final int TAG_LENGTH_BYTES = TAG_LENGTH_BITS / 8;

    private final SecureRandom random;
    private final String keyId;
    /**
     * Maps key ids to raw key bytes; keyId picks the entry for encrypting, while decrypt may use
     * any entry a token names.
     */
    private final Map<String, byte[]> keys;
    private final NonceStore nonces;

    public TokenCipher(
            SecureRandom random,
            String keyId,
            Map<String, byte[]> keys,
            NonceStore nonces
    ) {
        // The message arguments are evaluated before each check, so constructing an instance links
        // the text slots for these messages even when every argument is non-null.
        this.random = Objects.requireNonNull(random, text0());
        this.keyId = Objects.requireNonNull(keyId, text1());
        // Map.copyOf throws NullPointerException on a null map, key or value, and fixes the set of
        // entries, so later changes to the caller's map are not seen.
        this.keys = Map.copyOf(keys);
        this.nonces = Objects.requireNonNull(nonces, text2());

        // Checking the copied map guarantees that keys.get(keyId) in encrypt is non-null for the
        // life of the instance.
        if (!this.keys.containsKey(keyId)) {
            throw new CryptoException(text3());
        }
    }

    /**
     * Returns the serialized token; table and id are authenticated but not stored, so decrypt
     * succeeds only with the same two strings.
     */
    public String encrypt(String table, String id, byte[] plaintext) {
        final var nonce = new byte[NONCE_LENGTH];

        // A fresh nonce on each call, registered before any cipher work, so an exception from the
        // store stops encryption before a token exists.
        random.nextBytes(nonce);
        nonces.registerNonce(this.keyId, nonce);

        final var key = keys.get(keyId);
        final var aad = additionalData(table, id);

        try {
            // A new Cipher on each call, so no Cipher object is shared between threads using this
            // instance.
            final var cipher = Cipher.getInstance(text4());
            cipher.init(
                    Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(key, text5()),
                    new GCMParameterSpec(TAG_LENGTH_BITS, nonce)
            );

            // Associated data has to be supplied before doFinal; it is covered by the tag but does
            // not appear in the output.
            cipher.updateAAD(aad);

            // Output is plaintext length plus 16 tag bytes: 10 bytes in gives 26 out, split into
            // ciphertext indices 0–9 and tag indices 10–25. Empty plaintext gives an empty
            // ciphertext and a 16-byte tag.
            final var encrypted = cipher.doFinal(plaintext);

            final var ciphertext = Arrays.copyOf(encrypted, encrypted.length - TAG_LENGTH_BYTES);
            final var tag = Arrays.copyOfRange(encrypted, encrypted.length - TAG_LENGTH_BYTES, encrypted.length);

            return serialize(new Token(VERSION, keyId, nonce, ciphertext, tag));
        } catch (GeneralSecurityException e) {
            // CryptoException is thrown with no throws clause, so callers see every failure as one
            // unchecked type with the cause attached.
            throw new CryptoException(text6(), e);
        }
    }

    /**
     * Parses the token, selects the key it names, and returns the plaintext only if the tag
     * verifies against the given table and id.
     */
    public byte[] decrypt(String table, String id, String serialized) {
        final var token = parse(serialized);
        // The key comes from the token's own id, not from keyId, so tokens made under any
        // configured key can still be read.
        final var key = keys.get(token.keyId());

        if (key == null) {
            throw new CryptoException(text7());
        }

        final var aad = additionalData(table, id);

        try {
            final var cipher = Cipher.getInstance(text8());
            cipher.init(
                    Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key, text9()),
                    new GCMParameterSpec(TAG_LENGTH_BITS, token.nonce())
            );

            cipher.updateAAD(aad);

            // Rebuilds ciphertext followed by tag, the layout doFinal expects: 10 + 16 gives a
            // 26-byte buffer. A wrong table or id, an altered field or a wrong key fails tag
            // verification with AEADBadTagException, which ends up as the CryptoException below.
            return cipher.doFinal(
                    ByteBuffer.allocate(token.ciphertext().length + token.tag().length)
                            .put(token.ciphertext())
                            .put(token.tag())
                            .array()
            );
        } catch (GeneralSecurityException e) {
            throw new CryptoException(text10(), e);
        }
    }

    /**
     * True only when the token names the configured key; parse errors propagate, and the key bytes
     * are neither looked up nor used.
     */
    public boolean isLocalKey(String serialized) {
        final var token = parse(serialized);
        return token.keyId().equals(keyId);
    }

    /**
     * Associated data is the table, the text11 separator and the id, encoded as UTF-8; encrypt and
     * decrypt both build it here so the bytes agree.
     */
    private static byte[] additionalData(String table, String id) {
        return (table + text11() + id)
                .getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Writes five fields in order — version, key id, nonce, ciphertext, tag — separated by text15,
     * text14, text13 and text12. Binary fields use URL-safe Base64 without padding, and parse has
     * to split the result back into those five fields.
     */
    private static String serialize(Token token) {
        final var encoder = Base64.getUrlEncoder().withoutPadding();

        return token.version()
                + text15()
                + token.keyId()
                + text14()
                + encoder.encodeToString(token.nonce())
                + text13()
                + encoder.encodeToString(token.ciphertext())
                + text12()
                + encoder.encodeToString(token.tag());
    }

    private static Token parse(String serialized) {
        // String.split treats text16 as a regular expression; the limit of 5 keeps any later
        // separators inside the fifth part, and fewer than five parts is rejected.
        final var parts = serialized.split(text16(), 5);

        if (parts.length != 5) {
            throw new CryptoException(text17());
        }

        // A non-numeric first field throws NumberFormatException here rather than CryptoException.
        final var version = Integer.parseInt(parts[0]);

        if (version != VERSION) {
            throw new CryptoException(text18());
        }

        // The URL decoder accepts the unpadded text serialize writes; malformed Base64 throws
        // IllegalArgumentException, which is not wrapped.
        final var decoder = Base64.getUrlDecoder();

        return new Token(
                version,
                parts[1],
                decoder.decode(parts[2]),
                decoder.decode(parts[3]),
                decoder.decode(parts[4])
        );
    }

    private static int nanoSeed;

    static {
        // The cast keeps only the low 32 bits of the nanosecond timer value.
        nanoSeed = (int) System.nanoTime();
    }

    /**
     * + binds tighter than ^, so this is 20127 + 15141 = 35268, then XOR with the constant and the
     * class name's hash. Moving or renaming the class changes this value and therefore every
     * string that a decodes.
     */
    private static int mixer = 20127
            + 15141
            ^ 0x2ee5f094
            ^ TokenCipher.class
            .getName()
            .hashCode();

    // Bootstrap for the encoded string constants; looked up by the name "a".
    private static CallSite a(
            MethodHandles.Lookup lookup,
            String method,
            MethodType type,
            String encoded,
            int scale,
            int shift,
            int key
    ) {
        // length * key is the same for every character, e.g. text0 has 6 characters and key 16,
        // giving 96.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int lengthKey = length * key;

        // Each character is XORed with mixer ^ i*scale ^ (i >> shift) ^ length*key, and the char
        // cast keeps the low 16 bits. For text0 at i = 3, scale 10 and shift 6 add 30 and 0.
        // Applying the same formula twice gives back the input.
        for (int i = 0; i < length; i++) {
            chars[i] ^= (char) (mixer
                    ^ (i * scale)
                    ^ (i >> shift)
                    ^ lengthKey);
        }

        String decoded = new String(chars);
        // The constant handle has type ()String, which must equal noArgsType for the check in site
        // to pass.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    // Caches each linked call site, or the error from linking it, once per index.
    private static final class CallSiteCell {
        /**
         * Twenty slots: slot 1 holds the bootstrap handle, and 0 and 2–19 hold text0 through
         * text18. Every index is in use, so another text method needs a larger array.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(20);

        /**
         * Exactly one of value and error is set, depending on whether linking succeeded.
         */
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only from null, so the first writer wins; a thread that loses the race
         * gets the winner's cell, and an established cell is never replaced.
         */
        static CallSiteCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCell(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the same cached error on every call, so a failed link fails the same way each
         * time and is never retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are lookup, name, type, encoded text, scale, shift and key, so args[2] is
         * the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The ClassCastException and WrongMethodTypeException thrown in this block are not
                // Errors, so the catch below wraps them in BootstrapMethodError.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                // Errors, including LinkageError, pass through unchanged, so the callers'
                // LinkageError catch can store them in the cell.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap with at least two parameters, the first a Lookup, then
                // casts its result to the class in args[2] through an identity handle.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Converts a reflective failure into the matching LinkageError. A cause that is already a
         * LinkageError is returned as is; otherwise the default is IncompatibleClassChangeError,
         * the later checks override it, and the cause is set to e's cause or to e itself.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                result = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(e.getMessage());
            }
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Finds a once with bootstrapType. A ReflectiveOperationException (converted by failure)
        // or a LinkageError is cached in slot 1, so if a is missing or its signature changes,
        // every text method fails in the same way.
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(TokenCipher.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(1, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        // Must match the parameter list of a exactly, because findStatic looks up by exact type.
        Class<?>[] params = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(CallSite.class, params);
    }

    private static MethodType noArgsType() {
        Class<?>[] params = new Class<?>[]{};
        // ()String, the type of every text call site; site compares each target against it.
        return MethodType.methodType(String.class, params);
    }

    /**
     * Slot 0; the null-check message for random in the constructor. Links on first use, caches,
     * then invokes the cached target.
     */
    private static String text0() {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9173\u916a\u917b\u917b\u9146\u915e", 10, 6, 16), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(0, null, e);
            }
        }
        try {
            // invokeExact takes its expected type from the (String) cast and the empty argument
            // list; any other cast would throw WrongMethodTypeException.
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            // Passes on the cached LinkageError, or anything the target throws, without wrapping
            // it.
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 2; the null-check message for keyId.
     */
    private static String text1() {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9184\u9182\u9199\u9180\u9183\u9194\u91b6\u919c\u91bc\u9188\u91a9", 4, 5, 12), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 3; the null-check message for nonces.
     */
    private static String text2() {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u917f\u917c\u917b\u9174\u917d\u9148\u9179\u916e\u916f\u9160\u917e\u9142\u917f\u9169\u917c\u9168", 2, 2, 7), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 4; the message used when keyId has no entry in the key map.
     */
    private static String text3() {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u956e\u9546\u954f\u9558\u9571\u9578\u9533\u950c\u9511\u9516\u9539\u9538\u9527\u95d9\u95ca\u95d6\u95e1\u95a5\u95f0\u95f4\u959e\u95dd\u959a\u95ba\u95ff\u95bb\u9444\u9455\u9417\u946c\u9475\u9478\u9406\u9409\u941a\u9413\u942b\u9438", 10, 6, 29), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 5; the transformation name for encryption, which has to work with the GCMParameterSpec
     * passed at init.
     */
    private static String text4() {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9001\u9000\u9019\u9060\u9012\u901b\u9012\u904d\u9024\u9000\u9020\u9014\u901b\u9066\u906c\u9066\u9073", 5, 2, 17), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 6; the key algorithm name for SecretKeySpec in encrypt.
     */
    private static String text5() {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9110\u9118\u911a", 12, 6, 16), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 7; the message wrapping encryption failures.
     */
    private static String text6() {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9195\u91a7\u91b3\u91b9\u9189\u9189\u91d7\u918a\u91e5\u91b3\u91fd\u91cf\u91cc\u91c4\u91c4\u9134\u9120\u917d\u9110\u910e\u911d\u910d\u9166", 9, 2, 7), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 8; the message used when a token names a key id that is not in the map.
     */
    private static String text7() {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u919b\u91ab\u91b3\u9181\u918d\u918e\u91e2\u91a3\u91f2\u91c2\u91c2\u91c4\u9132\u9130\u9121\u9103\u9113\u9119\u912a\u9176\u9175\u9152\u911e\u9158\u90a1", 11, 3, 7), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 9; the transformation name for decryption. Tokens from encrypt decrypt only if this
     * names the same transformation as text4.
     */
    private static String text8() {
        CallSiteCell cell = CallSiteCell.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9164\u9162\u9172\u910c\u916a\u916c\u9164\u9104\u917a\u9159\u9160\u9153\u9158\u915a\u9151\u9154\u9160", 2, 3, 4), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(9, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 10; the key algorithm name for SecretKeySpec in decrypt.
     */
    private static String text9() {
        CallSiteCell cell = CallSiteCell.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9123\u912a\u912b", 13, 3, 1), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 11; the message wrapping decryption failures, including a failed tag check.
     */
    private static String text10() {
        CallSiteCell cell = CallSiteCell.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u90aa\u909f\u9082\u90b7\u90ab\u90dc\u908b\u90e9\u90e0\u90a1\u9017\u9000\u9034\u903b\u9042\u905d\u906a\u9030\u9074\u9195\u918a\u91ad\u91af", 14, 4, 18), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 12; the separator placed between table and id in the associated data.
     */
    private static String text11() {
        CallSiteCell cell = CallSiteCell.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9150", 8, 6, 11), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 13; the separator written before the tag field.
     */
    private static String text12() {
        CallSiteCell cell = CallSiteCell.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u915a", 12, 6, 1), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 14; the separator written before the ciphertext field.
     */
    private static String text13() {
        CallSiteCell cell = CallSiteCell.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9145", 5, 2, 30), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 15; the separator written before the nonce field.
     */
    private static String text14() {
        CallSiteCell cell = CallSiteCell.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9152", 14, 1, 9), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 16; the separator written between the version and the key id.
     */
    private static String text15() {
        CallSiteCell cell = CallSiteCell.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9159", 6, 6, 2), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 17; the regular expression parse splits on. A token yields five fields only if this
     * matches each of the four separators serialize writes.
     */
    private static String text16() {
        CallSiteCell cell = CallSiteCell.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u9147", 8, 4, 28), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(17, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 18; the message used when a token does not have five fields.
     */
    private static String text17() {
        CallSiteCell cell = CallSiteCell.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(18, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u924e\u9265\u9269\u9242\u925b\u9252\u922b\u9273\u9203\u9204\u921d\u92f0\u92ef\u92ea\u92da\u92d7\u92a1\u92e9\u92ab\u9280\u9299\u928c\u9368\u9331\u9342\u9347\u934e\u932d\u9335\u932c", 12, 3, 29), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(18, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    /**
     * Slot 19; the message used when a token's version differs from VERSION.
     */
    private static String text18() {
        CallSiteCell cell = CallSiteCell.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(19, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u90de\u90e0\u90f2\u90f1\u90ee\u90e3\u90fb\u90db\u90d5\u90c1\u90df\u909e\u90d1\u90a7\u90ad\u90b1\u90a6\u90aa\u90a1\u90b5\u908e\u90c7\u9096\u909c\u9099\u9085\u906a\u902a\u9076\u9078\u9068\u9064\u904a\u9049\u9047", 5, 2, 14), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

}
