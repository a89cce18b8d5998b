package crypto;

import secrets.KeyMaterial;

/**
 * The three keys in use: master (encryption), index (keyed lookups) and sync (proxy messages).
 */
public record KeyBundle(String activeKeyId, KeyMaterial master, KeyMaterial index, KeyMaterial sync) {
}
