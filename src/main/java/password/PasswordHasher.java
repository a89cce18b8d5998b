/*
 * Hashes new passwords with Argon2id using the configured memory, iteration and parallelism
 * settings, and checks stored hashes in Argon2id, bcrypt, PBKDF2 and several salted or unsalted
 * hex-digest formats. verify dispatches on the stored algorithm to one private checker per format,
 * and each returns a PasswordVerification whose second flag requests a rehash. That flag is set
 * only on a successful match with automatic rehash enabled, and Argon2 additionally checks whether
 * the stored cost parameters differ from the current settings. The tagged legacy checkers split
 * the stored string on a separator, look for a tag in the second field and fall back to an
 * unsalted digest of the whole string when the layout does not match. Separators, tags, algorithm
 * names and error messages come from small accessors that rebuild each string through
 * decodeConstant on every call.
 */
package password;

import config.HashingSettings;

import crypto.HashAlgorithm;

import secret.PasswordBytes;

import encoding.EncodedHash;

import hasher.PasswordHashing;

import verification.PasswordVerification;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import de.mkammerer.argon2.Argon2;
import de.mkammerer.argon2.Argon2Factory;
import at.favre.lib.crypto.bcrypt.BCrypt;

public final class PasswordHasher implements PasswordHashing {
    /**
     * Read on every hash and verify call, so the cost parameters and rehash policy in effect are
     * those of the settings object passed in.
     */
    private final HashingSettings settings;
    private final Argon2 argon2;

    /**
     * Rejects any configured algorithm other than ARGON2ID with IllegalArgumentException, since
     * hash can only produce Argon2id; verify still accepts every algorithm.
     */
    public PasswordHasher(HashingSettings settings, SecureRandom random) {
        this.settings = settings;
        this.argon2 = Argon2Factory.create(Argon2Factory.Argon2Types.ARGON2id);
        if (settings.algorithm() != HashAlgorithm.ARGON2ID) {
            throw new IllegalArgumentException(invalidAlgorithmMessage());
        }
    }

    @Override
    public EncodedHash hash(char[] password) {
        // The params text is built from the same three settings as the hash on the next line, so
        // the stored params describe the cost actually used.
        String params = encodeArgon2Params(settings.memoryKiB(), settings.iterations(), settings.parallelism());
        // The library takes iterations, memory, parallelism in that order, unlike
        // encodeArgon2Params, which takes memory first; swapping arguments would silently change
        // the cost without any error.
        String encoded = argon2.hash(settings.iterations(), settings.memoryKiB(), settings.parallelism(), password);
        return new EncodedHash(encoded, HashAlgorithm.ARGON2ID, params);
    }

    @Override
    public PasswordVerification verify(char[] password, String hash, HashAlgorithm algorithm, String params) {
        // A switch expression over the enum with no default must name every constant, so a new
        // HashAlgorithm value will not compile until it gets a case; a null algorithm throws
        // NullPointerException. Only PBKDF2 reads params.
        return switch (algorithm) {
            case ARGON2ID -> verifyArgon2(password, hash);
            case BCRYPT -> verifyBcrypt(password, hash);
            case PBKDF2 -> verifyPbkdf2(password, hash, params);
            case AUTHME_LEGACY -> verifyAuthMeLegacy(password, hash);
            case NLOGIN_LEGACY -> verifyNLoginLegacy(password, hash);
            case SHA256_LEGACY -> verifySha256Legacy(password, hash);
            // Both SHA512 variants share one checker, which tells the salted and unsalted layouts
            // apart from the hash text itself.
            case SHA512, SHA512_LEGACY -> verifySha512(password, hash);
        };
    }

    private PasswordVerification verifyArgon2(char[] password, String hash) {
        try {
            boolean verified = argon2.verify(hash, password);
            // Short-circuiting means needsRehash is consulted only after a match with automatic
            // rehash on; it compares against the current settings, so raising memoryKiB flags
            // older hashes.
            boolean rehash = verified && settings.automaticRehash() && argon2.needsRehash(hash, settings.iterations(), settings.memoryKiB(), settings.parallelism());
            return new PasswordVerification(verified, rehash);
        } catch (RuntimeException exception) {
            return new PasswordVerification(false, false);
        }
    }

    private PasswordVerification verifyBcrypt(char[] password, String hash) {
        BCrypt.Result result = BCrypt.verifyer().verify(password, hash);
        // Unlike Argon2, no parameter check is made here: every successful match requests a rehash
        // when automatic rehash is enabled.
        return new PasswordVerification(result.verified, result.verified && settings.automaticRehash());
    }

    private PasswordVerification verifyPbkdf2(char[] password, String hash, String params) {
        try {
            // String.split treats the separator as a regular expression; parts[0] is never read,
            // only the salt and key fields after it.
            String[] parts = hash.split(pbkdf2Separator());
            // Fewer than three fields means there is no salt or key to check, so the result is a
            // mismatch without deriving anything.
            if (parts.length < 3) {
                return new PasswordVerification(false, false);
            }
            // Defaults of 120000 iterations and a 32-byte key apply when params is null, lacks the
            // key or holds a non-numeric value.
            int iterations = readParam(params, iterationsKey(), 120000);
            int keyLength = readParam(params, lengthKey(), 32);
            // Salt and key use the URL-safe Base64 alphabet; an invalid character throws
            // IllegalArgumentException, which the catch below turns into a mismatch.
            byte[] salt = Base64.getUrlDecoder().decode(parts[1]);
            byte[] expected = Base64.getUrlDecoder().decode(parts[2]);
            // The derived key is keyLength bytes long, so a stored key of a different length can
            // never compare equal.
            byte[] actual = deriveKeyPbkdf2(password, salt, iterations, keyLength);
            // MessageDigest.isEqual examines every byte rather than stopping at the first
            // difference, so timing does not reveal how much of the key matched.
            boolean verified = MessageDigest.isEqual(expected, actual);
            Arrays.fill(salt, (byte) 0);
            Arrays.fill(expected, (byte) 0);
            Arrays.fill(actual, (byte) 0);
            return new PasswordVerification(verified, verified && settings.automaticRehash());
        } catch (RuntimeException exception) {
            return new PasswordVerification(false, false);
        }
    }

    private PasswordVerification verifyAuthMeLegacy(char[] password, String hash) {
        String[] parts = hash.split(authMeSeparator());
        // The salted form needs at least four fields with the tag in the second one, compared
        // case-insensitively; anything else is treated as an unsalted digest of the whole string.
        if (parts.length < 4 || !authMeTag().equalsIgnoreCase(parts[1])) {
            return verifySha256Legacy(password, hash);
        }
        String salt = parts[2];
        String expected = parts[3];
        // Two stages: the password is digested to lowercase hex, the salt text is appended, and
        // that combined string is digested again; with hex "ab12" and salt "s9" the second input
        // is "ab12s9".
        String hashedPassword = passwordDigest(password);
        boolean verified = digestEquals(expected, hexDigest(hashedPassword + salt));
        return new PasswordVerification(verified, verified && settings.automaticRehash());
    }

    private PasswordVerification verifyNLoginLegacy(char[] password, String hash) {
        String[] parts = hash.split(nLoginSeparator());
        // Same layout check as the tagged format above: any other shape falls back to the unsalted
        // digest.
        if (parts.length < 4 || !nLoginTag().equalsIgnoreCase(parts[1])) {
            return verifySha256Legacy(password, hash);
        }
        String salt = parts[2];
        // Unlike the two-stage scheme, salt and password go into one digest pass, salt first.
        boolean verified = digestEquals(parts[3], saltedPasswordDigest(salt, password));
        return new PasswordVerification(verified, verified && settings.automaticRehash());
    }

    private PasswordVerification verifySha256Legacy(char[] password, String hash) {
        // Compares the entire stored string, so any prefix or separator in it causes a mismatch.
        boolean verified = digestEquals(hash, passwordDigest(password));
        return new PasswordVerification(verified, verified && settings.automaticRehash());
    }

    private PasswordVerification verifySha512(char[] password, String hash) {
        String[] parts = hash.split(sha512Separator());
        // Either of two tags, matched case-insensitively, selects the salted layout; fields beyond
        // the fourth are ignored.
        if (parts.length >= 4 && (sha512Tag().equalsIgnoreCase(parts[1]) || sha512AlternateTag().equalsIgnoreCase(parts[1]))) {
            String salt = parts[2];
            boolean verified = digestEquals(parts[3], secondarySaltedDigest(salt, password));
            return new PasswordVerification(verified, verified && settings.automaticRehash());
        }
        // No recognised tag: the whole stored string must equal the unsalted digest of the
        // password.
        boolean verified = digestEquals(hash, secondaryPasswordDigest(password));
        return new PasswordVerification(verified, verified && settings.automaticRehash());
    }

    private static boolean digestEquals(String expected, String actual) {
        // Both sides are lowercased with Locale.ROOT so the result does not depend on the default
        // locale, and stored uppercase hex still matches the lowercase output of HexFormat.
        byte[] expectedBytes = expected.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        byte[] actualBytes = actual.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        // A null expected value throws NullPointerException before reaching this constant-time
        // comparison.
        return MessageDigest.isEqual(expectedBytes, actualBytes);
    }

    private static byte[] deriveKeyPbkdf2(char[] password, byte[] salt, int iterations, int keyLength) {
        try {
            // The key length is converted from bytes to bits, so 32 becomes 256; PBEKeySpec throws
            // IllegalArgumentException for an empty salt or a non-positive iteration count or
            // length.
            PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, keyLength * Byte.SIZE);
            try {
                SecretKeyFactory factory = SecretKeyFactory.getInstance(keyFactoryAlgorithm());
                return factory.generateSecret(spec).getEncoded();
            } finally {
                // Runs whether or not generation succeeds, wiping the password copy held by the
                // spec; the caller's array is left unchanged.
                spec.clearPassword();
            }
        } catch (GeneralSecurityException exception) {
            // NoSuchAlgorithmException and InvalidKeySpecException are both
            // GeneralSecurityException and become an unchecked IllegalStateException, which
            // verifyPbkdf2 catches.
            throw new IllegalStateException(keyDerivationFailureMessage(), exception);
        }
    }

    private static String hexDigest(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(hexDigestAlgorithm());
            // HexFormat.of() writes two lowercase hex characters per byte, matching the
            // lowercasing in digestEquals.
            return HexFormat.of().formatHex(digest.digest(input.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException exception) {
            throw new IllegalStateException(hexDigestFailureMessage(), exception);
        }
    }

    private static String passwordDigest(char[] password) {
        // The password bytes live only inside try-with-resources, so they are closed once the
        // digest is taken, even if getInstance throws.
        try (PasswordBytes secret = PasswordBytes.of(password)) {
            MessageDigest digest = MessageDigest.getInstance(passwordDigestAlgorithm());
            return HexFormat.of().formatHex(digest.digest(secret.bytes()));
        } catch (GeneralSecurityException exception) {
            throw new IllegalStateException(passwordDigestFailureMessage(), exception);
        }
    }

    private static String saltedPasswordDigest(String salt, char[] password) {
        try (PasswordBytes secret = PasswordBytes.of(password)) {
            MessageDigest digest = MessageDigest.getInstance(saltedPasswordDigestAlgorithm());
            // The salt is fed before the password bytes; reversing the order would give a
            // different digest for every stored hash.
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest.digest(secret.bytes()));
        } catch (GeneralSecurityException exception) {
            throw new IllegalStateException(saltedPasswordDigestFailureMessage(), exception);
        }
    }

    private static String secondaryPasswordDigest(char[] password) {
        try (PasswordBytes secret = PasswordBytes.of(password)) {
            MessageDigest digest = MessageDigest.getInstance(secondaryPasswordDigestAlgorithm());
            return HexFormat.of().formatHex(digest.digest(secret.bytes()));
        } catch (GeneralSecurityException exception) {
            throw new IllegalStateException(secondaryPasswordDigestFailureMessage(), exception);
        }
    }

    private static String secondarySaltedDigest(String salt, char[] password) {
        try (PasswordBytes secret = PasswordBytes.of(password)) {
            MessageDigest digest = MessageDigest.getInstance(secondarySaltedDigestAlgorithm());
            // Same salt-then-password order as saltedPasswordDigest, but with its own algorithm
            // name.
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest.digest(secret.bytes()));
        } catch (GeneralSecurityException exception) {
            throw new IllegalStateException(secondarySaltedDigestFailureMessage(), exception);
        }
    }

    private static String encodeArgon2Params(int memoryKiB, int iterations, int parallelism) {
        // Each value follows its own label, in the order memory, iterations, parallelism.
        return memoryLabel() + memoryKiB + iterationsLabel() + iterations + parallelismLabel() + parallelism;
    }

    private static int readParam(String params, String key, int fallback) {
        // A null params string is allowed and yields the fallback.
        if (params == null) {
            return fallback;
        }
        String[] pairs = params.split(pairSeparator());
        for (String pair : pairs) {
            // The limit of 2 splits only at the first key-value separator, so a value containing
            // that separator stays whole.
            String[] keyValue = pair.split(keyValueSeparator(), 2);
            // Keys are trimmed and matched case-insensitively, and the first matching pair wins,
            // so later duplicates are ignored.
            if (keyValue.length == 2 && keyValue[0].trim().equalsIgnoreCase(key)) {
                try {
                    // Integer.parseInt accepts a leading sign, so a value such as "-5" comes back
                    // negative; lowercasing does not change digits.
                    return Integer.parseInt(keyValue[1].trim().toLowerCase(Locale.ROOT));
                } catch (NumberFormatException exception) {
                    // An unparsable value returns the fallback at once, without looking at any
                    // later pair with the same key.
                    return fallback;
                }
            }
        }
        return fallback;
    }

    private static int seed = (int) System.nanoTime();

    // XOR key of the encoded string constants; the last term is the fixed name hash they were encoded with
    private static final int decodeKey = 18355 + 27996 ^ 0xC9B9959D ^ 1550425286;

    // Decodes an XOR-encoded string constant into a constant call site
    private static CallSite decodeConstant(MethodHandles.Lookup lookup, String name, MethodType type, String encoded, int step, int shift, int factor) {
        // The array from toCharArray is a copy, so decoding in place leaves the argument string
        // untouched.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // The offset depends only on length and factor and is the same for every character; a
        // two-character input with factor 13 gives 26.
        int offset = length * factor;
        for (int index = 0; index < length; index++) {
            // Addition binds tighter than XOR in decodeKey, so the key is the sum XORed with the
            // two constants; here each position also mixes in index times step and index shifted
            // by shift, for example index 3 with step 11 and shift 1 adds 33 and 1.
            chars[index] = (char) (chars[index] ^ decodeKey ^ (index * step) ^ (index >> shift) ^ offset);
        }
        String decoded = new String(chars);
        // The call site wraps a constant handle that always returns the decoded string; nothing is
        // cached, so each accessor call decodes again.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    private static String invalidAlgorithmMessage() {
        try {
            // The (String) cast fixes the call type to ()String, which invokeExact requires to
            // match the handle exactly; without it the call fails with WrongMethodTypeException.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u98b0\u9882\u9889\u989d\u98b0\u98a3\u98d9\u98d1\u988d\u98f9\u98f4\u98e1\u980a\u9858\u980b\u9836\u9827\u9827\u984c\u9848\u9853\u9879\u987b\u9827\u999b\u998b\u9995\u99f5\u99a3\u99a1\u99c7\u99c3\u99e4\u99f9\u99b6\u9916\u9906\u9900\u9928\u996f\u991c\u9954\u994d\u9952\u996d\u993a\u9975\u9a87",
                    11, 1, 9).getTarget().invokeExact();
        } catch (Throwable throwable) {
            // invokeExact is declared to throw Throwable, and rethrow passes it on unchanged
            // without wrapping.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Because T is erased, this cast never fails and checked exceptions escape undeclared; the
        // RuntimeException return type lets callers write throw rethrow(...) so the compiler sees
        // the method end there.
        throw (T) throwable;
    }

    private static String keyFactoryAlgorithm() {
        try {
            // Algorithm name passed to SecretKeyFactory.getInstance; if it is unavailable,
            // verification reports a mismatch via the IllegalStateException path.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9b55\u9b4f\u9b5e\u9b59\u9b63\u9b1f\u9b62\u9b54\u9b31\u9b25\u9b1d\u9b30\u9b04\u9b0e\u9b26\u9b35\u9bc4\u9bbf\u9ba0\u9bab",
                    8, 5, 29).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String keyDerivationFailureMessage() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9a1d\u9a01\u9a1a\u9a23\u9a33\u9a39\u9a39\u9a59\u9a58\u9a41\u9aa8\u9ab1\u9a8c\u9a98\u9ae8\u9aeb\u9ac5\u9acd\u9ade\u9b66\u9b32\u9b0b\u9b11\u9b62\u9b79\u9b76",
                    14, 4, 30).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String pbkdf2Separator() {
        try {
            // Separator regex for verifyPbkdf2; an empty hash or one without it yields too few
            // fields.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9907\u997d", 2, 1, 13).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String iterationsKey() {
        try {
            // Key looked up case-insensitively in params for the iteration count.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9921", 14, 1, 9).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String lengthKey() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9927", 9, 1, 10).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String authMeSeparator() {
        try {
            // Separator regex for the salted format handled by verifyAuthMeLegacy.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9903\u997d", 6, 2, 15).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String authMeTag() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9948\u9957\u9952", 4, 5, 30).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String nLoginSeparator() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9939\u9948", 9, 1, 18).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String nLoginTag() {
        try {
            // Tag compared case-insensitively against the second field in verifyNLoginLegacy.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9946\u995c\u9956\u9924\u9924\u9926", 1, 5, 14).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String sha512Separator() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u992f\u995b", 12, 1, 25).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String sha512Tag() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9946\u995c\u9956\u9923\u9920\u9922", 1, 4, 14).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String sha512AlternateTag() {
        try {
            // Second accepted tag for the salted layout in verifySha512.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u991b\u990a\u991d", 10, 4, 3).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String hexDigestAlgorithm() {
        try {
            // Digest name used for the second stage of the two-stage salted check.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u995f\u9941\u9947\u992e\u992a\u9920\u9924", 5, 5, 11).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String hexDigestFailureMessage() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u994d\u995d\u9948\u9913\u9902\u991e\u9969\u9970\u9937\u9917\u9914\u9914\u99fd\u99fe\u99ef\u99dd\u99c4\u99c1\u99b4",
                    11, 1, 5).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String passwordDigestAlgorithm() {
        try {
            // Digest name for the unsalted check and the first stage of the two-stage check.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u992a\u9936\u9936\u9941\u9957\u996f\u9965", 7, 5, 8).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String passwordDigestFailureMessage() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u99c3\u99df\u99df\u99a8\u99be\u9986\u998c\u9981\u99dd\u99c1\u99b7\u99ab\u99a5\u99a2\u999e\u9998\u9982\u998b\u998b",
                    7, 5, 11).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String saltedPasswordDigestAlgorithm() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9997\u9988\u998d\u99e5\u99e6\u99e5\u99ea", 4, 4, 19).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String saltedPasswordDigestFailureMessage() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u98a7\u98b0\u98ad\u98fd\u98f6\u98fd\u988a\u9880\u98e1\u98f6\u98ed\u9806\u9805\u9801\u9830\u9821\u9856\u9854\u9849",
                    12, 5, 23).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String secondaryPasswordDigestAlgorithm() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9997\u998b\u998b\u99fc\u99ed\u99d6\u99dc", 7, 5, 19).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String secondaryPasswordDigestFailureMessage() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9b35\u9b2c\u9b23\u9b4d\u9b5b\u9b5d\u9b58\u9b48\u9b03\u9b1a\u9b13\u9b06\u9b1f\u9b15\u9b16\u9b19\u9b24\u9b28\u9b27",
                    2, 5, 29).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String secondarySaltedDigestAlgorithm() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9946\u9956\u9942\u9919\u990c\u9913\u9965", 11, 3, 12).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String secondarySaltedDigestFailureMessage() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u987b\u9867\u9867\u9810\u9801\u983a\u9830\u9839\u9865\u9879\u980f\u9813\u981d\u981a\u9826\u9820\u983b\u9832\u9832",
                    7, 4, 19).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String memoryLabel() {
        try {
            // Label placed before the memory value in the stored Argon2 params text.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u993a\u996b", 1, 2, 11).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String iterationsLabel() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u994a\u9918\u994e", 10, 1, 13).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String parallelismLabel() {
        try {
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u996e\u993c\u9963", 14, 2, 1).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String pairSeparator() {
        try {
            // Separator between pairs in readParam, applied as a regex by String.split.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9966", 2, 3, 11).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static String keyValueSeparator() {
        try {
            // Separator between key and value inside one pair; only its first occurrence splits.
            return (String) decodeConstant(MethodHandles.lookup(), "_", MethodType.methodType(String.class),
                    "\u9966", 9, 6, 26).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
}
