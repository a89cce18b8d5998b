// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package io.papermc.paper.dialog;

import java.util.function.Consumer;

import io.papermc.paper.registry.RegistryBuilderFactory;
import io.papermc.paper.registry.data.dialog.DialogRegistryEntry;

import net.kyori.adventure.dialog.DialogLike;

/** Holds what was built, so the host can show it and submit it. */
public final class Dialog implements DialogLike {

    private final DialogRegistryEntry entry;

    private Dialog(DialogRegistryEntry entry) {
        this.entry = entry;
    }

    public static Dialog create(Consumer<RegistryBuilderFactory<Dialog, ? extends DialogRegistryEntry.Builder>> value) {
        DialogRegistryEntry.Builder builder = new DialogRegistryEntry.Builder();
        value.accept(() -> builder);
        return new Dialog(builder);
    }

    public DialogRegistryEntry entry() {
        return entry;
    }
}
