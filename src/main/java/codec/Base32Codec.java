/*
 * Converts between bytes and Base32 text by feeding 8-bit bytes into an int bit buffer and taking
 * 5-bit groups out, or the other way round for decoding.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * RFC 4648 Base32: upper-case output without padding; input ignores case, spaces and padding.
 */
public final class Base32Codec {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private Base32Codec() {
    }

    public static String encode(byte[] data) {
        // The capacity is the output length rounded up: 1 byte gives (8 + 4) / 5 = 2 characters.
        var out = new StringBuilder((data.length * 8 + 4) / 5);
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            // Old high bits can shift out of the int without harm, because fewer than 13 bits are
            // ever pending and only those are read.
            buffer = (buffer << 8) | (b & 0xFF);
            bits += 8;
            while (bits >= 5) {
                out.append(ALPHABET.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            // Left-pads the leftover bits to 5. For byte 0xFF, the loop emits 31 ('7'), 3 bits
            // remain, and 0xFF << 2 & 31 = 28 gives '4', so the result is "74".
            out.append(ALPHABET.charAt((buffer << (5 - bits)) & 31));
        }
        return out.toString();
    }

    public static byte[] decode(String text) {
        var clean = text.replace(" ", "").replace("=", "").toUpperCase(Locale.ROOT);
        if (clean.isEmpty()) {
            throw new IllegalArgumentException("empty Base32 input");
        }
        var out = new ByteArrayOutputStream(clean.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < clean.length(); i++) {
            int value = ALPHABET.indexOf(clean.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("invalid Base32 character at " + i);
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            // At most one byte can be complete per character, since bits stays below 13. For "74",
            // 31 then 28 give 1020 with 10 bits, which writes 1020 >> 2 = 0xFF. Leftover bits
            // below 8 are dropped.
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xFF);
                bits -= 8;
            }
        }
        // A single character holds only 5 bits, so input such as "A" produces no byte and is
        // rejected.
        if (out.size() == 0) {
            throw new IllegalArgumentException("Base32 input too short");
        }
        return out.toByteArray();
    }
}
