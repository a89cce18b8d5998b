/*
 * Generates random Base32 shared secrets, checks one-time codes derived from a secret and the
 * current 30-second step, and builds a provisioning string from issuer, account and secret.
 * Verification turns the moment into a step counter and compares the code against a keyed-MAC
 * truncation for the previous, current and next step. The regex, format, algorithm names and
 * string pieces come from private accessors. Each accessor decodes its stored text once through
 * method a, called by a method handle, and keeps the resulting CallSite, or the linkage error, in
 * a shared 17-cell atomic array. The handle to a lives in cell 1, so it is linked before any other
 * cell can be filled.
 */
package totp;

import codec.Base32Codec;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Instance state is only the random source and the clock; hashing and the cached constants are
 * static and shared by every instance.
 */
public final class TotpVerifier
{
    private static final int secretBytes = 20;
    /**
     * Step length in seconds; verifyAt divides epoch seconds by it to get the counter fed to hotp.
     */
    private static final int periodSeconds = 30;
    private static final int codeDigits = 6;

    private final SecureRandom random;
    private final Clock clock;

    /**
     * The random source is used only by generateSecret and the clock only by verify; verifyAt uses
     * neither.
     */
    public TotpVerifier(SecureRandom random, Clock clock)
    {
        this.random = random;
        this.clock = clock;
    }

    public String generateSecret()
    {
        // 20 bytes is 160 bits, a whole multiple of the 5-bit symbols Base32 encodes.
        byte[] bytes = new byte[secretBytes];
        random.nextBytes(bytes);
        return Base32Codec.encode(bytes);
    }

    public boolean verify(String secretBase32, String code)
    {
        // The clock is read once, so all three steps in verifyAt are checked against the same
        // instant.
        return verifyAt(secretBase32, code, clock.instant());
    }

    public boolean verifyAt(String secretBase32, String code, Instant momentUtc)
    {
        // Null or non-matching codes are rejected before any MAC work; the pattern is decoded and
        // cached on first use.
        if (code == null || !code.matches(codePattern()))
        {
            return false;
        }

        // Example: epoch second 1000 gives counter 33 (1000 / 30 = 33 remainder 10); the loop
        // tries 32, 33 and 34, so a code made at any second from 960 to 1049 is accepted.
        long counter = momentUtc.getEpochSecond() / periodSeconds;
        // Returns on the first match, so at most three MACs are computed per call.
        for (long offset = -1; offset <= 1; offset++)
        {
            // Each hotp call decodes the secret again and builds a new Mac, so nothing is reused
            // between the three tries.
            String expected = hotp(secretBase32, counter + offset);
            if (code.equals(expected))
            {
                return true;
            }
        }
        return false;
    }

    public String compose(String issuer, String account, String secretBase32)
    {
        // The label is the encoded issuer, a separator piece, then the encoded account.
        String label = encode(issuer) + composePart1() + encode(account);
        // The secret is inserted exactly as given, without going through encode; the issuer is
        // encoded a second time here.
        String query = composePart2() + secretBase32 + composePart3() + encode(issuer);
        // Result order: start piece, label, query, end piece.
        return composeStart() + label + query + composeEnd();
    }

    private static String hotp(String secretBase32, long counter)
    {
        byte[] key = Base32Codec.decode(secretBase32);
        // ByteBuffer writes big-endian by default; counter 33 becomes seven zero bytes followed by
        // 0x21.
        byte[] counterBytes = ByteBuffer.allocate(8).putLong(counter).array();
        try
        {
            // A fresh Mac per call, so no Mac instance is shared between threads or calls.
            Mac mac = Mac.getInstance(macAlgorithm());
            mac.init(new SecretKeySpec(key, keyAlgorithm()));
            byte[] hash = mac.doFinal(counterBytes);
            // The low four bits give an offset from 0 to 15, so the read below reaches index
            // offset + 3, at most 18, and needs a hash of at least 19 bytes.
            int offset = hash[hash.length - 1] & 0x0F;
            // Four bytes are joined big-endian; masking the first with 0x7F clears the sign bit,
            // so binary is never negative.
            int binary =
                    ((hash[offset] & 0x7F) << 24)
                            | ((hash[offset + 1] & 0xFF) << 16)
                            | ((hash[offset + 2] & 0xFF) << 8)
                            | (hash[offset + 3] & 0xFF);
            // Example: binary 1234567890 gives 1234567890 % 1000000 = 567890; the result is always
            // 0 to 999999 before formatting.
            int otp = binary % 1_000_000;
            return String.format(codeFormat(), otp);
        } catch (GeneralSecurityException e)
        {
            // Checked MAC setup failures, such as an unknown algorithm or a rejected key, become
            // an unchecked exception carrying the original cause.
            throw new IllegalStateException(macFailureMessage(), e);
        }
    }

    private static String encode(String value)
    {
        // Each replace works on the previous one's output, so text inserted by an earlier step is
        // seen by later steps; reordering the three changes the result whenever a target contains
        // a later source.
        return value
                .replace(encodeSource3(), encodeTarget3())
                .replace(encodeSource2(), encodeTarget2())
                .replace(encodeSource1(), encodeTarget1());
    }

    private static int nanoSeed = (int) System.nanoTime();
    // The last term is the name hash the encoded strings below were built with
    private static int xorKey = 4174 + 23670 ^ 0x7e22c188 ^ 0x8A7CF16C;

    // Decodes a constant string by xoring each char with a position-dependent key
    private static CallSite a(MethodHandles.Lookup caller, String indyName, java.lang.invoke.MethodType indyType, String dataStr, int multiplier, int shift, int lengthFactor)
    {
        // toCharArray returns a copy, so dataStr itself is left unchanged.
        char[] encoded = dataStr.toCharArray();
        int len = encoded.length;
        // fold is the same for every position and depends only on the length.
        int fold = len * lengthFactor;
        for (int i = 0; i < len; i++)
        {
            // The compound ^= on a char keeps only the low 16 bits of the int key; at i = 0 both
            // position terms are zero, so the first char is xored with xorKey ^ fold alone.
            encoded[i] ^= xorKey ^ (i * multiplier) ^ (i >> shift) ^ fold;
        }

        String value = new String(encoded);
        // The constant handle returns this same String object on every invocation, so decoding
        // happens once per link.
        return new ConstantCallSite(MethodHandles.constant(String.class, value));
    }

    /**
     * Holds either a linked value or the LinkageError its linking raised, one entry per array
     * cell, so each constant is linked at most once per class load.
     */
    private static final class CallSiteCache
    {
        /**
         * Indices 0 to 16: cell 1 holds the handle to a, and every other index belongs to exactly
         * one accessor.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(17);
        final Object value;
        /**
         * Every keep call in this class passes exactly one of value and error as non-null.
         */
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int cell, Object value, LinkageError error)
        {
            // The first writer wins; a thread that loses the race discards its entry and returns
            // the stored one, so all callers see the same result.
            cells.compareAndSet(cell, null, new CallSiteCache(value, error));
            return cells.get(cell);
        }

        Object get()
        {
            // A failed link rethrows the same stored error on every later call instead of
            // retrying.
            if (error != null)
            {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                // arguments are the lookup, name and MethodType followed by a's extra parameters,
                // so arguments[2] is the requested type.
                Object made = bootstrap.invokeWithArguments(arguments);
                // instanceof is also false for null, so a null result is rejected here.
                if (!(made instanceof CallSite))
                {
                    throw new ClassCastException();
                }
                // The target must have exactly the requested type, because the accessors later
                // call invokeExact on it.
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error)
            {
                // Errors pass through unchanged, so LinkageErrors reach the accessors' catch
                // blocks as they are.
                throw error;
            }
            catch (Throwable thrown)
            {
                // Everything else, including the two exceptions thrown above, is wrapped in
                // BootstrapMethodError, a LinkageError the accessors can cache.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown)
        {
            // A LinkageError cause is returned unwrapped rather than nested again.
            if (thrown.getCause() instanceof LinkageError)
            {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default; the exception types tested below are
            // unrelated classes, so at most one replaces it.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
            {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException)
            {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException)
            {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the original cause when present, otherwise the reflective exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
        {
            // The cast is erased, so any throwable, checked or not, leaves unchanged; the
            // RuntimeException return type lets callers write throw pass(ex), and it never
            // actually returns.
            throw (T) thrown;
        }
    }

    private static MethodType noArgsStringType()
    {
        // An empty parameter list gives the type ()String, the exact shape every accessor invokes.
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    private static MethodType bootstrapType()
    {
        // Matches a's parameters: lookup, name and type, then the data string and the three int
        // tuning values.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodHandle bootstrapHandle()
    {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null)
        {
            try
            {
                // A lookup failure is converted and cached, so every later call rethrows it
                // instead of searching again.
                linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(TotpVerifier.class, "a", bootstrapType()), null);
            }
            catch (ReflectiveOperationException failure)
            {
                linked = CallSiteCache.keep(1, null, CallSiteCache.failure(failure));
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(1, null, failure);
            }
        }
        // Throws the stored error, or returns the handle.
        return (MethodHandle) linked.get();
    }

    private static String codePattern()
    {
        // Every accessor follows this shape with its own cell: read the cell, link once if empty,
        // keep the result, then invoke the constant target.
        CallSiteCache linked = CallSiteCache.cells.get(0);
        if (linked == null)
        {
            try
            {
                // bootstrapHandle runs inside this try, so a cached failure from cell 1 is caught
                // below and stored in cell 0 as well.
                linked = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u52a8\u5299\u529d\u52d9\u52ad", 9, 3, 13), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(0, null, failure);
            }
        }
        try
        {
            // invokeExact needs the call to have exactly the type ()String; the String cast and
            // empty argument list give it that, and site already checked the target's type.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            // The throwable leaves unchanged, without a checked-exception wrapper.
            throw CallSiteCache.pass(ex);
        }
    }

    private static String composePart1()
    {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null)
        {
            try
            {
                // Cell 5; used by compose between the encoded issuer and the encoded account.
                linked = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u528c", 7, 3, 3), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(5, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String composePart2()
    {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null)
        {
            try
            {
                // Cell 4; begins the query part that the secret follows.
                linked = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u521a\u525e\u5250\u525e\u5277\u5268\u5261\u5220", 8, 6, 18), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(4, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String composePart3()
    {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null)
        {
            try
            {
                // Cell 3; placed between the secret and the second encoded issuer.
                linked = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u5223\u526f\u5270\u527f\u527c\u526f\u5265\u522d", 3, 4, 22), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(3, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String composeEnd()
    {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null)
        {
            try
            {
                // Cell 2; appended last by compose.
                linked = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u5239\u527d\u5275\u5271\u527c\u5262\u5264\u527e\u526e\u5268\u523d\u526c\u5272\u5278\u5205\u5215\u5249\u5247\u524c\u524d\u5255\u5251\u5262\u526e\u5272\u5227\u5237\u523f\u5221\u5224\u5222\u527c\u5248\u5248", 3, 3, 5), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(2, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String composeStart()
    {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        if (linked == null)
        {
            try
            {
                // Cell 6; placed first by compose.
                linked = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u53ad\u53bf\u53a0\u53b8\u5393\u539b\u539c\u53c7\u53a4\u53bd\u53ed\u53cf\u53db\u53c6\u5392", 9, 3, 25), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(6, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String macAlgorithm()
    {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null)
        {
            try
            {
                // Cell 7; a linking failure here surfaces from hotp as a LinkageError, which its
                // GeneralSecurityException catch does not intercept.
                linked = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u52ed\u52c4\u52dd\u52e3\u52c4\u52d3\u52af\u52c3", 12, 1, 2), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(7, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String keyAlgorithm()
    {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null)
        {
            try
            {
                // Cell 8; names the algorithm given to the SecretKeySpec in hotp.
                linked = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u5255\u527c\u5264\u525a\u527e\u5269\u5214\u5278", 12, 3, 21), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(8, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String codeFormat()
    {
        CallSiteCache linked = CallSiteCache.cells.get(9);
        if (linked == null)
        {
            try
            {
                // Cell 9; used with String.format and the int produced by the truncation in hotp.
                linked = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u52e4\u52f0\u52f5\u52a6", 1, 2, 29), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(9, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String macFailureMessage()
    {
        CallSiteCache linked = CallSiteCache.cells.get(10);
        if (linked == null)
        {
            try
            {
                // Cell 10; if this link fails while hotp is building its exception, the
                // LinkageError is thrown in place of the IllegalStateException.
                linked = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u527b\u5263\u527d\u5276\u5203\u5247\u5258\u5254\u5252\u5246\u5250\u527a\u5262\u5267\u526b\u5222\u5279\u527d\u5270\u527a\u5276\u5274", 3, 5, 7), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(10, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String encodeSource1()
    {
        CallSiteCache linked = CallSiteCache.cells.get(11);
        if (linked == null)
        {
            try
            {
                // Cell 11; the source of encode's last replacement.
                linked = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u52e3", 11, 5, 22), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(11, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String encodeTarget1()
    {
        CallSiteCache linked = CallSiteCache.cells.get(12);
        if (linked == null)
        {
            try
            {
                // Cell 12; replaces encodeSource1 in encode's final step.
                linked = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u52c1\u52dc\u52cd", 12, 1, 27), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(12, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String encodeSource2()
    {
        CallSiteCache linked = CallSiteCache.cells.get(13);
        if (linked == null)
        {
            try
            {
                // Cell 13; the source of encode's middle replacement.
                linked = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u5286", 12, 5, 9), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(13, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String encodeTarget2()
    {
        CallSiteCache linked = CallSiteCache.cells.get(14);
        if (linked == null)
        {
            try
            {
                // Cell 14; replaces encodeSource2 in encode's middle step.
                linked = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u52c4\u52d0\u52a4", 2, 5, 28), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(14, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String encodeSource3()
    {
        CallSiteCache linked = CallSiteCache.cells.get(15);
        if (linked == null)
        {
            try
            {
                // Cell 15; the source of encode's first replacement.
                linked = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u528c", 4, 1, 25), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(15, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }

    private static String encodeTarget3()
    {
        CallSiteCache linked = CallSiteCache.cells.get(16);
        if (linked == null)
        {
            try
            {
                // Cell 16, the last index of the 17-cell array; replaces encodeSource3 in encode's
                // first step.
                linked = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsStringType(), "\u5288\u529a\u5297", 5, 3, 8), null);
            }
            catch (LinkageError failure)
            {
                linked = CallSiteCache.keep(16, null, failure);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable ex)
        {
            throw CallSiteCache.pass(ex);
        }
    }
}
