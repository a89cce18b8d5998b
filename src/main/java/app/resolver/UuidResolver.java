/*
 * Turns player names into premium, offline or unavailable results through asynchronous HTTP
 * lookups, and fetches full player profiles whose signed property is checked before it is kept.
 * resolveAsync checks the enabled flag, the expiring cache and a failure backoff window, in that
 * order, before starting at most one in-flight lookup per lowercased name. The outcome of
 * fetchResult feeds both the cache and the consecutive-failure counter. fetchProfile builds a
 * query URL, parses the body with SnakeYAML and keeps a property only when ProfileVerifier accepts
 * it for the same UUID. Every URL, key and separator string comes from a static accessor that
 * links a constant call site once and stores it, or its linkage error, in a shared slot array.
 */
package app.resolver;

import config.PremiumSettings;

import cache.ExpiringCache;

import profile.PlayerProfile;

import result.ResolveResult;

import security.ProfileVerifier;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class UuidResolver implements AutoCloseable {
	/**
	 * The first match of group 1 anywhere in a lookup body is taken as the compact UUID text
	 * handed to parseUuid.
	 */
	private static final Pattern profilePattern;

	private final PremiumSettings config;
	private final HttpClient httpClient;
	private final ExecutorService executor;
	/**
	 * Keyed by lowercased name; unavailable results are never stored, so only offline and premium
	 * outcomes are served from here until they expire.
	 */
	private final ExpiringCache<String, ResolveResult> cache;
	/**
	 * Keyed by lowercased name so concurrent callers for the same name share one request; each
	 * entry is removed when its future completes.
	 */
	private final ConcurrentHashMap<String, CompletableFuture<ResolveResult>> pendingLookups = new ConcurrentHashMap<>();
	private final Clock clock;
	private final ProfileVerifier verifier = new ProfileVerifier();
	/**
	 * New lookups are refused until this instant; EPOCH means no window has been set. It is
	 * volatile so a window set on an HTTP thread is seen by callers.
	 */
	private volatile Instant backoffUntil = Instant.EPOCH;
	/**
	 * Failures since the last non-unavailable result; recordFailure compares it against three.
	 */
	private final AtomicInteger failureCount = new AtomicInteger();

	private static int startNanos;
	/**
	 * XOR mask used by a for every encoded string. Addition binds tighter than XOR, so the
	 * constants combine as 32568 ^ 0x6e37d516 before the class-name hash; renaming or moving the
	 * class changes the hash and so every restored string. Static initializers run in textual
	 * order, so this line must stay above the static block that calls profilePatternText.
	 */
	private static int key = 9303 + 23265 ^ 0x6e37d516 ^ UuidResolver.class.getName().hashCode();

	static {
		startNanos = (int) System.nanoTime();
		// If linking the pattern text fails here, the error escapes the static block and surfaces
		// as ExceptionInInitializerError on first use of the class.
		profilePattern = Pattern.compile(profilePatternText());
	}

	public UuidResolver(PremiumSettings config, Clock clock) {
		this.config = config;
		this.clock = clock;
		// Four threads from a virtual-thread factory, named with the linked prefix plus a counter
		// starting at 0; the same pool runs the HttpClient's asynchronous work.
		this.executor = Executors.newFixedThreadPool(4, Thread.ofVirtual().name(threadNamePrefix(), 0L).factory());
		// The configured timeout bounds connection setup here, each request through
		// HttpRequest.timeout, and each whole future through orTimeout.
		this.httpClient = HttpClient.newBuilder()
				.connectTimeout(config.resolverTimeout())
				.executor(executor)
				.build();
		this.cache = new ExpiringCache<>(20_000, clock);
	}

	/**
	 * A null name throws NullPointerException from toLowerCase unless the resolver is disabled,
	 * because the enabled check comes first.
	 */
	public CompletableFuture<ResolveResult> resolveAsync(String name) {
		// A disabled resolver answers offline at once without touching the cache, the backoff
		// window or the network.
		if (!config.resolverEnabled()) {
			return CompletableFuture.completedFuture(ResolveResult.offline());
		}
		// Locale.ROOT keeps case folding independent of the default locale, so "Steve" and "STEVE"
		// share one cache entry and one pending lookup.
		String lowerName = name.toLowerCase(Locale.ROOT);
		Optional<ResolveResult> cached = cache.get(lowerName);
		if (cached.isPresent()) {
			return CompletableFuture.completedFuture(cached.get());
		}
		// Checked after the cache so cached answers are still served during a backoff window; only
		// new lookups are refused.
		if (clock.instant().isBefore(backoffUntil)) {
			return CompletableFuture.completedFuture(ResolveResult.unavailableResult());
		}
		// When a lookup for this name is already in flight, computeIfAbsent returns its future, so
		// a second caller attaches to it instead of sending another request.
		return pendingLookups.computeIfAbsent(lowerName, ignored -> fetchResult(lowerName)
				.orTimeout(config.resolverTimeout().toMillis(), TimeUnit.MILLISECONDS)
				.exceptionally(ignored2 -> {
					recordFailure();
					return ResolveResult.unavailableResult();
				})
				.thenApply(result -> {
					// A usable answer ends the failure streak; premium answers expire after
					// positiveCache and offline ones after negativeCache, while unavailable ones
					// stay uncached so the next call retries.
					if (!result.unavailable()) {
						failureCount.set(0);
						cache.put(
								lowerName,
								result,
								result.premium() ? config.positiveCache() : config.negativeCache()
						);
					}
					return result;
				})
				.whenComplete((result, error) -> pendingLookups.remove(lowerName)));
	}

	/**
	 * Same contract as resolveAsync, to which it delegates directly.
	 */
	public CompletableFuture<ResolveResult> resolve(String name) {
		return resolveAsync(name);
	}

	/**
	 * Bypasses the cache, pending map and backoff, so every call sends one request and its
	 * failures never change failureCount.
	 */
	public CompletableFuture<Optional<PlayerProfile>> fetchProfile(
			String name,
			String challenge,
			InetAddress clientAddress
	) {
		// The URL is the linked profile URL, then the name parameter and URL-encoded name, then
		// the challenge parameter and encoded challenge.
		StringBuilder uri = new StringBuilder(profileUrl())
				.append(nameParameter())
				.append(URLEncoder.encode(name, StandardCharsets.UTF_8))
				.append(challengeParameter())
				.append(URLEncoder.encode(challenge, StandardCharsets.UTF_8));
		// The address goes in only when IP verification is configured and an address is known; a
		// null address quietly leaves the parameter out.
		if (config.verifyClientIp() && clientAddress != null) {
			uri.append(addressParameter())
					.append(URLEncoder.encode(clientAddress.getHostAddress(), StandardCharsets.UTF_8));
		}

		HttpRequest request = HttpRequest.newBuilder(URI.create(uri.toString()))
				.timeout(config.resolverTimeout())
				.GET()
				.build();

		return httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8))
				.orTimeout(config.resolverTimeout().toMillis(), TimeUnit.MILLISECONDS)
				.thenApply(response -> {
					// 204 and 404 mean no such profile and give an empty Optional rather than an
					// error.
					if (response.statusCode() == 204 || response.statusCode() == 404) {
						return Optional.empty();
					}
					// Any other non-200 status, for example 503, completes the future
					// exceptionally with the linked message text followed by the code.
					if (response.statusCode() != 200) {
						throw new IllegalStateException(statusMessage() + response.statusCode());
					}
					// Malformed bodies do not fail the future; parseProfile turns them into an
					// empty Optional.
					return parseProfile(response.body(), name);
				});
	}

	@Override
	public void close() {
		httpClient.shutdownNow();
		executor.shutdownNow();
	}

	/**
	 * Unlike fetchProfile, statuses become results rather than exceptions: 204 or 404 gives
	 * offline, another status or an unmatched body gives unavailable and counts a failure, and a
	 * match gives premium with the parsed UUID.
	 */
	private CompletableFuture<ResolveResult> fetchResult(String name) {
		// resolveAsync passes the lowercased name, so the query always uses that form.
		String encoded = URLEncoder.encode(name, StandardCharsets.UTF_8);
		HttpRequest request = HttpRequest.newBuilder(URI.create(lookupUrl() + encoded))
				.timeout(config.resolverTimeout())
				.GET()
				.build();
		return httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8))
				.thenApply(response -> {
					if (response.statusCode() == 204 || response.statusCode() == 404) {
						return ResolveResult.offline();
					}
					if (response.statusCode() != 200) {
						recordFailure();
						return ResolveResult.unavailableResult();
					}
					Matcher matcher = profilePattern.matcher(response.body());
					if (!matcher.find()) {
						recordFailure();
						return ResolveResult.unavailableResult();
					}
					// Matched text too short for parseUuid's substrings, or not valid hex, throws
					// here; the future then fails and resolveAsync's exceptionally step records
					// the failure.
					return ResolveResult.premiumResult(parseUuid(matcher.group(1)));
				});
	}

	// After three failures in a row, lookups are skipped for 30 seconds.
	private void recordFailure() {
		// The counter is not reset when the window opens, so each later failure before a success
		// moves the window to 30 seconds from that moment.
		if (failureCount.incrementAndGet() >= 3) {
			// Example: failures at 0, 1 and 2 seconds set the window to end at 32 seconds.
			backoffUntil = clock.instant().plus(Duration.ofSeconds(30));
		}
	}

	@SuppressWarnings("unchecked")
	private Optional<PlayerProfile> parseProfile(String body, String expectedName) {
		try {
			// SafeConstructor limits loading to standard YAML types such as maps, lists and
			// strings, so the body cannot name arbitrary Java classes to build.
			Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(body);
			if (!(loaded instanceof Map<?, ?> map)) {
				return Optional.empty();
			}
			Object rawUuid = map.get(idKey());
			Object rawName = map.get(nameKey());
			if (!(rawUuid instanceof String uuidText)
					|| !(rawName instanceof String profileName)
					|| uuidText.length() != 32
					|| !profileName.equalsIgnoreCase(expectedName)) {
				return Optional.empty();
			}
			UUID uuid = parseUuid(uuidText);
			Optional<PlayerProfile.ProfileProperty> signedTexture = Optional.empty();
			// A missing or non-list properties entry leaves signedTexture empty, and the profile
			// is still returned.
			if (map.get(propertiesKey()) instanceof List<?> rawProperties) {
				for (Object rawProperty : rawProperties) {
					// Non-map entries and other property names are skipped; only the first entry
					// with the wanted name is examined, since the loop either breaks or returns on
					// it.
					if (!(rawProperty instanceof Map<?, ?> property)
							|| !wantedPropertyName().equals(property.get(propertyNameKey()))) {
						continue;
					}
					Object rawValue = property.get(valueKey());
					Object rawSignature = property.get(signatureKey());
					// Accepted only when value and signature are strings and the verifier's result
					// carries the same UUID as the id field; it is then stored under the kept
					// name.
					if (rawValue instanceof String value
							&& rawSignature instanceof String signature
							&& !verifier.verify(value, signature, profileName)
									.filter(result -> result.mojangUuid().equals(uuid)).isEmpty()) {
						signedTexture = Optional.of(new PlayerProfile.ProfileProperty(keptPropertyName(), value, signature));
						break;
					}
					// A wanted property that fails any check rejects the whole profile instead of
					// returning it without the property.
					return Optional.empty();
				}
			}
			return Optional.of(new PlayerProfile(uuid, profileName, signedTexture));
		} catch (RuntimeException ignored) {
			return Optional.empty();
		}
	}

	/**
	 * Splits into pieces of 8, 4, 4, 4 characters and the rest, joins them with the four linked
	 * separators, and lets UUID.fromString validate the whole; input under 20 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private static UUID parseUuid(String compact) {
		String value = compact.substring(0, 8)
				+ firstSeparator() + compact.substring(8, 12)
				+ secondSeparator() + compact.substring(12, 16)
				+ thirdSeparator() + compact.substring(16, 20)
				+ fourthSeparator() + compact.substring(20);
		return UUID.fromString(value);
	}

	// Bootstrap that decodes an XOR-masked string into a constant call site.
	private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type, String encoded, int multiplier, int shift, int factor) {
		char[] chars = encoded.toCharArray();
		int length   = chars.length;
		// total depends only on length and factor: for a 4-character string with factor 27 it is
		// 108, and index 2 with multiplier 9 and shift 1 gets the mask key ^ 18 ^ 1 ^ 108.
		int total    = length * factor;
		for (int index = 0; index < length; index++) {
			// The compound XOR narrows back to char, so only the low 16 bits of the int mask
			// affect each character.
			chars[index] ^= key ^ (index * multiplier) ^ (index >> shift) ^ total;
		}
		String decoded = new String(chars);
		// The resulting call site returns the same string on every invocation.
		return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
	}

	/**
	 * Slot 0. Each accessor follows the same pattern: on first call it links through bootstrap and
	 * stores the call site or the LinkageError, so later calls reuse that stored outcome without
	 * relinking.
	 */
	private static String profilePatternText() {
		// Two threads may both find the slot empty and both link, but keep's compareAndSet makes
		// both use the first stored cell.
		LinkageCell cell = LinkageCell.cells.get(0);
		if (cell == null) {
			try {
				// Only LinkageError is caught; bootstrap wraps other failures in
				// BootstrapMethodError, itself a LinkageError, so any linking failure, including
				// one from bootstrapHandle, is stored and rethrown on later calls.
				cell = LinkageCell.keep(0, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4371\u4334\u432a\u435a\u4335\u4364\u432e\u4308\u437b\u435a\u43f0\u43ee\u43d5\u43b8\u43a0\u43ab\u4382\u43d4\u438b\u4236\u4200\u4252\u422a\u4247\u4274\u4232\u4200\u4259\u42fc\u42e9", 14, 1, 9), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the call shape to match the target type exactly, no arguments and
			// a String result, so the cast must stay String.
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			// pass rethrows the stored LinkageError, or anything the target throws, without
			// wrapping it.
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 1 holds the handle to a shared by every string accessor; a reflective failure is turned
	 * into the matching LinkageError so it can be stored like the others.
	 */
	private static MethodHandle bootstrapHandle() {
		LinkageCell cell = LinkageCell.cells.get(1);
		if (cell == null) {
			try {
				// bootstrapType must match a's parameter list exactly, or findStatic throws
				// NoSuchMethodException.
				cell = LinkageCell.keep(1, MethodHandles.lookup().findStatic(UuidResolver.class, "a", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				cell = LinkageCell.keep(1, null, LinkageCell.failure(error));
			} catch (LinkageError error) {
				cell = LinkageCell.keep(1, null, error);
			}
		}
		return (MethodHandle) cell.get();
	}

	private static MethodType bootstrapType() {
		// Lookup, name, MethodType, encoded text, then multiplier, shift and factor as ints, in
		// a's order.
		return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE});
	}

	/**
	 * Type every linked call site must have; bootstrap compares each target's type against it.
	 */
	private static MethodType stringType() {
		return MethodType.methodType(String.class, new Class[0]);
	}

	/**
	 * Slot 2; prefix for the pool's thread names.
	 */
	private static String threadNamePrefix() {
		LinkageCell cell = LinkageCell.cells.get(2);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(2, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u430c\u4338\u4338\u4326\u4316\u436b\u436a\u4378\u4308\u4368\u43bd\u43a7\u43bc\u438d\u438e\u43e3\u43b0", 13, 5, 16), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(2, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 3; appended before the encoded challenge in fetchProfile.
	 */
	private static String challengeParameter() {
		LinkageCell cell = LinkageCell.cells.get(3);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(3, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4265\u4234\u422e\u423d\u4225\u4232\u4229\u4216\u4207\u425a", 4, 4, 3), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(3, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 4; follows the profile URL and precedes the encoded name.
	 */
	private static String nameParameter() {
		LinkageCell cell = LinkageCell.cells.get(4);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(4, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4298\u42d9\u42c2\u42e3\u42f9\u42fe\u4284\u4287\u429b\u42f8", 11, 3, 25), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(4, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 5; start of every fetchProfile URL.
	 */
	private static String profileUrl() {
		LinkageCell cell = LinkageCell.cells.get(5);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(5, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4795\u478d\u4781\u4781\u479e\u47d3\u47ca\u47ce\u47af\u47bd\u47a7\u47a3\u47a5\u47a7\u47aa\u47b3\u47da\u47c9\u47c1\u47d6\u47dd\u4785\u47ca\u47cc\u47f4\u47fb\u47f8\u47f5\u47a0\u47e9\u47e9\u47ef\u4756\u470e\u4714\u4706\u471a\u4704\u470e\u470b\u4777\u4731\u4739\u473a\u472d\u472f\u4732\u4725\u475d\u474b\u471c\u475f\u474a\u475c\u4769\u4748\u4773\u4770\u4777\u4772", 4, 3, 24), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(5, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 6; placed before the encoded client address when IP verification is on.
	 */
	private static String addressParameter() {
		LinkageCell cell = LinkageCell.cells.get(6);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(6, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4217\u4251\u4252\u4216", 9, 1, 27), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(6, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 7; message prefix for unexpected profile status codes.
	 */
	private static String statusMessage() {
		LinkageCell cell = LinkageCell.cells.get(7);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(7, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4050\u4079\u4061\u405d\u405f\u404d\u407f\u4023\u4020\u400d\u4000\u400d\u40f6\u40fc\u40a7\u40cb\u40c9\u40d5\u40ac\u40a8\u40b2\u40db\u409c\u4084\u4160\u417a\u4170\u415b\u414d\u4147\u4176\u4101\u412b\u4120\u4139\u41be", 11, 4, 16), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(7, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 8; fetchResult appends the encoded name directly to this text.
	 */
	private static String lookupUrl() {
		LinkageCell cell = LinkageCell.cells.get(8);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(8, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4135\u4121\u4139\u4135\u410e\u414f\u4142\u414a\u417c\u4165\u4164\u412b\u4150\u415a\u4147\u4144\u41b3\u41b2\u41e3\u41a6\u4192\u4198\u41c2\u4190\u41ee\u41f0\u41ff\u41f6\u4192\u41c5\u41df\u41ca\u403a\u403d\u4020\u4021\u400f\u405b\u4001\u400d\u4072\u4071\u406f\u4076\u405d\u4052\u4058\u400b", 8, 5, 16), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(8, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 9; map key for the compact UUID text in a profile body.
	 */
	private static String idKey() {
		LinkageCell cell = LinkageCell.cells.get(9);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(9, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4238\u4231", 4, 5, 6), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(9, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 10; map key for the profile name compared with expectedName.
	 */
	private static String nameKey() {
		LinkageCell cell = LinkageCell.cells.get(10);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(10, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u424b\u424a\u4254\u426a", 14, 6, 30), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(10, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 11; map key whose value must be a list of property maps.
	 */
	private static String propertiesKey() {
		LinkageCell cell = LinkageCell.cells.get(11);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(11, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u42ff\u42f6\u42f7\u42df\u42c4\u42c8\u42ba\u42a8\u42b6\u429b", 11, 1, 21), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(11, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 12; key read from each property map to find the wanted entry.
	 */
	private static String propertyNameKey() {
		LinkageCell cell = LinkageCell.cells.get(12);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(12, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u422b\u4227\u422e\u4229", 3, 3, 6), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(12, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 13; only a property whose name equals this text is verified.
	 */
	private static String wantedPropertyName() {
		LinkageCell cell = LinkageCell.cells.get(13);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(13, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4269\u427e\u4268\u427a\u4272\u4273\u425f\u4247", 6, 1, 8), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(13, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 14; key of the property value handed to the verifier.
	 */
	private static String valueKey() {
		LinkageCell cell = LinkageCell.cells.get(14);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(14, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4224\u4231\u423a\u4221\u423e", 2, 2, 3), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(14, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 15; key of the signature handed to the verifier.
	 */
	private static String signatureKey() {
		LinkageCell cell = LinkageCell.cells.get(15);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(15, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u432b\u4338\u432d\u432d\u431c\u4300\u431a\u4314\u4377", 9, 2, 29), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(15, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slot 16; name given to the accepted property in the returned profile.
	 */
	private static String keptPropertyName() {
		LinkageCell cell = LinkageCell.cells.get(16);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(16, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4291\u4281\u429e\u4293\u4296\u4290\u4285\u4292", 1, 1, 23), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(16, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Slots 17 to 20 hold the separators parseUuid inserts, listed here from the last one to the
	 * first.
	 */
	private static String fourthSeparator() {
		LinkageCell cell = LinkageCell.cells.get(17);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(17, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4269", 12, 5, 25), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(17, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	private static String thirdSeparator() {
		LinkageCell cell = LinkageCell.cells.get(18);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(18, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4276", 2, 3, 6), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(18, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	private static String secondSeparator() {
		LinkageCell cell = LinkageCell.cells.get(19);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(19, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4269", 2, 4, 25), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(19, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	private static String firstSeparator() {
		LinkageCell cell = LinkageCell.cells.get(20);
		if (cell == null) {
			try {
				cell = LinkageCell.keep(20, LinkageCell.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u4267", 1, 1, 23), null);
			} catch (LinkageError error) {
				cell = LinkageCell.keep(20, null, error);
			}
		}
		try {
			return (String) ((CallSite) cell.get()).getTarget().invokeExact();
		} catch (Throwable error) {
			throw LinkageCell.pass(error);
		}
	}

	/**
	 * Holds one stored linking outcome per slot; the accessors always set either the value or the
	 * error, never both.
	 */
	private static final class LinkageCell {
		/**
		 * Indices 0 to 20 are in use; another accessor needs a longer array, or get throws
		 * IndexOutOfBoundsException.
		 */
		static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(21);

		final Object value;
		final LinkageError error;

		LinkageCell(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static LinkageCell keep(int index, Object value, LinkageError error) {
			// First writer wins; a losing thread drops its own cell and returns the stored one, so
			// all callers see one outcome per slot.
			cells.compareAndSet(index, null, new LinkageCell(value, error));
			return cells.get(index);
		}

		Object get() {
			if (error != null) {
				// The same LinkageError instance is thrown on every call for a failed slot.
				throw error;
			}
			return value;
		}

		static Object bootstrap(MethodHandle method, Object... args) {
			try {
				Object linked = method.invokeWithArguments(args);
				if (!(linked instanceof CallSite)) {
					throw new ClassCastException();
				}
				// args[2] is the requested MethodType, since the arguments run lookup, name, type,
				// then the extra bootstrap values.
				if (!((CallSite) linked).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}
				return linked;
			} catch (Error error) {
				throw error;
			} catch (Throwable error) {
				throw new BootstrapMethodError(error);
			}
		}

		static Object constant(MethodHandle method, Object... args) {
			try {
				if (method.type().parameterCount() < 2 || method.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) args[2]).invoke(method.invokeWithArguments(args));
			} catch (Error error) {
				throw error;
			} catch (Throwable error) {
				throw new BootstrapMethodError(error);
			}
		}

		/**
		 * Prefers an existing LinkageError cause; otherwise maps IllegalAccessException,
		 * NoSuchMethodException and NoSuchFieldException to their Error counterparts and falls
		 * back to IncompatibleClassChangeError.
		 */
		static LinkageError failure(ReflectiveOperationException exception) {
			if (exception.getCause() instanceof LinkageError) {
				return (LinkageError) exception.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
			if (exception instanceof IllegalAccessException) {
				error = new IllegalAccessError(exception.getMessage());
			}
			if (exception instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(exception.getMessage());
			}
			if (exception instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(exception.getMessage());
			}
			// The cause is the exception's own cause when present, else the exception itself, so
			// the trace keeps the reflective failure.
			error.initCause(exception.getCause() == null ? exception : exception.getCause());
			return error;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
			throw (T) throwable;
		}
	}
}
