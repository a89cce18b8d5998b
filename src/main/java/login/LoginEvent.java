/*
 * Holds one login's account id, player id, time and a fourth UUID as a PlayerEvent record, but
 * routes its accessors, toString, hashCode and equals through method handles linked at run time.
 * Each private static helper links its own call site on first use by invoking a bootstrap handle.
 * It stores the result, or the linkage error, in a fixed slot of Linkage and then calls the site's
 * target with an exact type. Exception messages come from decodeCallSite, which uses the
 * class-wide xorKey. The static startNanos value, shared by every instance, is read and rewritten
 * by several accessors through those sites.
 */
package login;

import event.PlayerEvent;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.TypeDescriptor;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.runtime.ObjectMethods;
import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import calls.BootstrapCalls;

import tables.BootstrapTableC;

import host.BootstrapHost;

/**
 * accountId, playerId and occurredAt sit behind the interface methods accountUuid, playerUuid and
 * occurredTime, which are overridden below rather than left to the generated accessors.
 */
public record LoginEvent(
    UUID accountId,
    UUID playerId,
    Instant occurredAt,
    UUID floodgateUuid
) implements PlayerEvent {
    /**
     * Overrides the generated accessor. The field is returned only when emptyCheck, applied to the
     * list from emptyListSite, yields zero; otherwise an IllegalArgumentException carries the text
     * from floodgateMessage.
     */
    public UUID floodgateUuid() {
        try {
            if (emptyCheck(emptyListSite()) != 0) {
                throw new IllegalArgumentException(floodgateMessage());
            }
            return floodgateUuid;
        } catch (InternalError error) {
            // On an InternalError the recoverNanos site still runs before the same error is
            // rethrown. bitCount of x ^ x is bitCount(0), and its result is discarded.
            int recovered = recoverNanos();
            Integer.bitCount(recovered ^ recovered);
            throw error;
        }
    }

    // Bootstrap that turns an XOR-encoded string into a constant call site.
    private static CallSite decodeCallSite(MethodHandles.Lookup lookup, String name, MethodType type, String encoded, int mul, int shift, int factor) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // offset depends only on length and factor; for example, a 5-character input with factor
        // 22 XORs every character with 110 on top of the per-index terms.
        int offset = length * factor;
        for (int index = 0; index < length; index++) {
            // Java precedence groups this as xorKey ^ (index * mul) ^ (index >> shift) ^ offset;
            // for index 3, mul 11 and shift 4, the per-index terms are 33 and 0. XOR is its own
            // inverse, so the same terms applied to the output give back the input, and any change
            // to xorKey changes every result.
            chars[index] ^= xorKey ^ index * mul ^ index >> shift ^ offset;
        }
        String decoded = new String(chars);
        // MethodHandles.constant builds a target of type ()String, which matches stringType(), so
        // Linkage.site's type check passes. The text stays fixed for as long as the cached site
        // lives.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    // Caches each linked call site or method handle (or its linkage error) in a fixed cell.
    private static final class Linkage {
        /**
         * Holds 46 slots, indexed 0 to 45, one for each linking method in LoginEvent. Each index
         * is written and read by exactly one method, so a new site needs a new index and a larger
         * array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(46);
        /**
         * keep is always called either with a value and a null error or with a null value and an
         * error.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only the first entry for a slot. A thread that loses the race
         * drops its own result and returns the winner's, so all callers share one linked site. A
         * cached error is never replaced, so a failed link is not retried.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Every later call rethrows the same cached LinkageError instead of linking again.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with (lookup, name, type, extra constants), so in every call here
         * arguments[2] is the requested MethodType. The result must be a CallSite whose target has
         * exactly that type. Otherwise the ClassCastException or WrongMethodTypeException thrown
         * here, like any other non-Error throwable, is wrapped in BootstrapMethodError, while
         * Errors pass through unchanged.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap that has at least two parameters and takes a Lookup first. It
         * invokes the bootstrap and converts the result through an identity handle on the class in
         * arguments[2]. A conversion failure surfaces as BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError. A LinkageError cause is returned
         * as is. Otherwise NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException
         * becomes NoSuchFieldError, IllegalAccessException becomes IllegalAccessError, and
         * anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // Example: a NoSuchMethodException without a cause yields a NoSuchMethodError whose
            // cause is that exception; an exception with a cause passes that cause on instead.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable, checked or not, is rethrown
         * unchanged without a throws clause. The RuntimeException return type only lets callers
         * write throw Linkage.pass(thrown) so the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Links slot 0 through decodeHandle with type ()String and returns the text built by
     * decodeCallSite. The constructor uses it as its AssertionError message.
     */
    private static String constructorMessage() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(decodeHandle(), MethodHandles.lookup(), "", stringType(), "", 11, 4, 22), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, (Object) null, error);
            }
        }
        try {
            // invokeExact requires the cast and argument types to match the site type exactly,
            // here ()String; removing or changing the String cast fails with
            // WrongMethodTypeException.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 resolves decodeCallSite once through this class's own lookup, which can reach the
     * private method. A reflective failure is cached as the LinkageError chosen by
     * Linkage.failure.
     */
    private static MethodHandle decodeHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(LoginEvent.class, "decodeCallSite", decodeType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must list decodeCallSite's parameters in order (Lookup, String, MethodType, String, int,
     * int, int) and return CallSite; otherwise findStatic fails and slot 1 caches a
     * NoSuchMethodError.
     */
    private static MethodType decodeType() {
        Class<?>[] parameters = new Class<?>[7];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = MethodType.class;
        parameters[3] = String.class;
        parameters[4] = Integer.TYPE;
        parameters[5] = Integer.TYPE;
        parameters[6] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The ()String type requested by every text site, matching the constant target that
     * decodeCallSite builds.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Links slot 2 through the BootstrapCalls handle with type (List)int and returns the target's
     * result for the given list. toString compares that result with zero for an empty list.
     */
    private static int listCheck(List list) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(callsHandle(), MethodHandles.lookup(), "", listIntType(), 9, 1, "", "", "", 139545607, 1265854072, -2002357126, 1045343041), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 3 caches the static bootstrap in BootstrapCalls with the twelve-parameter calleeType.
     * listCheck, mixedValue, mixInt, finishHash, nanoSeed, lastMix, offsetValue, offsetPair and
     * restoreStartNanos all link through it. A failure here is therefore cached once and then
     * cached again in each of their slots.
     */
    private static MethodHandle callsHandle() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, MethodHandles.lookup().findStatic(BootstrapCalls.class, "", calleeType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(3, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(3, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Shared by the BootstrapCalls, BootstrapTableC, BootstrapHost and BootstrapTableA handles:
     * Lookup, name, MethodType, two ints, three Strings and four ints, returning CallSite. Every
     * site method passes its arguments to Linkage.site in this same order.
     */
    private static MethodType calleeType() {
        Class<?>[] parameters = new Class<?>[12];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = MethodType.class;
        parameters[3] = Integer.TYPE;
        parameters[4] = Integer.TYPE;
        parameters[5] = String.class;
        parameters[6] = String.class;
        parameters[7] = String.class;
        parameters[8] = Integer.TYPE;
        parameters[9] = Integer.TYPE;
        parameters[10] = Integer.TYPE;
        parameters[11] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * (List)int, used by listCheck and emptyCheck.
     */
    private static MethodType listIntType() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = List.class;
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 4, linked through BootstrapTableC with type ()int; toString calls it and discards the
     * result.
     */
    private static int firstCheck() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(tableCHandle(), MethodHandles.lookup(), "", intType(), 2, 3, "", "", "", 1386608189, 1409225179, -1615594957, -1113542402), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 5. firstCheck, setStartNanos, mixHash, seedValue, reverseMix, signedMix,
     * storeStartNanos, storeOccurredNanos and emptyCheck all link through this BootstrapTableC
     * handle.
     */
    private static MethodHandle tableCHandle() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, MethodHandles.lookup().findStatic(BootstrapTableC.class, "", calleeType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(5, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(5, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * ()int, the type of every site here that takes no argument and returns an int.
     */
    private static MethodType intType() {
        Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 6, an (int)int site linked through BootstrapHost; toString calls it with 0 and ignores
     * the result.
     */
    private static int shiftInt(int value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(hostHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 2, "", "", "", -897159158, -1309594128, -596715864, 1160536423), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 7. shiftInt, combineInts, countMix and bitMix are the sites that link through this
     * BootstrapHost handle.
     */
    private static MethodHandle hostHandle() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, MethodHandles.lookup().findStatic(BootstrapHost.class, "", calleeType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(7, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(7, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (int)int, shared by the one-argument int sites.
     */
    private static MethodType intToIntType() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = Integer.TYPE;
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 8 links ObjectMethods.bootstrap with type (LoginEvent)String, the record class and the
     * four component getters in declaration order. The getters land in the bootstrap's trailing
     * MethodHandle[] because findStatic on a varargs method returns a handle that collects
     * trailing arguments.
     */
    private static String toStringSite(LoginEvent event) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(objectMethodsHandle(), MethodHandles.lookup(), "", recordStringType(), LoginEvent.class, "", accountIdGetter(), playerIdGetter(), occurredAtGetter(), floodgateGetter()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, (Object) null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 9 holds the JDK record-method bootstrap shared by toStringSite, hashOf and
     * recordEquals. objectMethodsType must match its (Lookup, String, TypeDescriptor, Class,
     * String, MethodHandle[])Object signature exactly.
     */
    private static MethodHandle objectMethodsHandle() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, MethodHandles.lookup().findStatic(ObjectMethods.class, "bootstrap", objectMethodsType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(9, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(9, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType objectMethodsType() {
        Class<?>[] parameters = new Class<?>[6];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = TypeDescriptor.class;
        parameters[3] = Class.class;
        parameters[4] = String.class;
        parameters[5] = MethodHandle[].class;
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (LoginEvent)String, the type of the site that toString invokes.
     */
    private static MethodType recordStringType() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = LoginEvent.class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slots 10 to 13 cache field getters on LoginEvent, typed UUID, UUID, Instant and UUID. The
     * order in which they are passed is the component order every record-method site receives.
     */
    private static MethodHandle accountIdGetter() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, MethodHandles.lookup().findGetter(LoginEvent.class, "", UUID.class), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(10, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(10, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Slot 11, passed second to each record-method site.
     */
    private static MethodHandle playerIdGetter() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, MethodHandles.lookup().findGetter(LoginEvent.class, "", UUID.class), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(11, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(11, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Slot 12, the only getter typed Instant.
     */
    private static MethodHandle occurredAtGetter() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, MethodHandles.lookup().findGetter(LoginEvent.class, "", Instant.class), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(12, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(12, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Slot 13, passed last to each record-method site.
     */
    private static MethodHandle floodgateGetter() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, MethodHandles.lookup().findGetter(LoginEvent.class, "", UUID.class), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(13, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(13, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Slot 14, an (int)void site linked through BootstrapTableC; toString hands it the value from
     * mixedValue.
     */
    private static void setStartNanos(int value) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(tableCHandle(), MethodHandles.lookup(), "", voidIntType(), 4, 3, "", "", "", -781547681, 1358745985, 171727179, -1154135869), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, (Object) null, error);
            }
        }
        // No cast is needed because the site returns void; invokeExact still requires the argument
        // to be exactly int.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (int)void, for the four sites that take a value and return nothing.
     */
    private static MethodType voidIntType() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 15, a ()int site linked through BootstrapCalls whose result toString passes on to
     * setStartNanos.
     */
    private static int mixedValue() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(callsHandle(), MethodHandles.lookup(), "", intType(), 2, 1, "", "", "", -1222621109, -426642764, -1817818249, -292472591), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 16, a ()int site linked through BootstrapTableA; hashCode calls it before computing the
     * hash and drops the result.
     */
    private static int tableAValue() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(tableAHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", 1083185987, -926689179, -656624147, 1996107), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 17. tableAValue, xorInts, accountUuidSite, occurredSeed, emptyListSite and recoverNanos
     * link through this BootstrapTableA handle.
     */
    private static MethodHandle tableAHandle() {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, MethodHandles.lookup().findStatic(BootstrapTableA.class, "", calleeType()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(17, (Object) null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(17, (Object) null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Slot 18, an (int)int site linked through BootstrapCalls and called from hashCode's guarded
     * branch.
     */
    private static int mixInt(int value) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(callsHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 1, "", "", "", -1755342556, -921000894, 76969281, -184443531), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 19 links the same record-method bootstrap and getters as toStringSite, but with type
     * (LoginEvent)int; hashCode returns its result directly.
     */
    private static int hashOf(LoginEvent event) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(objectMethodsHandle(), MethodHandles.lookup(), "", recordIntType(), LoginEvent.class, "", accountIdGetter(), playerIdGetter(), occurredAtGetter(), floodgateGetter()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType recordIntType() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = LoginEvent.class;
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 20, an (int)int site linked through BootstrapCalls. In hashCode's ArithmeticException
     * handler, its result for mixHash(seedValue()) replaces startNanos.
     */
    private static int finishHash(int value) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(callsHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 1, "", "", "", -1076645055, 2004116238, 104112656, 2106735997), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 21, an (int)int site linked through BootstrapTableC and the middle step of that
     * handler.
     */
    private static int mixHash(int value) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(tableCHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 3, "", "", "", 1563124224, -56772163, 2030322527, 956093417), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 22, a ()int site linked through BootstrapTableC and the innermost call of that handler.
     */
    private static int seedValue() {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(tableCHandle(), MethodHandles.lookup(), "", intType(), 2, 3, "", "", "", -1131282922, -1082426760, 1280606772, 225782861), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 23, an (int, int)int site linked through BootstrapHost. equals' guarded branch uses it
     * and keeps the smaller of its result and saved.
     */
    private static int combineInts(int first, int second) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(hostHandle(), MethodHandles.lookup(), "", intPairType(), 6, 2, "", "", "", 249132211, 1885917321, 449138743, -1746215798), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (int, int)int, for combineInts, xorInts and offsetPair.
     */
    private static MethodType intPairType() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = Integer.TYPE;
        parameters[1] = Integer.TYPE;
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 24, an (int)int site linked through BootstrapTableC; equals bit-reverses its result and
     * subtracts the input.
     */
    private static int reverseMix(int value) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(tableCHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 3, "", "", "", -1921047100, -170447910, 984999063, -222617046), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 25, typed (LoginEvent, Object)boolean over the same bootstrap and getters. Its result
     * is what equals returns, and it is computed before startNanos is updated.
     */
    private static boolean recordEquals(LoginEvent event, Object other) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(objectMethodsHandle(), MethodHandles.lookup(), "", recordEqualsType(), LoginEvent.class, "", accountIdGetter(), playerIdGetter(), occurredAtGetter(), floodgateGetter()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, (Object) null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(event, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType recordEqualsType() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = LoginEvent.class;
        parameters[1] = Object.class;
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 26, an (int, int)int site linked through BootstrapTableA; equals XORs its result,
     * called with saved twice, into startNanos.
     */
    private static int xorInts(int first, int second) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(tableAHandle(), MethodHandles.lookup(), "", intPairType(), 6, 0, "", "", "", -1612378414, -1657407736, -1048222172, -4406565), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 27, an (int)int site linked through BootstrapTableC. accountUuid calls it with -1, and
     * a non-zero result only leads to a discarded Integer.reverse.
     */
    private static int signedMix(int value) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(tableCHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 3, "", "", "", 1061848076, -1480548883, 1579414157, 330955695), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 28, a ()int site linked through BootstrapCalls; accountUuid calls it and ignores the
     * value before fetching the UUID.
     */
    private static int nanoSeed() {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(callsHandle(), MethodHandles.lookup(), "", intType(), 2, 1, "", "", "", 952346711, -1062645746, -504288034, 593279717), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 29, a (LoginEvent)UUID site linked through BootstrapTableA. Its result is what
     * accountUuid returns, since that accessor never reads the accountId field itself.
     */
    private static UUID accountUuidSite(LoginEvent event) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(tableAHandle(), MethodHandles.lookup(), "", uuidType(), 1, 0, "", "", "", 1590257166, 1336537506, 582394790, 1221521654), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, (Object) null, error);
            }
        }
        try {
            return (UUID) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType uuidType() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = LoginEvent.class;
        return MethodType.methodType(UUID.class, parameters);
    }

    /**
     * Slot 30, a ()int site linked through BootstrapCalls and used only in accountUuid's
     * ClassCircularityError handler.
     */
    private static int lastMix() {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(callsHandle(), MethodHandles.lookup(), "", intType(), 2, 1, "", "", "", 1921246574, -1110556317, 1196924990, 939658784), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 31, a ()int site linked through BootstrapHost and read at the start of playerUuid.
     */
    private static int countMix() {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.site(hostHandle(), MethodHandles.lookup(), "", intType(), 2, 2, "", "", "", 2058728816, -238319886, 1643085555, 169383229), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 32, text built by decodeCallSite for playerUuid's RuntimeException.
     */
    private static String runtimeMessage() {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.site(decodeHandle(), MethodHandles.lookup(), "", stringType(), "", 6, 5, 24), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, (Object) null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 33, text built by decodeCallSite for playerUuid's AssertionError.
     */
    private static String assertionMessage() {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.site(decodeHandle(), MethodHandles.lookup(), "", stringType(), "", 12, 4, 12), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, (Object) null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 34, an (int)void site linked through BootstrapTableC; playerUuid passes it
     * offsetValue() XOR offsetPair(backup, backup) after reading the field.
     */
    private static void storeStartNanos(int value) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.site(tableCHandle(), MethodHandles.lookup(), "", voidIntType(), 4, 3, "", "", "", 1293444251, 2028973039, -4407806, -2024175662), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, (Object) null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 35, a ()int site linked through BootstrapCalls and one operand of that XOR.
     */
    private static int offsetValue() {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.site(callsHandle(), MethodHandles.lookup(), "", intType(), 2, 1, "", "", "", -223766917, -1243078355, 2053939426, -1863322263), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 36, an (int, int)int site linked through BootstrapCalls, called with the same value for
     * both arguments.
     */
    private static int offsetPair(int first, int second) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.site(callsHandle(), MethodHandles.lookup(), "", intPairType(), 6, 1, "", "", "", -637444804, 1832674232, -1958484695, -222037479), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 37, an (int)void site linked through BootstrapCalls and reached only from playerUuid's
     * ArithmeticException handler.
     */
    private static void restoreStartNanos(int value) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.site(callsHandle(), MethodHandles.lookup(), "", voidIntType(), 4, 1, "", "", "", 155236748, 669928425, -1657964700, -2062758857), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, (Object) null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 38, a ()int site linked through BootstrapTableA; occurredTime calls it once and tests
     * seed ^ seed.
     */
    private static int occurredSeed() {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, Linkage.site(tableAHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", 1570730821, -540442854, 334857937, -1537979005), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 39, text built by decodeCallSite for occurredTime's IllegalArgumentException.
     */
    private static String illegalArgumentMessage() {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39, Linkage.site(decodeHandle(), MethodHandles.lookup(), "", stringType(), "", 5, 6, 24), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, (Object) null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 40, an (int)void site linked through BootstrapTableC and the last call occurredTime
     * makes before returning.
     */
    private static void storeOccurredNanos(int value) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40, Linkage.site(tableCHandle(), MethodHandles.lookup(), "", voidIntType(), 4, 3, "", "", "", 32941050, 2054741637, 1979257571, -1306599138), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, (Object) null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 41, an (int)int site linked through BootstrapHost and applied to the startNanos value
     * that occurredTime saved on entry.
     */
    private static int bitMix(int value) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41, Linkage.site(hostHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 2, "", "", "", 4187904, -1142671293, -302336055, -530727460), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 42, a (List)int site linked through BootstrapTableC; floodgateUuid returns the field
     * only when this yields 0 for the list from emptyListSite.
     */
    private static int emptyCheck(List list) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42, Linkage.site(tableCHandle(), MethodHandles.lookup(), "", listIntType(), 9, 3, "", "", "", -1268797105, -81281455, -1573382220, -189470010), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 43, a ()List site linked through BootstrapTableA that supplies that list; the raw List
     * cast must match listType() for invokeExact.
     */
    private static List emptyListSite() {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43, Linkage.site(tableAHandle(), MethodHandles.lookup(), "", listType(), 6, 0, "", "", "", -1923702599, 1665999099, -73960198, -1280812090), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, (Object) null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType listType() {
        Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Slot 44, text built by decodeCallSite for floodgateUuid's IllegalArgumentException.
     */
    private static String floodgateMessage() {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44, Linkage.site(decodeHandle(), MethodHandles.lookup(), "", stringType(), "", 3, 3, 23), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, (Object) null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 45, the highest index in Linkage.cells, used only in floodgateUuid's InternalError
     * handler.
     */
    private static int recoverNanos() {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45, Linkage.site(tableAHandle(), MethodHandles.lookup(), "", intType(), 2, 0, "", "", "", 2017265564, 1697527156, 1302294326, -1831235235), (LinkageError) null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, (Object) null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    static {
        // Keeps the low 32 bits of System.nanoTime at class initialization, so the starting value
        // differs from run to run.
        startNanos = (int) System.nanoTime();
    }

    /**
     * Declared after the block that assigns it. Java allows that assignment in a static
     * initializer, and with no initializer here the assigned value is not overwritten. Every
     * instance reads and rewrites this one static value.
     */
    private static int startNanos;

    static {
        // Java precedence groups this as (4695 + 4591) ^ constant ^ hash. Folding in the hashCode
        // of the fully qualified class name means renaming or moving the class changes every
        // decodeCallSite result.
        xorKey = 4695 + 4591 ^ 0xf6011423 ^ LoginEvent.class.getName().hashCode();
    }

    /**
     * Set during class initialization by the block above and read by decodeCallSite for every
     * character it processes.
     */
    private static int xorKey;

    public LoginEvent {
        // The compact constructor assigns all four components after this check. Each operand here
        // is 0 on every call: int.class.isArray() is false, 32767 - 32768 + 1 = 0 and
        // Integer.highestOneBit(0) = 0, so the condition is 0 and construction proceeds.
        if (((int.class.isArray() ? 1 : 0) | 32767 - 32768 + 1 | Integer.highestOneBit(0)) != 0) {
            throw new AssertionError(constructorMessage());
        }
    }

    /**
     * Builds the text through toStringSite and only then stores mixedValue() into startNanos via
     * setStartNanos. If the listCheck site returns non-zero for an empty list, saved becomes
     * Integer.compare(saved, saved) = 0.
     */
    @Override
    public final String toString() {
        int saved = startNanos;
        if (listCheck(Collections.emptyList()) != 0) {
            saved = Integer.compare(saved, saved);
        }
        firstCheck();
        shiftInt(0);
        String text = toStringSite(this);
        // & binds tighter than ^, so saved & ~saved is 0 and the argument equals mixedValue()
        // whatever saved holds; for example, saved 5 gives 5 & ~5 = 0.
        setStartNanos(mixedValue() ^ saved & ~saved);
        return text;
    }

    /**
     * Returns the hashOf site's value; tableAValue runs first and its result is dropped.
     */
    @Override
    public final int hashCode() {
        try {
            int saved = startNanos;
            tableAValue();
            // new int[1].length - 1 is 0 and 127 - 128 + 1 is 0, so the condition is 0 | 0 and
            // mixInt is skipped.
            if ((new int[1].length - 1 | 127 - 128 + 1) != 0) {
                mixInt(saved);
            }
            return hashOf(this);
        } catch (ArithmeticException error) {
            // On an ArithmeticException from any site above, startNanos is replaced by
            // finishHash(mixHash(seedValue())) before the exception propagates unchanged.
            startNanos = finishHash(mixHash(seedValue()));
            throw error;
        }
    }

    /**
     * Delegates the comparison to recordEquals and then XORs xorInts(saved, saved) into the shared
     * startNanos, so even an equality test rewrites static state.
     */
    @Override
    public final boolean equals(Object other) {
        int saved = startNanos;
        try {
            // != binds tighter than &, so this is !false & ((0 | 0) != 0), which is true & false.
            // saved & ~saved and Integer.signum(0) are both 0, and combineInts is skipped.
            if (!(true ^ true) & (saved & ~saved | Integer.signum(0)) != 0) {
                saved = Math.min(combineInts(saved, saved), saved);
            }
        } catch (IllegalAccessError error) {
            // An IllegalAccessError from combineInts is rethrown as is; the probe and bitCount(0)
            // change no state.
            int probe = startNanos;
            Integer.bitCount(probe ^ probe);
            throw error;
        }
        int mixed = startNanos;
        try {
            // reverseMix runs with the current startNanos; Integer.reverse flips the bit order of
            // its result before the input is subtracted.
            mixed = Integer.reverse(reverseMix(mixed)) - mixed;
        } catch (IllegalAccessError error) {
            // Same rethrow handling as the first block, for an IllegalAccessError from reverseMix.
            int probe2 = startNanos;
            Integer.bitCount(probe2 ^ probe2);
            throw error;
        }
        boolean equal = recordEquals(this, other);
        startNanos ^= xorInts(saved, saved);
        return equal;
    }

    /**
     * The value comes from accountUuidSite rather than the accountId field, and signedMix(-1) and
     * nanoSeed run first. A plain Object is never Cloneable, so the guard rests on signedMix
     * alone, and a true guard only computes a discarded Integer.reverse.
     */
    @Override
    public UUID accountUuid() {
        try {
            int backup = startNanos;
            if ((signedMix(-1) | ((new Object() instanceof Cloneable) ? 1 : 0)) != 0) {
                Integer.reverse(backup);
            }
            nanoSeed();
            return accountUuidSite(this);
        } catch (ClassCircularityError error) {
            int mix = lastMix();
            // mix & ~mix is 0 for any mix, so this leaves startNanos unchanged; for example, mix 6
            // gives 6 & ~6 = 0, and 0 | startNanos is startNanos.
            startNanos = mix & ~mix | startNanos;
            throw error;
        }
    }

    /**
     * Reads the playerId field directly. After countMix, it writes offsetValue() ^
     * offsetPair(backup, backup) through storeStartNanos, where backup is the startNanos value on
     * entry.
     */
    @Override
    public UUID playerUuid() {
        try {
            int backup = startNanos;
            int counted = countMix();
            // A plain Object is not Runnable and Integer.signum(0) is 0, so this condition is 0 |
            // 0.
            if ((((new Object() instanceof Runnable) ? 1 : 0) | Integer.signum(0)) != 0) {
                throw new RuntimeException(runtimeMessage());
            }
            // max(x, x) - x is 0 for any int x; for example, max(7, 7) - 7 = 0.
            if (Integer.max(counted, counted) - counted != 0) {
                throw new AssertionError(assertionMessage());
            }
            UUID result = playerId;
            storeStartNanos(offsetValue() ^ offsetPair(backup, backup));
            return result;
        } catch (ArithmeticException error) {
            // startNanos ^ 0x4e ^ 0x4e equals startNanos because XOR with the same value twice
            // cancels, so the current value goes to restoreStartNanos before the exception is
            // rethrown.
            restoreStartNanos(startNanos ^ 0x4e ^ 0x4e);
            throw error;
        }
    }

    /**
     * Returns the occurredAt field after occurredSeed runs, then records a value derived from the
     * entry-time startNanos through storeOccurredNanos. Integer.reverse(0) and seed ^ seed are
     * both 0, so neither branch is taken.
     */
    @Override
    public Instant occurredTime() {
        int backup = startNanos;
        int seed = occurredSeed();
        if (Integer.reverse(0) != 0) {
            backup = Integer.bitCount(backup);
        }
        if ((seed ^ seed) != 0) {
            throw new IllegalArgumentException(illegalArgumentMessage());
        }
        Instant result = occurredAt;
        // + and - bind before ^, giving startNanos ^ (bitMix(backup) + bitCount(~backup) - 32).
        // Because bitCount(~b) = 32 - bitCount(b), the sum reduces to bitMix(b) - bitCount(b); for
        // example, backup 0 gives bitCount(~0) = 32, which leaves bitMix(0).
        storeOccurredNanos(startNanos ^ bitMix(backup) + Integer.bitCount(~backup) - 32);
        return result;
    }
}
