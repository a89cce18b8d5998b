package model;

import java.util.Locale;

public enum SpawnPoint {
    LOGIN,
    REGISTER,
    LOBBY,
    FIRST;

    /** Accepts the name in any case; throws IllegalArgumentException for an unknown one. */
    public static SpawnPoint parse(String name) {
        return valueOf(name.trim().toUpperCase(Locale.ROOT));
    }
}
