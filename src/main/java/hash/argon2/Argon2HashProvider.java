/*
 * Passes PasswordHasher the plugin kind AXOLOGIN_LEGACY, the ARGON2ID algorithm and six strings
 * that are held as encoded text and rebuilt on first use. Each constantN reads its slot in a
 * seven-slot atomic array shared by all threads. When the slot is empty, it fetches a handle to
 * the bootstrap method a and runs it to build a ConstantCallSite holding the rebuilt string. It
 * then stores either that call site or the LinkageError that stopped it. Later reads invoke the
 * stored target or rethrow the stored error, so every caller sees the first stored outcome.
 */
package hash.argon2;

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
 * Password hasher for legacy-format accounts using Argon2id.
 */
public final class Argon2HashProvider extends PasswordHasher {
    private static int seed = (int) System.nanoTime();
    /**
     * Since + binds tighter than ^, this is (30222 + 10273) ^ 0xABB2FB22 ^ the class-name hash.
     * Moving or renaming the class changes key, and therefore every string that a rebuilds.
     */
    private static int key = 30222 + 10273 ^ 0xABB2FB22 ^ Argon2HashProvider.class.getName().hashCode();

    // Decodes an encoded string constant into a constant call site.
    private static CallSite a(MethodHandles.Lookup lookup, String callName, MethodType type, String text, int step, int shift, int scale) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        // scaled is the same for every character; constant0's text has 14 characters and scale 12,
        // giving 14 * 12 = 168.
        int scaled = length * scale;

        for (int index = 0; index < length; ++index) {
            char c = chars[index];
            int encoded = key;
            // passCount and mix vary with position: with constant0's step 13 and shift 3, index 9
            // gives 9 * 13 = 117 and 9 >> 3 = 1.
            int passCount = index * step;
            int mix = index >> shift;
            // The XOR is done in int and the char cast keeps the low 16 bits, so only those bits
            // of each term affect the output character.
            c = (char) (c ^ encoded ^ passCount ^ mix ^ scaled);
            chars[index] = c;
        }

        text = new String(chars);

        // The target has type ()String and always returns text; site later compares that type with
        // stringType().
        return new ConstantCallSite(MethodHandles.constant(String.class, text));
    }

    public Argon2HashProvider() {
        // Arguments are evaluated left to right, so constant0 runs first and also links the
        // bootstrap handle into slot 1 before constant1 to constant5 need it.
        super(PluginKind.AXOLOGIN_LEGACY, constant0(), constant1(), constant2(), constant3(), constant4(), HashAlgorithm.ARGON2ID, constant5());
    }

    private static String constant0() {
        // Slot 0 belongs to this string; slot 1 holds the bootstrap handle and slots 2 to 6 hold
        // constant1 to constant5.
        Argon2CallSiteCell constant0cell = Argon2CallSiteCell.cells.get(0);
        if (constant0cell == null) {
            try {
                // The seven arguments after the handle line up with a's parameters: lookup, name,
                // the ()String type, encoded text, step, shift and scale.
                constant0cell = Argon2CallSiteCell.keep(0, Argon2CallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u1146\u1152\u1152\u116c\u117c\u1101\u1100\u1112\u1111\u1126\u11d7\u11cc\u11c8\u11fc", (Object)13, (Object)3, (Object)12), null);
            } catch (LinkageError linkageError) {
                // A BootstrapMethodError from site, or a stored lookup error from bootstrapHandle,
                // is kept in the slot so later calls rethrow it rather than retry. Errors that are
                // not LinkageErrors escape without being stored.
                constant0cell = Argon2CallSiteCell.keep(0, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            // The String cast makes the call's type exactly ()String, which invokeExact demands
            // and which site has already checked.
            String returnValue = (String)((CallSite)Argon2CallSiteCell.get(constant0cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        // pass rethrows the original Throwable without wrapping; the throw statement tells the
        // compiler that control never reaches the method's end.
        throw Argon2CallSiteCell.pass(throwable);
    }

    private static MethodHandle bootstrapHandle() {
        Argon2CallSiteCell bootstrapcell = Argon2CallSiteCell.cells.get(1);
        if (bootstrapcell == null) {
            try {
                // findStatic matches the exact signature from bootstrapType, so changing a's
                // parameters makes this lookup fail.
                bootstrapcell = Argon2CallSiteCell.keep(1, (MethodHandle)MethodHandles.lookup().findStatic(Argon2HashProvider.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // The cell's error field is a LinkageError, so the reflective exception is first
                // mapped to one.
                bootstrapcell = Argon2CallSiteCell.keep(1, null, Argon2CallSiteCell.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                bootstrapcell = Argon2CallSiteCell.keep(1, null, linkageError);
            }
        }

        // Once slot 1 holds an error, this line throws it on every call from any constantN.
        return (MethodHandle)Argon2CallSiteCell.get(bootstrapcell);
    }

    private static MethodType bootstrapType() {
        Class[] parameterTypes = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(CallSite.class, (Class[])parameterTypes);
    }

    private static MethodType stringType() {
        Class[] parameterTypes = new Class[0];
        return MethodType.methodType(String.class, (Class[])parameterTypes);
    }

    private static String constant1() {
        Argon2CallSiteCell constant1cell = Argon2CallSiteCell.cells.get(2);
        if (constant1cell == null) {
            try {
                // Same steps as constant0, using slot 2; with step 2 and shift 5, index 7 gives
                // passCount 14 and mix 0.
                constant1cell = Argon2CallSiteCell.keep(2, Argon2CallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u11c2\u11c6\u11d6\u11c3\u11d1\u11dc\u11d6\u11dc", (Object)2, (Object)5, (Object)7), null);
            } catch (LinkageError linkageError) {
                constant1cell = Argon2CallSiteCell.keep(2, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)Argon2CallSiteCell.get(constant1cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw Argon2CallSiteCell.pass(throwable);
    }

    private static String constant2() {
        Argon2CallSiteCell constant2cell = Argon2CallSiteCell.cells.get(3);
        if (constant2cell == null) {
            try {
                constant2cell = Argon2CallSiteCell.keep(3, Argon2CallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u11cb\u11dd\u11c6\u11dd\u11d0\u11f7\u11e3\u11ee\u11dc\u11ec\u119c\u1185\u1187", (Object)7, (Object)6, (Object)4), null);
            } catch (LinkageError linkageError) {
                constant2cell = Argon2CallSiteCell.keep(3, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)Argon2CallSiteCell.get(constant2cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw Argon2CallSiteCell.pass(throwable);
    }

    private static String constant3() {
        Argon2CallSiteCell constant3cell = Argon2CallSiteCell.cells.get(4);
        if (constant3cell == null) {
            try {
                constant3cell = Argon2CallSiteCell.keep(4, Argon2CallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u1195\u1185\u118e\u119b\u1188\u11b0\u11a8\u11a4\u11ba\u11bc\u11fe\u11cb\u11c7", (Object)7, (Object)6, (Object)8), null);
            } catch (LinkageError linkageError) {
                constant3cell = Argon2CallSiteCell.keep(4, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)Argon2CallSiteCell.get(constant3cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw Argon2CallSiteCell.pass(throwable);
    }

    private static String constant4() {
        Argon2CallSiteCell constant4cell = Argon2CallSiteCell.cells.get(5);
        if (constant4cell == null) {
            try {
                constant4cell = Argon2CallSiteCell.keep(5, Argon2CallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u11ad\u11ac\u11aa\u1191\u11ae\u1191\u11e6\u11f2\u11c8\u11c3\u11e6\u1124\u1125", (Object)12, (Object)4, (Object)6), null);
            } catch (LinkageError linkageError) {
                constant4cell = Argon2CallSiteCell.keep(5, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)Argon2CallSiteCell.get(constant4cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw Argon2CallSiteCell.pass(throwable);
    }

    private static String constant5() {
        Argon2CallSiteCell constant5cell = Argon2CallSiteCell.cells.get(6);
        if (constant5cell == null) {
            try {
                // Slot 6 is the last one; a seventh constant needs a larger cells array, or
                // cells.get throws IndexOutOfBoundsException.
                constant5cell = Argon2CallSiteCell.keep(6, Argon2CallSiteCell.site(bootstrapHandle(), (Object)MethodHandles.lookup(), (Object)"_", (Object)stringType(), (Object)"\u11fd\u11f3\u11f8\u11e5\u11ef\u11ca\u1187\u11c0\u11d3\u11c3\u11b9\u11b1\u11a1\u11a0\u119e", (Object)7, (Object)2, (Object)2), null);
            } catch (LinkageError linkageError) {
                constant5cell = Argon2CallSiteCell.keep(6, null, linkageError);
            }
        }

        Throwable throwable;
        try {
            String returnValue = (String)((CallSite)Argon2CallSiteCell.get(constant5cell)).getTarget().invokeExact();
            return returnValue;
        } catch (Throwable invokeThrowable) {
            throwable = invokeThrowable;
        }

        throw Argon2CallSiteCell.pass(throwable);
    }

    /**
     * Holds a cached value or the LinkageError raised in its place; its final fields keep the cell
     * unchanged once it is published through cells.
     */
    private static final class Argon2CallSiteCell {
        final Object value;
        final LinkageError error;
        static final AtomicReferenceArray<Argon2CallSiteCell> cells = new AtomicReferenceArray(7);

        Argon2CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Argon2CallSiteCell keep(int cell, Object value, LinkageError error) {
            Argon2CallSiteCell cellValue = new Argon2CallSiteCell(value, error);
            // compareAndSet only fills an empty slot, so when threads race, the first cell stored
            // wins. Reading the slot back makes every racer return that same cell and drop its
            // own.
            cells.compareAndSet(cell, null, cellValue);
            return cells.get(cell);
        }

        static Object get(Argon2CallSiteCell cell) {
            // A stored error is rethrown on every read, so a failed link is never retried.
            if (cell.error != null) throw cell.error;
            return cell.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object value = bootstrap.invokeWithArguments(arguments);
                if (!(value instanceof CallSite)) throw new ClassCastException();
                // arguments[2] is the ()String type passed by the callers; a result that is not a
                // CallSite, or whose target has another type, is rejected.
                if (!((CallSite)value).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                // The identity handle for the class in arguments[2] casts the bootstrap's result,
                // so a result of the wrong type fails and is wrapped below.
                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError cause is returned as it is; otherwise the exception type picks the
            // error, with IncompatibleClassChangeError as the default.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) error = new IllegalAccessError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof NoSuchMethodException) error = new NoSuchMethodError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof NoSuchFieldException) error = new NoSuchFieldError(reflectiveOperationException.getMessage());
            // The cause is the original cause if there is one, else the exception itself, which
            // keeps the reflective detail in the stack trace.
            error.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is erased, so any Throwable, checked or not, leaves unwrapped. The
            // RuntimeException return type only lets callers write throw pass(...); nothing is
            // ever returned.
            throw (T)throwable;
        }
    }
}
