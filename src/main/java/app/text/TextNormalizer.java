package app.text;

import java.text.Normalizer;
import java.util.Locale;

public final class TextNormalizer {
    // Unused; initialized from the clock when the class loads.
    private static int seed = (int) System.nanoTime();

    private TextNormalizer() {
    }

    public static String normalize(String value) {
        // Null is treated as empty input.
        String source = value == null ? "" : value;
        // Locale.ROOT keeps lowercasing independent of the default locale.
        return Normalizer.normalize(source, Normalizer.Form.NFKC).trim().toLowerCase(Locale.ROOT);
    }
}
