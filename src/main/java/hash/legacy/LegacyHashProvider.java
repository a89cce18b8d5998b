/*
 * Passes PasswordHasher the plugin kind AUTHME, the AUTHME_LEGACY algorithm and six strings that
 * are stored encoded and rebuilt when first needed. Each constantN checks its own slot in a
 * seven-slot AtomicReferenceArray. On a miss, it obtains a handle to the bootstrap method a and
 * calls it through site, which returns a ConstantCallSite whose target yields the rebuilt string.
 * It then caches that call site, or the LinkageError raised instead, in the slot. Every later call
 * reuses the cached outcome, either invoking the target or rethrowing the error.
 */
package hash.legacy;

import crypto.HashAlgorithm;

import plugin.PluginKind;

import hash.PasswordHasher;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Password hasher for AuthMe accounts using the legacy AuthMe algorithm.
 */
public final class LegacyHashProvider extends PasswordHasher {
    private static int seed = (int) System.nanoTime();
    /**
     * + is evaluated before ^, so key is (16192 + 19832) ^ 0x4B12F725 ^ the hash of the class's
     * full name. Any change to the class name or package changes every rebuilt string.
     */
    private static int key = 16192 + 19832 ^ 0x4B12F725 ^ LegacyHashProvider.class.getName().hashCode();

    // Decodes an encoded string constant into a constant call site.
    private static CallSite a(MethodHandles.Lookup lookup, String callName, MethodType type, String text, int step, int shift, int scale) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        // constant0's text has 6 characters and scale 24, so scaled is 6 * 24 = 144 for each of
        // them.
        int scaled = length * scale;

        for (int index = 0; index < length; ++index) {
            char c = chars[index];
            int encoded = key;
            // With constant5's step 3 and shift 5, the last index, 20, gives passCount 20 * 3 = 60
            // and mix 20 >> 5 = 0.
            int passCount = index * step;
            int mix = index >> shift;
            // The terms combine as an int; casting to char keeps the low 16 bits, so higher bits
            // of key never reach the text.
            c = (char) (c ^ encoded ^ passCount ^ mix ^ scaled);
            chars[index] = c;
        }

        text = new String(chars);

        // A constant handle wrapped in a ConstantCallSite gives a fixed ()String target that
        // returns the rebuilt text on every invocation.
        return new ConstantCallSite(MethodHandles.constant(String.class, text));
    }

    public LegacyHashProvider() {
        // constant0 is evaluated first among the arguments, so it is the call that usually fills
        // slot 1 with the bootstrap handle.
        super(PluginKind.AUTHME, constant0(), constant1(), constant2(), constant3(), constant4(), HashAlgorithm.AUTHME_LEGACY, constant5());
    }

    private static String constant0() {
        // Slot 0 caches this string's outcome; the slot numbers are fixed per method and must not
        // be shared.
        LegacyCallSiteCell constant0cell = LegacyHashProvider.LegacyCallSiteCell.cells.get(0);
        if (constant0cell == null) {
            try {
                // The arguments follow a's parameter order: lookup, "_" as the name, the ()String
                // type, encoded text, then step 10, shift 3 and scale 24.
                constant0cell = LegacyCallSiteCell.keep(0, LegacyCallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u7b4e\u7b50\u7b4f\u7b59\u7b6a\u7b78", (Object)10, (Object)3, (Object)24), null);
            } catch (LinkageError linkageError) {
                // Any LinkageError, including the BootstrapMethodError that site builds from other
                // exceptions, is cached so the failure repeats on later calls instead of being
                // retried.
                constant0cell = LegacyCallSiteCell.keep(0, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            // get throws a cached error first; the cast fixes the call type to ()String, the exact
            // type invokeExact needs.
            String returnValue = (String)((CallSite)LegacyCallSiteCell.get(constant0cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        // The Throwable leaves unwrapped through pass; writing it as a throw satisfies the
        // compiler's check that the method ends in a return or throw.
        throw LegacyCallSiteCell.pass(throwable);
    }

    private static MethodHandle bootstrapHandle() {
        LegacyCallSiteCell bootstrapcell = LegacyHashProvider.LegacyCallSiteCell.cells.get(1);
        if (bootstrapcell == null) {
            try {
                // The lookup needs a to exist as a static method on this class with exactly the
                // type from bootstrapType.
                bootstrapcell = LegacyCallSiteCell.keep(1, (MethodHandle)MethodHandles.lookup().findStatic(LegacyHashProvider.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // failure turns the reflective exception into the matching LinkageError, because
                // cells only store errors of that type.
                bootstrapcell = LegacyCallSiteCell.keep(1, null, LegacyCallSiteCell.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                bootstrapcell = LegacyCallSiteCell.keep(1, null, linkageError);
            }
        }

        // If slot 1 cached an error, the error is thrown here for every constantN that still needs
        // the handle.
        return (MethodHandle)LegacyCallSiteCell.get(bootstrapcell);
    }

    private static MethodType bootstrapType() {
        // This list must match a's parameters one for one, or findStatic cannot find it.
        Class[] parameterTypes = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(CallSite.class, (Class[])parameterTypes);
    }

    private static MethodType stringType() {
        Class[] parameterTypes = new Class[0];
        return MethodType.methodType(String.class, (Class[])parameterTypes);
    }

    private static String constant1() {
        LegacyCallSiteCell constant1cell = LegacyHashProvider.LegacyCallSiteCell.cells.get(2);
        if (constant1cell == null) {
            try {
                constant1cell = LegacyCallSiteCell.keep(2, LegacyCallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u7b7a\u7b72\u7b76\u7b57\u7b59\u7b28\u7b36\u7b08", (Object)14, (Object)3, (Object)22), null);
            } catch (LinkageError linkageError) {
                constant1cell = LegacyCallSiteCell.keep(2, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)LegacyCallSiteCell.get(constant1cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw LegacyCallSiteCell.pass(throwable);
    }

    private static String constant2() {
        LegacyCallSiteCell constant2cell = LegacyHashProvider.LegacyCallSiteCell.cells.get(3);
        if (constant2cell == null) {
            try {
                constant2cell = LegacyCallSiteCell.keep(3, LegacyCallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u7b97\u7b8b\u7b8e\u7bb3\u7ba4\u7bc9\u7bdb\u7bd8", (Object)13, (Object)6, (Object)11), null);
            } catch (LinkageError linkageError) {
                constant2cell = LegacyCallSiteCell.keep(3, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)LegacyCallSiteCell.get(constant2cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw LegacyCallSiteCell.pass(throwable);
    }

    private static String constant3() {
        LegacyCallSiteCell constant3cell = LegacyHashProvider.LegacyCallSiteCell.cells.get(4);
        if (constant3cell == null) {
            try {
                constant3cell = LegacyCallSiteCell.keep(4, LegacyCallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u7b5e\u7b4d\u7b43\u7b44\u7b5d\u7b4c\u7b51", (Object)4, (Object)4, (Object)21), null);
            } catch (LinkageError linkageError) {
                constant3cell = LegacyCallSiteCell.keep(4, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)LegacyCallSiteCell.get(constant3cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw LegacyCallSiteCell.pass(throwable);
    }

    private static String constant4() {
        LegacyCallSiteCell constant4cell = LegacyHashProvider.LegacyCallSiteCell.cells.get(5);
        if (constant4cell == null) {
            try {
                constant4cell = LegacyCallSiteCell.keep(5, LegacyCallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u7b15\u7b1e\u7b06\u7b1f\u7b0d\u7b08\u7b3a\u7b3a\u7b27", (Object)6, (Object)4, (Object)22), null);
            } catch (LinkageError linkageError) {
                constant4cell = LegacyCallSiteCell.keep(5, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)LegacyCallSiteCell.get(constant4cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw LegacyCallSiteCell.pass(throwable);
    }

    private static String constant5() {
        LegacyCallSiteCell constant5cell = LegacyHashProvider.LegacyCallSiteCell.cells.get(6);
        if (constant5cell == null) {
            try {
                // Uses slot 6, the last of the seven; this text has 21 characters, so scaled is 21
                // * 26 = 546.
                constant5cell = LegacyCallSiteCell.keep(6, LegacyCallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u79fb\u79f1\u79e9\u79f9\u79f0\u79e6\u79b2\u79ac\u79d6\u79ce\u79c2\u7998\u79ca\u79db\u79db\u79c4\u7989\u79c6\u79ca\u79d7\u79c9", (Object)3, (Object)5, (Object)26), null);
            } catch (LinkageError linkageError) {
                constant5cell = LegacyCallSiteCell.keep(6, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)LegacyCallSiteCell.get(constant5cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw LegacyCallSiteCell.pass(throwable);
    }

    /**
     * Pairs a value with an error for one slot; the fields are final, so a published cell is never
     * altered.
     */
    private static final class LegacyCallSiteCell {
        final Object value;
        final LinkageError error;
        /**
         * All slots start null; a null slot means that its item has not been linked yet.
         */
        static final AtomicReferenceArray<LegacyCallSiteCell> cells = new AtomicReferenceArray(7);

        LegacyCallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LegacyCallSiteCell keep(int cell, Object value, LinkageError error) {
            LegacyCallSiteCell cellValue = new LegacyCallSiteCell(value, error);
            // Only the first compareAndSet on an empty slot succeeds; the read-back returns the
            // winning cell, so concurrent first callers agree on one outcome.
            cells.compareAndSet(cell, null, cellValue);
            return cells.get(cell);
        }

        static Object get(LegacyCallSiteCell cell) {
            // A cached error is thrown again each time, so a slot that failed keeps failing.
            if (cell.error != null) throw cell.error;
            return cell.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object value = bootstrap.invokeWithArguments(arguments);
                if (!(value instanceof CallSite)) throw new ClassCastException();
                // The target type must equal arguments[2], the ()String type the callers pass;
                // anything else raises WrongMethodTypeException, which is then wrapped.
                if (!((CallSite)value).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return value;
            } catch (Error error) {
                // Errors propagate unchanged, while other throwables, including the two checks
                // above, become BootstrapMethodError.
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                // Passing the result through an identity handle for the class in arguments[2]
                // checks and casts it to that type.
                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError cause is reused directly; otherwise each later matching instanceof
            // test overrides the IncompatibleClassChangeError default.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) error = new IllegalAccessError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof NoSuchMethodException) error = new NoSuchMethodError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof NoSuchFieldException) error = new NoSuchFieldError(reflectiveOperationException.getMessage());
            // The original cause is attached if present, else the reflective exception itself, so
            // the detail is kept.
            error.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // Erasure removes the cast, so even checked exceptions are thrown unwrapped; the
            // return type exists only for the throw pass(...) form, and the method never returns.
            throw (T)throwable;
        }
    }
}
