package duration;

import java.time.Duration;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads config durations: a number with an optional unit (ms, s, m, h, d; none means seconds) or
 * ISO-8601 text such as PT30S.
 */
public final class DurationParser {
    private static final Pattern AMOUNT = Pattern.compile("(\\d+)\\s*(ms|s|m|h|d)?");

    private DurationParser() {
    }

    /**
     * Gives the fallback for null, unreadable or negative text; never throws.
     */
    public static Duration parse(String text, Duration fallback) {
        if (text == null) {
            return fallback;
        }
        String trimmed = text.trim().toLowerCase(Locale.ROOT);
        Matcher matcher = AMOUNT.matcher(trimmed);
        try {
            if (matcher.matches()) {
                long amount = Long.parseLong(matcher.group(1));
                String unit = matcher.group(2) == null ? "s" : matcher.group(2);
                return switch (unit) {
                    case "ms" -> Duration.ofMillis(amount);
                    case "m" -> Duration.ofMinutes(amount);
                    case "h" -> Duration.ofHours(amount);
                    case "d" -> Duration.ofDays(amount);
                    default -> Duration.ofSeconds(amount);
                };
            }
            Duration parsed = Duration.parse(trimmed.toUpperCase(Locale.ROOT));
            return parsed.isNegative() ? fallback : parsed;
        } catch (NumberFormatException | ArithmeticException | DateTimeParseException e) {
            return fallback;
        }
    }
}
