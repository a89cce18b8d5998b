package org.axostudio.axologin.velocity;

/**
 * What the proxy listener reaches through {@code runtime()}.
 */
public record ProxyRuntime(ProxySessions sessions, SyncCodec syncCodec) {
}
