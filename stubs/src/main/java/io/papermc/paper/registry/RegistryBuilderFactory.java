// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package io.papermc.paper.registry;

public interface RegistryBuilderFactory<T, B> {

    B empty();
}
