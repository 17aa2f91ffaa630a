package extractor;

/**
 * The encryption data of a track's samples (only held by the track; nothing reads it here).
 */
public final class ContentProtection {
}
