// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.potion;

public final class PotionEffectType {

    public static final PotionEffectType BLINDNESS = new PotionEffectType("blindness");
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("invisibility");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
