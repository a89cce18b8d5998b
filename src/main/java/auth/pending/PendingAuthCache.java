/*
 * Holds short-lived login handoff data in two concurrent maps keyed by UUID: full profiles put by
 * storeProfile and consumed by takeProfile, and bare names put by storeName and consumed by
 * checkName. Each read removes the entry before checking it, so a stored entry is handed out by at
 * most one call. The entry is then rejected if it is older than the 30-second window or if the
 * name differs ignoring case. The UUID for a name comes from uuidFor, which hashes a salt string
 * built once through a method-handle call site and cached in a static slot array.
 */
package auth.pending;

import profile.PlayerProfile;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class PendingAuthCache {

  /**
   * Expiry is only checked on read; nothing sweeps old entries, so they stay in memory until read
   * or cleared.
   */
  private static final Duration expiryWindow = Duration.ofSeconds(30);

  /**
   * Keyed by the profile's own uuid, so a second store for the same uuid replaces the first.
   */
  private final ConcurrentHashMap<UUID, PendingProfile> profiles = new ConcurrentHashMap<>();
  /**
   * Keyed by uuidFor(name), which hashes exact bytes, so names differing only in case get
   * different keys even though checkName compares ignoring case.
   */
  private final ConcurrentHashMap<UUID, PendingName> names = new ConcurrentHashMap<>();
  /**
   * Supplies both the stored timestamps and the current time for expiry checks, so both sides use
   * one time source.
   */
  private final Clock clock;
  private static int seed;
  // The last term is the fixed name hash the encoded strings were made with.
  private static int xorKey = 25011 + 22775 ^ 0xc40f6982 ^ 97195949;

  static {
    seed = (int) System.nanoTime();
    if (new int[1].length - 1 != 0) {
      throw new RuntimeException(initFailureMessage());
    }
  }

  public PendingAuthCache(Clock clock) {
    this.clock = clock;
  }

  public void storeProfile(PlayerProfile profile) {
    // The timestamp taken here is where the 30-second window starts.
    profiles.put(profile.uuid(), new PendingProfile(profile, clock.instant()));
  }

  public Optional<PlayerProfile> takeProfile(UUID uuid, String name) {
    // Removing first means an expired or mismatched entry is consumed too, so a failed attempt
    // cannot be retried against the same entry.
    PendingProfile pending = profiles.remove(uuid);
    if (pending == null) {
      return Optional.empty();
    }
    // Example: stored at t=100s and read at t=130s, the limit 130s is not before now, so it is
    // accepted; read at t=130.001s it is rejected.
    if (pending.createdAt().plus(expiryWindow).isBefore(clock.instant())) {
      return Optional.empty();
    }
    PlayerProfile profile = pending.profile();
    if (!profile.name().equalsIgnoreCase(name)) {
      return Optional.empty();
    }
    return Optional.of(profile);
  }

  public void storeName(String name) {
    // The key is derived from the name, so checkName only finds this entry when the caller passes
    // uuidFor of the same exact string.
    UUID uuid = uuidFor(name);
    names.put(uuid, new PendingName(name, clock.instant()));
  }

  public boolean checkName(UUID uuid, String name) {
    // Same consume-first order as takeProfile: a stale or wrong-name entry is gone after one
    // check.
    PendingName pending = names.remove(uuid);
    if (pending == null) {
      return false;
    }
    if (pending.createdAt().plus(expiryWindow).isBefore(clock.instant())) {
      return false;
    }
    return pending.name().equalsIgnoreCase(name);
  }

  public static UUID uuidFor(String name) {
    // The salt comes from the cached call site in slot 2; only the first call builds it.
    String key = uuidSalt();
    // nameUUIDFromBytes gives a type 3 MD5-based UUID, so the same salt and name always map to the
    // same UUID.
    return UUID.nameUUIDFromBytes(
        (key + name).getBytes(StandardCharsets.UTF_8)
    );
  }

  /**
   * Only the instance maps are emptied; the static cached call sites stay in place.
   */
  public void clear() {
    profiles.clear();
    names.clear();
  }

  private record PendingProfile(PlayerProfile profile, Instant createdAt) {
    private static int seed = (int) System.nanoTime();
  }

  private record PendingName(String name, Instant createdAt) {
    private static int seed = (int) System.nanoTime();
  }

  // Decodes an encoded string constant into a constant call site.
  private static CallSite a(MethodHandles.Lookup lookup, String siteName, MethodType siteType, String payload, int stride, int rotation, int chunks) {
    char[] source = payload.toCharArray();
    int count = source.length;
    int patch = count * chunks;
    for (int i = 0; i < count; i++) {
      // Each char is XORed with the class key, i*stride, i>>rotation and count*chunks; XOR undoes
      // itself, so the same mask restores the text. Example with stride 8 and rotation 2 at i=5:
      // the terms are 40 and 1.
      source[i] = (char) (source[i] ^ xorKey ^ i * stride ^ (i >> rotation) ^ patch);
    }
    String value = new String(source);
    // A ConstantCallSite never changes target, so the decoded string is fixed once built.
    return new ConstantCallSite(MethodHandles.constant(String.class, value));
  }

  /**
   * Slot 0 is filled lazily: if empty, the site is built through the bootstrap handle, or the
   * LinkageError is kept instead; then a kept error is rethrown or the site's target is invoked.
   */
  private static String initFailureMessage() {
    BootstrapCell cell = BootstrapCell.cells.get(0);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        // keep uses compare-and-set, so if two threads race here both end up with whichever cell
        // was stored first.
        cell = BootstrapCell.keep(0, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\uc554\uc55b\uc559\uc540\uc57b\uc566\uc565\uc570\uc506\uc557\uc50c\uc50f\uc53b\uc535\uc525\uc566\uc5df\uc5d0\uc5c0\uc5cd\uc5fd\uc5f4", 8, 2, 20), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(0, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      // invokeExact needs the call's type to be exactly ()String; the cast supplies the String
      // return and stringSiteType guarantees the target matches.
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      // pass rethrows the throwable unchanged and unchecked, so a kept LinkageError reaches the
      // caller unwrapped.
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 1 holds the handle to a, or the failure of finding it, so a failed lookup is rethrown on
   * each later call rather than retried.
   */
  private static MethodHandle bootstrapHandle() {
    BootstrapCell cell = BootstrapCell.cells.get(1);
    if (cell == null) {
      try {
        // The lookup belongs to this class, which lets it reach the private method; bootstrapType
        // must match a's signature exactly or findStatic fails.
        MethodHandle found = MethodHandles.lookup().findStatic(PendingAuthCache.class, "a", bootstrapType());
        cell = BootstrapCell.keep(1, found, null);
      } catch (ReflectiveOperationException failure) {
        // The reflective exception is turned into the matching LinkageError subtype before being
        // cached.
        cell = BootstrapCell.keep(1, null, BootstrapCell.failure(failure));
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(1, null, failure);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType bootstrapType() {
    // Lookup, name and type, then the payload and three int parameters, returning CallSite,
    // matching a's declaration.
    Class<?>[] params = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};return MethodType.methodType(CallSite.class, params);
  }

  private static MethodType stringSiteType() {
    Class<?>[] params = new Class<?>[] {};
    return MethodType.methodType(String.class, params);
  }

  private static String uuidSalt() {
    BootstrapCell cell = BootstrapCell.cells.get(2);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(2, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\uc424\uc407\uc418\uc418\uc428\uc435\uc431\uc47e\uc453\uc454\uc473\uc465\uc467\uc4d5", 10, 1, 17), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(2, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Caches either a result or a LinkageError for one slot; the array's three slots serve
   * initFailureMessage (0), bootstrapHandle (1) and uuidSalt (2).
   */
  private static final class BootstrapCell {
    final Object value;
    final LinkageError error;

    BootstrapCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static final AtomicReferenceArray<BootstrapCell> cells = new AtomicReferenceArray<>(3);

    static BootstrapCell keep(int index, Object value, LinkageError error) {
      // First writer wins; a losing thread's new cell is discarded and it reads the winner.
      cells.compareAndSet(index, null, new BootstrapCell(value, error));
      return cells.get(index);
    }

    Object get() {
      if (error != null) {
        // A cached error is thrown again, as the same instance, on every access.
        throw error;
      }
      return value;
    }

    /**
     * args[2] must be the expected MethodType; the result is checked to be a CallSite whose target
     * has that type. Errors pass through, other throwables are wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle guard, Object... args) {
      try {
        Object site = guard.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error failure) {
        throw failure;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    static Object constant(MethodHandle guard, Object... args) {
      try {
        if (guard.type().parameterCount() < 2
            || guard.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        Object value = guard.invokeWithArguments(args);
        return MethodHandles.identity((Class<?>) args[2]).invoke(value);
      } catch (Error failure) {
        throw failure;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    /**
     * A LinkageError cause is returned as is; otherwise IllegalAccessException,
     * NoSuchMethodException and NoSuchFieldException map to the matching Error, anything else to
     * IncompatibleClassChangeError, with the cause set to the original cause or the exception
     * itself.
     */
    static LinkageError failure(ReflectiveOperationException exception) {
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      LinkageError failure = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        failure = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        failure = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        failure = new NoSuchFieldError(exception.getMessage());
      }
      failure.initCause(exception.getCause() == null ? exception : exception.getCause());
      return failure;
    }

    /**
     * The cast to T is erased, so any throwable leaves unchanged without a throws clause; the
     * RuntimeException return type lets callers write throw pass(...) so the compiler sees the
     * branch end.
     */
    @SuppressWarnings("unchecked")
  static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
    throw (T) failure;
  }
  }

}
