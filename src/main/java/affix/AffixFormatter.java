/*
 * Adds a configured prefix and suffix to text, removes them again, and reports whether text
 * carries either one. decorate and stripAffixes act only when the settings report enabled and the
 * text is neither null nor blank; hasAffix checks for null and runs a resolved test on the text,
 * but never reads the enabled flag. Most calls in the three public methods go through private
 * static helpers. Each helper links a call site once by invoking a static bootstrap method on one
 * of four bootstrap classes or on decodeString, caches it in a numbered LinkageCell slot, and then
 * invokes its target exactly. The static seed is shared by every instance: decorate and hasAffix
 * overwrite it from resolved draws, while stripAffixes reads it and XORs it with zero.
 */
package affix;

import settings.UsernameAppenderSettings;

import login.BootstrapTableA;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

import calls.BootstrapCalls;

import tables.BootstrapTableC;

import host.BootstrapHost;

/**
 * Instances hold only the settings reference, so any number may share one settings object. key and
 * seed are static and belong to the class, not to an instance.
 */
public final class AffixFormatter {

    /**
     * decorate reads this field directly. stripAffixes and hasAffix obtain the settings through
     * resolved accessors that receive this instance, and their result is whatever those linked
     * targets return.
     */
    private final UsernameAppenderSettings config;
    /**
     * Addition binds tighter than XOR, so this is 40655 ^ 0x9f837dc6 ^ the class name's hash.
     * Because the fully qualified class name feeds the key, renaming or moving the class changes
     * the key and therefore every string decodeString produces from the same encoded input.
     */
    private static int key = 21523 + 19132 ^ 0x9f837dc6 ^ AffixFormatter.class.getName().hashCode();
    private static int seed;

    static {
        // The cast keeps the low 32 bits of the nanosecond timer, so the starting seed differs
        // from run to run.
        seed = (int) System.nanoTime();
    }

    /**
     * config is stored without a null check. A null settings object makes decorate fail with a
     * NullPointerException at config.enabled().
     */
    public AffixFormatter(UsernameAppenderSettings config) {
        this.config = config;
        // An empty array has length 0, so this comparison is false and the constructor does not
        // reach assertMessage or link cell 0.
        if (new byte[0].length != 0) {
            throw new AssertionError(assertMessage());
        }
    }

    /**
     * Returns text with the prefix put in front and the suffix put behind, each added only when
     * missing, and only when applyAffixes is true. For example, with prefix "*" and suffix "!",
     * and with both resolved tests returning false, "abc" becomes "*abc!", "*abc" becomes "*abc!",
     * and a second call on "*abc!" returns it unchanged. When the settings are disabled, or the
     * text is null or blank, the argument is returned as is and seed keeps its value.
     */
    public String decorate(String text, boolean applyAffixes) {
        // h is drawn from a resolved call and feeds only the guards below and the final seed
        // update. It never decides the returned string.
        int h = drawInt();
        int snapshot = seed;
        if (config.enabled()) {
            // Math.abs(h ^ h) is 0, so this branch rests on isStringClass(String.class) alone.
            // hostMix only changes h.
            if (((isStringClass(String.class) ? 1 : 0) | Math.abs(h ^ h)) != 0) {
                h = hostMix(h);
            }
            // isBlank is true for an empty string and for whitespace-only text. Such text leaves
            // through the final return unchanged.
            if (text != null && !text.isBlank()) {
                String result = text;
                // A nonzero result from hostMixAlt(0) reshapes h through pairMix; the text is not
                // touched.
                if (hostMixAlt(0) != 0) {
                    h = pairMix(h, h);
                }
                // & binds tighter than ^, so h ^ h & ~0 is h ^ (h & ~0) = h ^ h = 0, and the
                // branch rests on tableCMix(0). numberOfLeadingZeros yields a value from 0 to 32.
                if ((h ^ h & ~0 | tableCMix(0)) != 0) {
                    h = Integer.numberOfLeadingZeros(h);
                }
                // When applyAffixes is false, both affix steps are skipped and result stays equal
                // to text. seed is still updated below.
                if (applyAffixes) {
                    // Prefix and suffix are read once here, so both checks and both appends in
                    // this call see the same pair of values.
                    String prefix = config.bedrockPrefix();
                    String suffix = config.bedrockSuffix();
                    // ~42 is -43, so 42 + ~42 + 1 is 0, and (h >> 31) - (h >> 31) is 0. The branch
                    // therefore turns only on the two priority reads of the current thread
                    // differing.
                    if (((h >> 31) - (h >> 31)
                            | Thread.currentThread().getPriority() ^ Thread.currentThread().getPriority() | 42 + ~42 + 1)
                            != 0) {
                        h = tableCPairMix(Math.max(h, h), h);
                    }
                    // A null prefix is skipped, and so is any prefix for which tableATest returns
                    // true. An empty prefix passes this check but adds nothing, because
                    // startsWith("") is true.
                    if (prefix != null && !tableATest(prefix)) {
                        boolean startsWith = result.startsWith(prefix);
                        // h & ~h is 0 and Integer.highestOneBit(0) is 0, so this condition is
                        // false and hostBox is not reached here.
                        if ((h & ~h | Integer.highestOneBit(0)) != 0) {
                            hostBox(h);
                        }
                        // Prepending only when the prefix is missing keeps a repeated decorate
                        // from stacking the prefix twice.
                        if (!startsWith) {
                            result = new StringBuilder().append(prefix).append(result).toString();
                        }
                    }
                    // new int[1].length - 1 is 0, Integer.class.isInterface() is false (0), and h
                    // & ~h is 0, so the branch rests on tableAMix(0). Integer.reverse only
                    // reshapes h.
                    if ((tableAMix(h & ~h) | new int[1].length - 1 | (Integer.class.isInterface() ? 1 : 0)) != 0) {
                        h = Integer.reverse(h);
                    }
                    // The suffix follows the same rule as the prefix, checked against the already
                    // prefixed result. An empty suffix is never appended, because endsWith("") is
                    // true; a non-null suffix for which callsTest returns true is skipped too.
                    if (suffix != null && !callsTest(suffix) && !result.endsWith(suffix)) {
                        result = new StringBuilder().append(result).append(suffix).toString();
                    }
                }
                // seed changes only on the enabled, non-blank path. The value combines a fresh
                // draw with the final h through a second resolved call.
                seed = callsDraw() ^ tableCPairMixAlt(h, h);
                return result;
            }
        }
        // Disabled settings, null text and blank text all return the same reference that was
        // passed in.
        return text;
    }

    /**
     * Removes one leading prefix and one trailing suffix when the settings are enabled and the
     * text is non-blank; otherwise it returns text unchanged. The prefix is removed first, from
     * index hostStringValue(prefix). The suffix end index is then computed on that shortened
     * string. For example, if callsStringValue gives 4 for "abc!" and callsStringValueAlt gives 1
     * for "!", substring(0, 3) keeps "abc". Both removals happen at most once per call.
     */
    public String stripAffixes(String text) {
        // p starts from the shared seed. On the paths shown, it feeds only guard expressions.
        int p = seed;
        // The class returned by the resolved hostClass call is handed to another resolved test. A
        // true result reshapes p through tableAPairMix.
        if (tableCClassTest(hostClass())) {
            p = tableAPairMix(p, p);
        }
        // h feeds only the discarded signum call below.
        int h = tableADraw();
        // ~p equals -p - 1 for every int, so p + ~p + 1 is 0 and hostBoxAlt is not reached.
        if (p + ~p + 1 != 0) {
            hostBoxAlt(p);
        }
        // Settings here come from the resolved accessor config(this), not directly from the field.
        // The null and blank rules match decorate.
        if (config(this).enabled() && text != null && !text.isBlank()) {
            String result = text;
            // -1 has all 32 bits set, so numberOfLeadingZeros returns 0 and the check below does
            // not throw.
            int numberOfLeadingZeros = Integer.numberOfLeadingZeros(-1);
            // A nonzero callsMix(0) throws IllegalArgumentException, whose message comes from the
            // string site in cell 26.
            if (callsMix(0) != 0) {
                throw new IllegalArgumentException(illegalArgumentMessage());
            }
            if (numberOfLeadingZeros != 0) {
                throw new RuntimeException(runtimeMessage());
            }
            // The prefix and the suffix are read through two different resolved accessors,
            // configOfAlt and configOfAlt2, linked through different bootstrap classes and cells.
            String prefix = configOfAlt(this).bedrockPrefix();
            // The return value of signum is discarded, so this line changes no state.
            Integer.signum(h ^ h);
            // Integer.class.isInterface() is false, so the branch rests on the two resolved thread
            // values differing. When it is taken, p becomes bitCount(0), that is 0, which then
            // feeds the guard at the suffix step.
            if ((hostThreadValue(Thread.currentThread()) - callsThreadValue(currentThread()) | (Integer.class.isInterface() ? 1 : 0)) != 0) {
                p = Integer.bitCount(p ^ p);
            }
            String suffix = configOfAlt2(this).bedrockSuffix();
            // An empty prefix is skipped here, whereas decorate lets it through to startsWith.
            // Removal also needs hostStringTest(result, prefix) to return true.
            if (prefix != null && !prefix.isEmpty() && hostStringTest(result, prefix)) {
                // The begin index comes from a resolved call. A value outside 0..result.length()
                // makes substring throw StringIndexOutOfBoundsException.
                result = result.substring(hostStringValue(prefix));
            }
            // A null suffix leaves the prefix-stripped result as it is.
            if (suffix != null) {
                // The emptiness of the suffix is taken before the guard below, and it decides the
                // removal step.
                boolean empty = suffix.isEmpty();
                // 32767 - 32768 + 1 is 0 and 42 + ~42 + 1 is 0, so the branch rests on
                // tableCMixAlt(callsMixAlt(p)) differing from p. Its body only declares locals.
                if ((tableCMixAlt(callsMixAlt(p)) - p | 32767 - 32768 + 1 | 42 + ~42 + 1) != 0) {
                    int copy = p;
                    int cleared = p ^ p;
                    int one = 1;
                }
                // The suffix test runs on the prefix-stripped result. If the prefix and suffix
                // overlap in a short text, the suffix check sees only what remains after the
                // prefix is removed.
                if (!empty && callsStringTest(result, suffix)) {
                    // The end index is callsStringValue(result) minus callsStringValueAlt(suffix).
                    // A negative difference, or one above result.length(), makes substring throw
                    // StringIndexOutOfBoundsException.
                    result = result.substring(0, callsStringValue(result) - callsStringValueAlt(suffix));
                }
            }
            return result;
        }
        // p ^ p is 0, so this XOR leaves seed's value as it was. It runs only when the settings
        // are disabled or the text is null or blank.
        seed ^= p ^ p;
        // The unchanged argument is returned, including null.
        return text;
    }

    /**
     * Returns true when the text matches the prefix test or the suffix test; either one is enough.
     * Null text returns false, and so does any text for which tableCTest returns true, before the
     * settings are read. An UnsupportedOperationException from a guarded call sets seed from
     * hostDraw and is then rethrown. Every other exception propagates directly and leaves seed
     * alone.
     */
    public boolean hasAffix(String text) {
        // h comes from its own draw site (cell 40), separate from the one decorate uses.
        int h = drawIntAlt();
        // failure is assigned in both catch blocks before control reaches the rethrow. Java's
        // definite-assignment rule needs this, because the only path to the rethrow runs through a
        // catch.
        UnsupportedOperationException failure;
        // The labelled block lets the first catch jump past the second try straight to the seed
        // update and rethrow.
        check: {
            String prefix;
            String suffix;
            try {
                // The drawn value is discarded; only a thrown UnsupportedOperationException from
                // this call changes the flow.
                callsDrawAlt();
                // This early return leaves seed untouched and skips all settings reads.
                if (text == null || tableCTest(text)) {
                    return false;
                }
                prefix = configOfAlt3(this).bedrockPrefix();
                // A rotation distance of 32 is masked to 0, so Integer.rotateLeft(h, 32) is h and
                // the first term is 0. The branch rests on callsMixAlt2(0), and the boxed value is
                // discarded.
                if ((Integer.rotateLeft(h, 32) - h | callsMixAlt2(0)) != 0) {
                    Integer.valueOf(h);
                }
                suffix = config.bedrockSuffix();
            } catch (UnsupportedOperationException e) {
                failure = e;
                // This jumps to the seed update, skipping the whole prefix and suffix evaluation.
                break check;
            }
            // h + ~h + 1 is 0, so the branch rests on Integer.reverseBytes(callsMixAlt3(h))
            // differing from h. Only h changes.
            if ((h + ~h + 1 | Integer.reverseBytes(callsMixAlt3(h)) - h) != 0) {
                h = tableCMixAlt2(h);
            }
            try {
                // Compares this class's own lookup modes with the value resolved from
                // currentLookup(), OR-ed with the size of a resolved list. tableCBox's result is
                // discarded.
                if ((MethodHandles.lookup().lookupModes() ^ tableALookupValue(currentLookup()) | tableAList().size()) != 0) {
                    tableCBox(h);
                }
                // The && chain short-circuits. A null prefix skips both resolved calls, so cells
                // 51 and 52 are not linked on that path. The flag is 1 only when
                // callsTestAlt(prefix) is false and tableCStringTest(text, prefix) is true.
                int hasPrefix = prefix != null && !callsTestAlt(prefix) && tableCStringTest(text, prefix) ? 1 : 0;
                // h & ~h is 0 for every h, so this throw is not reached.
                if ((h & ~h) != 0) {
                    throw new IllegalArgumentException(argumentMessageAlt());
                }
                // suffixFlag gets a value on each of the three branches below. That lets the
                // compiler accept its use after the if chain.
                int suffixFlag;
                if (suffix != null) {
                    boolean empty = suffix.isEmpty();
                    // Every bit is set in exactly one of h and ~h, so the two bit counts add up to
                    // 32; for h = 5 they are 2 and 30. With h + ~h + 1 and signum(0) also 0, the
                    // whole condition is 0.
                    if ((h + ~h + 1 | Integer.signum(0) | Integer.bitCount(h) + Integer.bitCount(~h) - 32) != 0) {
                        Integer.bitCount(h);
                    }
                    if (!empty) {
                        // The suffix match is computed before the state check, so the check below
                        // can throw even after a successful match.
                        boolean matchesSuffix = tableCStringTestAlt(text, suffix);
                        // Compares the modifiers of two resolved lookup classes. new Object() is
                        // never a String, so that term is 0. A mismatch throws
                        // IllegalStateException with the message from cell 57.
                        if ((currentLookupAlt().lookupClass().getModifiers() - tableALookupClass(MethodHandles.lookup()).getModifiers()
                                | (new Object() instanceof String ? 1 : 0)) != 0) {
                            throw new IllegalStateException(stateMessage());
                        }
                        if (matchesSuffix) {
                            suffixFlag = 1;
                        } else {
                            suffixFlag = 0;
                        }
                    } else {
                        suffixFlag = 0;
                    }
                } else {
                    suffixFlag = 0;
                }
                // The prefix and suffix results are kept as separate ints until the final OR.
                int hasSuffix = suffixFlag;
                // 127 - 128 + 1 is 0 and Objects.hashCode(null) returns 0, so the condition is
                // false. The body only declares a local.
                if ((127 - 128 + 1 | Objects.hashCode(null)) != 0) {
                    int marker = 5;
                }
                // The prefix and suffix are tested independently. With suffix "!", "abc!" returns
                // true even when the prefix is absent.
                return hasPrefix != 0 || hasSuffix != 0;
            } catch (UnsupportedOperationException e) {
                failure = e;
            }
        }
        // 0x12 ^ 0x12 is 0, so seed becomes the hostDraw value itself. This runs only after a
        // caught UnsupportedOperationException.
        seed = hostDraw() ^ 0x12 ^ 0x12;
        // The same exception object that was caught is rethrown, so callers see its original stack
        // trace.
        throw failure;
    }

    // Bootstrap method for string call sites: XOR-decodes the encoded text into a constant target.
    private static CallSite decodeString(MethodHandles.Lookup lookup, String name, MethodType type, String encoded, int step, int shift, int factor) {
        // toCharArray returns a fresh array, so XORing in place leaves the encoded argument
        // unchanged.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // mask depends on the length and the factor. int multiplication wraps on overflow rather
        // than failing.
        int mask = length * factor;
        for (int index = 0; index < length; index++) {
            // Multiplication and shift bind tighter than ^, so each char is XORed with key ^
            // (index * step) ^ (index >> shift) ^ mask. The compound ^= narrows the result to the
            // char's low 16 bits. For example, with length 4 and factor 9, mask is 36; at index 2
            // with step 7 and shift 4, the term is key ^ 14 ^ 0 ^ 36. XOR is its own inverse, so
            // the same parameters applied twice restore the input.
            chars[index] ^= key ^ index * step ^ index >> shift ^ mask;
        }
        String decoded = new String(chars);
        // A ConstantCallSite over MethodHandles.constant returns the same String instance on every
        // invocation. Its type, no arguments returning String, matches stringType, so
        // LinkageCell.site's type check passes.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    /**
     * Every site helper follows this pattern. An empty slot is linked by LinkageCell.site, which
     * invokes the bootstrap handle with lookup, name, type and the remaining constants. A failure
     * to link is cached as well, and later calls rethrow that same LinkageError. LinkageCell.keep
     * stores with compareAndSet, so racing threads may both link, but all get the first stored
     * cell. invokeExact needs the exact static types, which is why the target's result is cast.
     * Here cell 0 links decodeString with step 7, shift 4 and factor 9.
     */
    private static java.lang.String assertMessage() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(0); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(0, LinkageCell.site(affixBootstrapHandle(), MethodHandles.lookup(), "", stringType(), (Object) "", 7, 4, (Object) 9), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(0, (Object)null, failure); } } try { return (java.lang.String) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Finds decodeString through this class's own lookup, which grants access to private members.
     * A ReflectiveOperationException becomes a LinkageError through LinkageCell.failure and is
     * cached in cell 1, so the search is not retried.
     */
    private static java.lang.invoke.MethodHandle affixBootstrapHandle() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(1); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(1, (Object) MethodHandles.lookup().findStatic(AffixFormatter.class, "decodeString", (java.lang.invoke.MethodType) affixBootstrapType()), (LinkageError)null); } catch (java.lang.ReflectiveOperationException thrown) { linked = (LinkageCell) LinkageCell.keep(1, (Object)null, (LinkageError) LinkageCell.failure(thrown)); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(1, (Object)null, failure); } } return (java.lang.invoke.MethodHandle) linked.get(); }

    /**
     * The seven parameter types must match decodeString's signature in order. Any change to one
     * must be mirrored in the other, or findStatic fails and the failure surfaces as
     * NoSuchMethodError.
     */
    private static java.lang.invoke.MethodType affixBootstrapType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) java.lang.invoke.MethodHandles.Lookup.class, (java.lang.Class<?>) java.lang.String.class, (java.lang.Class<?>) java.lang.invoke.MethodType.class, (java.lang.Class<?>) java.lang.String.class, (java.lang.Class<?>) int.class, (java.lang.Class<?>) int.class, (java.lang.Class<?>) int.class}; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes); }

    /**
     * The site type for the four message helpers takes no arguments and returns String.
     */
    private static java.lang.invoke.MethodType stringType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {}; return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameterTypes); }

    /**
     * Cell 2 links through BootstrapTableC with type ()int. The twelve arguments line up with
     * bootstrapSignature: lookup, name, type, two ints, three strings, then four ints.
     */
    private static int drawInt() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(2); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(2, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", intType(), (Object) 2, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) (-1861306995), (Object) 888484795, (Object) 1620610745, (Object) (-695900844)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(2, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 3 caches the BootstrapTableC bootstrap handle. A handle failure is rethrown by
     * linked.get() inside the calling helper's try, so the failure is also cached in that helper's
     * own cell.
     */
    private static java.lang.invoke.MethodHandle tableCBootstrapHandle() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(3); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(3, (Object) MethodHandles.lookup().findStatic(BootstrapTableC.class, "", (java.lang.invoke.MethodType) bootstrapSignature()), (LinkageError)null); } catch (java.lang.ReflectiveOperationException thrown) { linked = (LinkageCell) LinkageCell.keep(3, (Object)null, (LinkageError) LinkageCell.failure(thrown)); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(3, (Object)null, failure); } } return (java.lang.invoke.MethodHandle) linked.get(); }

    /**
     * One twelve-parameter bootstrap signature, returning CallSite, is shared by all four
     * bootstrap classes.
     */
    private static java.lang.invoke.MethodType bootstrapSignature() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) java.lang.invoke.MethodHandles.Lookup.class, (java.lang.Class<?>) java.lang.String.class, (java.lang.Class<?>) java.lang.invoke.MethodType.class, (java.lang.Class<?>) int.class, (java.lang.Class<?>) int.class, (java.lang.Class<?>) java.lang.String.class, (java.lang.Class<?>) java.lang.String.class, (java.lang.Class<?>) java.lang.String.class, (java.lang.Class<?>) int.class, (java.lang.Class<?>) int.class, (java.lang.Class<?>) int.class, (java.lang.Class<?>) int.class}; return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameterTypes); }

    /**
     * Type for the draw sites: no arguments, int result.
     */
    private static java.lang.invoke.MethodType intType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {}; return java.lang.invoke.MethodType.methodType(int.class, parameterTypes); }

    /**
     * Cell 4 links through BootstrapCalls with type (Class)boolean. decorate passes String.class,
     * and a true result lets hostMix reshape h.
     */
    private static boolean isStringClass(java.lang.Class thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(4); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(4, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", classToBooleanType(), (Object) 5, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) (-1547382795), (Object) (-662133395), (Object) 1976320778, (Object) 125306582), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(4, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 5 caches the BootstrapCalls handle. Lookup failures are turned into LinkageErrors and
     * cached, just as for the other bootstrap handles.
     */
    private static java.lang.invoke.MethodHandle callsBootstrapHandle() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(5); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(5, (Object) MethodHandles.lookup().findStatic(BootstrapCalls.class, "", (java.lang.invoke.MethodType) bootstrapSignature()), (LinkageError)null); } catch (java.lang.ReflectiveOperationException thrown) { linked = (LinkageCell) LinkageCell.keep(5, (Object)null, (LinkageError) LinkageCell.failure(thrown)); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(5, (Object)null, failure); } } return (java.lang.invoke.MethodHandle) linked.get(); }

    /**
     * Type for the class tests: one Class argument, boolean result.
     */
    private static java.lang.invoke.MethodType classToBooleanType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) java.lang.Class.class}; return java.lang.invoke.MethodType.methodType(boolean.class, parameterTypes); }

    /**
     * Cell 6 links through BootstrapHost with type (int)int. Its result only replaces h in
     * decorate.
     */
    private static int hostMix(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(6); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(6, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) 1108428919, (Object) 1380710190, (Object) 1930726262, (Object) 1364977272), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(6, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 7 caches the BootstrapHost handle, which eleven site helpers share.
     */
    private static java.lang.invoke.MethodHandle hostBootstrapHandle() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(7); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(7, (Object) MethodHandles.lookup().findStatic(BootstrapHost.class, "", (java.lang.invoke.MethodType) bootstrapSignature()), (LinkageError)null); } catch (java.lang.ReflectiveOperationException thrown) { linked = (LinkageCell) LinkageCell.keep(7, (Object)null, (LinkageError) LinkageCell.failure(thrown)); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(7, (Object)null, failure); } } return (java.lang.invoke.MethodHandle) linked.get(); }

    /**
     * Type shared by every int-to-int mix helper.
     */
    private static java.lang.invoke.MethodType intToIntType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) int.class}; return java.lang.invoke.MethodType.methodType(int.class, parameterTypes); }

    /**
     * Cell 8 has the same type and leading ints (6, 2) as hostMix, but different trailing
     * constants, so it is linked and cached on its own.
     */
    private static int hostMixAlt(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(8); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(8, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) (-1703056677), (Object) (-2137394293), (Object) (-1392778940), (Object) (-2034331569)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(8, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 9 links through BootstrapTableA with type (int,int)int. decorate passes h for both
     * arguments.
     */
    private static int pairMix(int thisType, int thatType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(9); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(9, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", intPairToIntType(), (Object) 6, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) 1335642565, (Object) (-1639522820), (Object) 1893367869, (Object) (-59702707)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(9, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType, thatType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 10 caches the BootstrapTableA handle.
     */
    private static java.lang.invoke.MethodHandle tableABootstrapHandle() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(10); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(10, (Object) MethodHandles.lookup().findStatic(BootstrapTableA.class, "", (java.lang.invoke.MethodType) bootstrapSignature()), (LinkageError)null); } catch (java.lang.ReflectiveOperationException thrown) { linked = (LinkageCell) LinkageCell.keep(10, (Object)null, (LinkageError) LinkageCell.failure(thrown)); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(10, (Object)null, failure); } } return (java.lang.invoke.MethodHandle) linked.get(); }

    /**
     * Type for the two-int mix helpers.
     */
    private static java.lang.invoke.MethodType intPairToIntType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) int.class, (java.lang.Class<?>) int.class}; return java.lang.invoke.MethodType.methodType(int.class, parameterTypes); }

    /**
     * Cell 11, BootstrapTableC, (int)int. decorate calls it with 0 inside a guard.
     */
    private static int tableCMix(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(11); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(11, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) 1141219003, (Object) (-643066976), (Object) 1202800727, (Object) 1405586599), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(11, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 12, BootstrapTableC, (int,int)int. It runs only when the priority-based guard in
     * decorate is taken.
     */
    private static int tableCPairMix(int thisType, int thatType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(12); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(12, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", intPairToIntType(), (Object) 6, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) 122612916, (Object) 140758166, (Object) 1880604685, (Object) 1704515960), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(12, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType, thatType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 13, BootstrapTableA, (String)boolean. A true result makes decorate leave the prefix
     * off.
     */
    private static boolean tableATest(String thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(13); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(13, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", stringToBooleanType(), (Object) 5, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) (-970844970), (Object) 1235305044, (Object) 247307280, (Object) 1097559515), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(13, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the single-string tests.
     */
    private static java.lang.invoke.MethodType stringToBooleanType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) java.lang.String.class}; return java.lang.invoke.MethodType.methodType(boolean.class, parameterTypes); }

    /**
     * Cell 14, BootstrapHost, (int)Integer. decorate discards the boxed result.
     */
    private static java.lang.Integer hostBox(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(14); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(14, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), (Object) 6, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) (-1344852886), (Object) 926353072, (Object) (-1111265611), (Object) (-11993141)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(14, (Object)null, failure); } } try { return (java.lang.Integer) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the boxing helpers: one int argument, Integer result.
     */
    private static java.lang.invoke.MethodType intToIntegerType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) int.class}; return java.lang.invoke.MethodType.methodType(java.lang.Integer.class, parameterTypes); }

    /**
     * Cell 15, BootstrapTableA, (int)int. decorate passes h & ~h, which is 0.
     */
    private static int tableAMix(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(15); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(15, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) (-1421126571), (Object) (-24507994), (Object) 457898088, (Object) 1773723025), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(15, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 16, BootstrapCalls, (String)boolean. A true result makes decorate leave the suffix off.
     */
    private static boolean callsTest(String thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(16); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(16, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", stringToBooleanType(), (Object) 5, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 1208093052, (Object) 455514813, (Object) 51772930, (Object) 52823094), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(16, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 17, BootstrapCalls, ()int. Its value is XORed into the new seed at the end of decorate.
     */
    private static int callsDraw() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(17); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(17, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", intType(), (Object) 2, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 700351635, (Object) (-1109949928), (Object) (-2146924325), (Object) 1391547452), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(17, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 18, BootstrapTableC, (int,int)int. It supplies the other half of decorate's seed
     * update.
     */
    private static int tableCPairMixAlt(int thisType, int thatType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(18); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(18, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", intPairToIntType(), (Object) 6, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) (-2114671330), (Object) (-1842844325), (Object) (-463151298), (Object) (-1855976119)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(18, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType, thatType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 19, BootstrapTableC, (Class)boolean. It receives the class produced by hostClass in
     * stripAffixes.
     */
    private static boolean tableCClassTest(java.lang.Class thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(19); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(19, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", classToBooleanType(), (Object) 5, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) 1166321221, (Object) (-1284222150), (Object) (-1847995448), (Object) 1080385019), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(19, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 20, BootstrapHost, with type ()Class and leading ints 2, 2. The raw Class return type
     * must match the cast exactly for invokeExact.
     */
    private static java.lang.Class hostClass() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(20); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(20, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", classType(), (Object) 2, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) (-433209740), (Object) 993439927, (Object) 1442067093, (Object) 693672848), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(20, (Object)null, failure); } } try { return (java.lang.Class) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the site that takes no arguments and returns a Class.
     */
    private static java.lang.invoke.MethodType classType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {}; return java.lang.invoke.MethodType.methodType(java.lang.Class.class, parameterTypes); }

    /**
     * Cell 21, BootstrapTableA, (int,int)int. stripAffixes passes p for both arguments.
     */
    private static int tableAPairMix(int thisType, int thatType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(21); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(21, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", intPairToIntType(), (Object) 6, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) 1780079245, (Object) 1743784082, (Object) (-437350117), (Object) 437144276), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(21, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType, thatType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 22, BootstrapTableA, ()int. It supplies h in stripAffixes.
     */
    private static int tableADraw() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(22); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(22, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", intType(), (Object) 2, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) (-289171680), (Object) 61916203, (Object) (-1911308472), (Object) 1343127054), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(22, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 23, BootstrapHost, (int)Integer. The guard in stripAffixes around it evaluates to 0.
     */
    private static java.lang.Integer hostBoxAlt(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(23); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(23, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), (Object) 6, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) (-1924964261), (Object) 733970799, (Object) 322913126, (Object) (-1697788725)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(23, (Object)null, failure); } } try { return (java.lang.Integer) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 24, BootstrapTableA, (AffixFormatter)UsernameAppenderSettings, leading int 1.
     * stripAffixes reads enabled from what this returns.
     */
    private static UsernameAppenderSettings config(AffixFormatter thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(24); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(24, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", formatterToConfigType(), (Object) 1, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) 2015446311, (Object) 1236945138, (Object) (-470401376), (Object) 363173358), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(24, (Object)null, failure); } } try { return (UsernameAppenderSettings) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type shared by the four settings accessors: a formatter argument, a settings result.
     */
    private static java.lang.invoke.MethodType formatterToConfigType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) AffixFormatter.class}; return java.lang.invoke.MethodType.methodType(settings.UsernameAppenderSettings.class, parameterTypes); }

    /**
     * Cell 25, BootstrapCalls, (int)int. A nonzero result for 0 makes stripAffixes throw
     * IllegalArgumentException.
     */
    private static int callsMix(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(25); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(25, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 1448768472, (Object) 2090123206, (Object) (-107415878), (Object) 192812088), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(25, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 26 links decodeString with step 3, shift 6 and factor 12.
     */
    private static java.lang.String illegalArgumentMessage() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(26); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(26, LinkageCell.site(affixBootstrapHandle(), MethodHandles.lookup(), "", stringType(), (Object) "", 3, 6, 12), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(26, (Object)null, failure); } } try { return (java.lang.String) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 27 links decodeString with step 2, shift 3 and factor 13.
     */
    private static java.lang.String runtimeMessage() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(27); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(27, LinkageCell.site(affixBootstrapHandle(), MethodHandles.lookup(), "", stringType(), (Object) "", 2, 3, 13), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(27, (Object)null, failure); } } try { return (java.lang.String) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 28, BootstrapTableC, supplies the settings from which stripAffixes reads the prefix.
     */
    private static UsernameAppenderSettings configOfAlt(AffixFormatter thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(28); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(28, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", formatterToConfigType(), (Object) 1, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) 2057233492, (Object) (-1970491912), (Object) (-925758510), (Object) 864756433), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(28, (Object)null, failure); } } try { return (UsernameAppenderSettings) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 29, BootstrapHost, (Thread)int. It is compared in stripAffixes against
     * callsThreadValue.
     */
    private static int hostThreadValue(java.lang.Thread thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(29); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(29, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", threadToIntType(), (Object) 5, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) 453447513, (Object) 848630025, (Object) (-237465187), (Object) (-1637635971)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(29, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the thread helpers: one Thread argument, int result.
     */
    private static java.lang.invoke.MethodType threadToIntType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) java.lang.Thread.class}; return java.lang.invoke.MethodType.methodType(int.class, parameterTypes); }

    /**
     * Cell 30, BootstrapCalls, (Thread)int. It receives the thread returned by the resolved
     * currentThread helper, not Thread.currentThread().
     */
    private static int callsThreadValue(java.lang.Thread thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(30); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(30, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", threadToIntType(), (Object) 5, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) (-2097320203), (Object) 1308432752, (Object) 1662307443, (Object) (-148282909)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(30, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 31, BootstrapTableA, ()Thread. The name matches the platform method, but the value
     * comes from the linked target.
     */
    private static java.lang.Thread currentThread() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(31); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(31, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", threadType(), (Object) 6, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) (-732199037), (Object) 1114344486, (Object) 314924919, (Object) (-1075931780)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(31, (Object)null, failure); } } try { return (java.lang.Thread) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the site that takes no arguments and returns a Thread.
     */
    private static java.lang.invoke.MethodType threadType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {}; return java.lang.invoke.MethodType.methodType(java.lang.Thread.class, parameterTypes); }

    /**
     * Cell 32, BootstrapHost, supplies the settings from which stripAffixes reads the suffix.
     */
    private static UsernameAppenderSettings configOfAlt2(AffixFormatter thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(32); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(32, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", formatterToConfigType(), (Object) 1, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) 157386568, (Object) 984115446, (Object) (-794811771), (Object) 1223699267), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(32, (Object)null, failure); } } try { return (UsernameAppenderSettings) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 33, BootstrapHost, (String,String)boolean. stripAffixes passes (result, prefix), and
     * true allows the prefix removal.
     */
    private static boolean hostStringTest(java.lang.String thisType, java.lang.String thatType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(33); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(33, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", stringPairToBooleanType(), (Object) 5, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) 2056272828, (Object) 1717620244, (Object) 84949332, (Object) (-997115222)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(33, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType, thatType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the two-string tests.
     */
    private static java.lang.invoke.MethodType stringPairToBooleanType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) java.lang.String.class, (java.lang.Class<?>) java.lang.String.class}; return java.lang.invoke.MethodType.methodType(boolean.class, parameterTypes); }

    /**
     * Cell 34, BootstrapHost, (String)int. Its value is the begin index for the prefix removal.
     */
    private static int hostStringValue(java.lang.String thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(34); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(34, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", stringToIntType(), (Object) 5, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) 39621626, (Object) 1457080405, (Object) 1649657153, (Object) (-447782463)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(34, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the string-to-int helpers.
     */
    private static java.lang.invoke.MethodType stringToIntType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) java.lang.String.class}; return java.lang.invoke.MethodType.methodType(int.class, parameterTypes); }

    /**
     * Cell 35, BootstrapTableC, (int)int. It wraps callsMixAlt(p) in the suffix guard of
     * stripAffixes.
     */
    private static int tableCMixAlt(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(35); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(35, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) 1987471678, (Object) (-1151850895), (Object) (-983544998), (Object) 1590847281), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(35, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 36, BootstrapCalls, (int)int. It is the inner call of that guard.
     */
    private static int callsMixAlt(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(36); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(36, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 185607828, (Object) 312510429, (Object) (-4685895), (Object) 1886025559), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(36, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 37, BootstrapCalls, (String,String)boolean. stripAffixes passes (result, suffix), and
     * true allows the suffix removal.
     */
    private static boolean callsStringTest(java.lang.String thisType, java.lang.String thatType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(37); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(37, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", stringPairToBooleanType(), (Object) 5, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 239215939, (Object) (-1298865553), (Object) (-427536563), (Object) (-1518702535)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(37, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType, thatType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 38, BootstrapCalls, (String)int, applied to result. It is the minuend of the suffix end
     * index.
     */
    private static int callsStringValue(java.lang.String thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(38); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(38, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", stringToIntType(), (Object) 5, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 1799217184, (Object) (-826583084), (Object) (-1277485106), (Object) 807906426), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(38, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 39, BootstrapCalls, (String)int, applied to suffix. It is subtracted from cell 38's
     * value to form the end index.
     */
    private static int callsStringValueAlt(java.lang.String thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(39); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(39, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", stringToIntType(), (Object) 5, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 375177937, (Object) 1822051342, (Object) 1991765155, (Object) (-1426182701)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(39, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 40, BootstrapTableC, ()int. It supplies the starting h in hasAffix.
     */
    private static int drawIntAlt() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(40); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(40, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", intType(), (Object) 2, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) (-1222926725), (Object) 1479827351, (Object) (-574303635), (Object) (-1039417782)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(40, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 41, BootstrapCalls, ()int. hasAffix discards its value, but an
     * UnsupportedOperationException it raises is caught there.
     */
    private static int callsDrawAlt() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(41); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(41, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", intType(), (Object) 2, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 132314666, (Object) 569770139, (Object) (-1545459178), (Object) (-2146775505)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(41, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 42, BootstrapTableC, (String)boolean. A true result makes hasAffix return false.
     */
    private static boolean tableCTest(java.lang.String thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(42); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(42, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", stringToBooleanType(), (Object) 5, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) (-457537073), (Object) 1195261830, (Object) 1314728617, (Object) (-259080255)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(42, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 43, BootstrapTableC, supplies the settings from which hasAffix reads the prefix.
     */
    private static UsernameAppenderSettings configOfAlt3(AffixFormatter thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(43); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(43, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", formatterToConfigType(), (Object) 1, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) (-1883093954), (Object) (-1215536026), (Object) (-139760426), (Object) 1660154492), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(43, (Object)null, failure); } } try { return (UsernameAppenderSettings) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 44, BootstrapCalls, (int)int, called with 0 in the first guard of hasAffix.
     */
    private static int callsMixAlt2(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(44); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(44, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 900026540, (Object) 927610797, (Object) (-1083128137), (Object) 1689552235), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(44, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 45, BootstrapCalls, (int)int. Its byte-reversed result is compared with h in hasAffix.
     */
    private static int callsMixAlt3(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(45); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(45, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 691749197, (Object) (-914054023), (Object) (-1556860325), (Object) (-655331219)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(45, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 46, BootstrapTableC, (int)int. It replaces h in hasAffix when that comparison differs.
     */
    private static int tableCMixAlt2(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(46); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(46, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", intToIntType(), (Object) 6, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) 1778151730, (Object) (-1534596910), (Object) (-749127348), (Object) (-830468429)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(46, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 47, BootstrapTableA, (Lookup)int. Its value is XORed with this class's own lookup
     * modes.
     */
    private static int tableALookupValue(java.lang.invoke.MethodHandles.Lookup thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(47); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(47, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", lookupToIntType(), (Object) 5, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) 160652753, (Object) 244605936, (Object) (-403350035), (Object) (-1445717802)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(47, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the site that maps a Lookup to an int.
     */
    private static java.lang.invoke.MethodType lookupToIntType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) java.lang.invoke.MethodHandles.Lookup.class}; return java.lang.invoke.MethodType.methodType(int.class, parameterTypes); }

    /**
     * Cell 48, BootstrapCalls, ()Lookup. It feeds tableALookupValue in hasAffix.
     */
    private static java.lang.invoke.MethodHandles.Lookup currentLookup() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(48); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(48, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", lookupType(), (Object) 6, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 1197993018, (Object) 441749655, (Object) (-1789485715), (Object) (-1656118748)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(48, (Object)null, failure); } } try { return (java.lang.invoke.MethodHandles.Lookup) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the lookup-producing sites: no arguments, Lookup result.
     */
    private static java.lang.invoke.MethodType lookupType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {}; return java.lang.invoke.MethodType.methodType(java.lang.invoke.MethodHandles.Lookup.class, parameterTypes); }

    /**
     * Cell 49, BootstrapTableA, ()List. hasAffix calls size() on the result, so a null list would
     * throw NullPointerException there.
     */
    private static java.util.List tableAList() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(49); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(49, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", listType(), (Object) 6, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) 1265621266, (Object) (-1243931636), (Object) 24950225, (Object) 439982575), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(49, (Object)null, failure); } } try { return (java.util.List) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the site that takes no arguments and returns a raw List.
     */
    private static java.lang.invoke.MethodType listType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {}; return java.lang.invoke.MethodType.methodType(java.util.List.class, parameterTypes); }

    /**
     * Cell 50, BootstrapTableC, (int)Integer. hasAffix discards the boxed result.
     */
    private static java.lang.Integer tableCBox(int thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(50); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(50, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), (Object) 6, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) 24661502, (Object) (-1642643361), (Object) (-917641727), (Object) 1923580886), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(50, (Object)null, failure); } } try { return (java.lang.Integer) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 51, BootstrapCalls, (String)boolean. A true result for the prefix makes hasAffix ignore
     * the prefix.
     */
    private static boolean callsTestAlt(java.lang.String thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(51); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(51, LinkageCell.site(callsBootstrapHandle(), MethodHandles.lookup(), "", stringToBooleanType(), (Object) 5, (Object) 1, (Object) "", (Object) "", (Object) "", (Object) 1187299617, (Object) (-939884667), (Object) (-2128511302), (Object) (-148204123)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(51, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 52, BootstrapTableC, (String,String)boolean. hasAffix passes (text, prefix), and true
     * sets hasPrefix.
     */
    private static boolean tableCStringTest(java.lang.String thisType, java.lang.String thatType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(52); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(52, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", stringPairToBooleanType(), (Object) 5, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) 1893369304, (Object) 90046399, (Object) 906645670, (Object) 565686436), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(52, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType, thatType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 53 links decodeString with step 2, shift 1 and factor 28.
     */
    private static java.lang.String argumentMessageAlt() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(53); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(53, LinkageCell.site(affixBootstrapHandle(), MethodHandles.lookup(), "", stringType(), (Object) "", 2, 1, 28), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(53, (Object)null, failure); } } try { return (java.lang.String) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 54, BootstrapTableC, (String,String)boolean. hasAffix passes (text, suffix) only for a
     * non-null, non-empty suffix.
     */
    private static boolean tableCStringTestAlt(String thisType, String thatType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(54); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(54, LinkageCell.site(tableCBootstrapHandle(), MethodHandles.lookup(), "", stringPairToBooleanType(), (Object) 5, (Object) 3, (Object) "", (Object) "", (Object) "", (Object) (-1295769185), (Object) 2120196022, (Object) 1387147729, (Object) 2130767457), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(54, (Object)null, failure); } } try { return (boolean) (((CallSite) linked.get()).getTarget()).invokeExact(thisType, thatType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 55, BootstrapHost, ()Lookup. Its lookup class's modifiers are compared in hasAffix.
     */
    private static java.lang.invoke.MethodHandles.Lookup currentLookupAlt() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(55); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(55, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", lookupType(), (Object) 6, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) (-1650264215), (Object) (-1017965876), (Object) (-1752797792), (Object) (-183733273)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(55, (Object)null, failure); } } try { return (java.lang.invoke.MethodHandles.Lookup) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 56, BootstrapTableA, (Lookup)Class. It receives this class's own lookup, and the
     * modifiers of the returned class are the other side of that comparison.
     */
    private static java.lang.Class tableALookupClass(java.lang.invoke.MethodHandles.Lookup thisType) { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(56); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(56, LinkageCell.site(tableABootstrapHandle(), MethodHandles.lookup(), "", lookupToClassType(), (Object) 5, (Object) 0, (Object) "", (Object) "", (Object) "", (Object) 1003205566, (Object) 1487085069, (Object) (-55014811), (Object) (-1826715653)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(56, (Object)null, failure); } } try { return (java.lang.Class) (((CallSite) linked.get()).getTarget()).invokeExact(thisType); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Type for the site that maps a Lookup to a Class.
     */
    private static java.lang.invoke.MethodType lookupToClassType() { java.lang.Class<?>[] parameterTypes = new java.lang.Class<?>[] {(java.lang.Class<?>) java.lang.invoke.MethodHandles.Lookup.class}; return java.lang.invoke.MethodType.methodType(java.lang.Class.class, parameterTypes); }

    /**
     * Cell 57 links decodeString with step 12, shift 2 and factor 5. The result becomes the
     * IllegalStateException message in hasAffix.
     */
    private static java.lang.String stateMessage() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(57); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(57, LinkageCell.site(affixBootstrapHandle(), MethodHandles.lookup(), "", stringType(), (Object) "", 12, 2, 5), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(57, (Object)null, failure); } } try { return (java.lang.String) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    /**
     * Cell 58 is the last slot, and the array size of 59 covers indices 0 to 58 exactly. A new
     * site needs index 59 and a larger array. This site supplies the seed written after a caught
     * UnsupportedOperationException in hasAffix.
     */
    private static int hostDraw() { LinkageCell linked = (LinkageCell) LinkageCell.cells.get(58); if (linked == (Object) null) { try { linked = (LinkageCell) LinkageCell.keep(58, LinkageCell.site(hostBootstrapHandle(), MethodHandles.lookup(), "", intType(), (Object) 2, (Object) 2, (Object) "", (Object) "", (Object) "", (Object) 1236230580, (Object) (-519374652), (Object) 1048470453, (Object) (-893748477)), (LinkageError)null); } catch (LinkageError failure) { linked = (LinkageCell) LinkageCell.keep(58, (Object)null, failure); } } try { return (int) (((CallSite) linked.get()).getTarget()).invokeExact(); } catch (Throwable throwable) { throw LinkageCell.pass(throwable); } }

    // Lazily linked call sites and handles, one cell per site; a linkage failure is cached and rethrown.
    private static final class LinkageCell { static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(59); final Object value; final LinkageError error; LinkageCell(Object v, LinkageError e) { value = v; error = e; } static LinkageCell keep(int n, Object v, LinkageError e) { LinkageCell cell = new LinkageCell(v, e); cells.compareAndSet(n, null, cell); return cells.get(n); } Object get() { if (error != null) { throw error; } return value; } static Object site(java.lang.invoke.MethodHandle h, Object... a) { try { Object r = h.invokeWithArguments(a); if (!(r instanceof java.lang.invoke.CallSite cs)) { throw new ClassCastException(); } if (!cs.getTarget().type().equals(a[2])) { throw new java.lang.invoke.WrongMethodTypeException(); } return cs; } catch (Error e) { throw e; } catch (Throwable t) { throw new java.lang.BootstrapMethodError(t); } } static Object constant(java.lang.invoke.MethodHandle h, Object... a) { try { if (h.type().parameterCount() < 2 || h.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) { throw new java.lang.BootstrapMethodError(); } java.lang.invoke.MethodHandle c = java.lang.invoke.MethodHandles.identity((Class<?>) a[2]); return c.invoke(h.invokeWithArguments(a)); } catch (Error e) { throw e; } catch (Throwable t) { throw new java.lang.BootstrapMethodError(t); } } static LinkageError failure(ReflectiveOperationException e) { if (e.getCause() instanceof LinkageError le) { return le; } LinkageError r = new IncompatibleClassChangeError(e.getMessage()); if (e instanceof IllegalAccessException) { r = new IllegalAccessError(e.getMessage()); } if (e instanceof NoSuchMethodException) { r = new NoSuchMethodError(e.getMessage()); } if (e instanceof NoSuchFieldException) { r = new NoSuchFieldError(e.getMessage()); } r.initCause(e.getCause() == null ? e : e.getCause()); return r; } static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; } }
}
