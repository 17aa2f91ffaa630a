package codec;

/**
 * Initialization data for a codec or its DRM scheme (only passed on and held here).
 */
public final class CodecConfig {
}
