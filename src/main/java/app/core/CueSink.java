/*
 * Adapts a TrackExtractor: it passes TrackInfo objects through unchanged and forwards payloads to
 * the extractor's caption outputs.
 */
package app.core;

import cue.PayloadConsumer;
import extractor.SeiUtil;
import filter.ConfigIdFilter;
import util.ParsableBuffer;

public final class CueSink implements ConfigIdFilter, PayloadConsumer {
    public final TrackExtractor source;

    public CueSink(TrackExtractor extractor) {
        this.source = extractor;
    }

    @Override
    public Object apply(Object obj) {
        // Any input that is not a TrackInfo throws ClassCastException; otherwise the same object
        // comes back.
        TrackInfo trackInfo = (TrackInfo) obj;
        return trackInfo;
    }

    @Override
    public void consume(long timeUs, ParsableBuffer buffer) {
        SeiUtil.consume(timeUs, buffer, this.source.captionOutputs);
    }
}
