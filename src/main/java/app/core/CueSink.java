/*
 * Adapts a TrackExtractor: it passes TrackInfo objects through unchanged and forwards payloads to
 * the extractor's caption outputs.
 */
package app.core;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.CeaUtil;
import com.google.common.base.Function;
import cue.PayloadConsumer;

public final class CueSink implements Function, PayloadConsumer {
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
    public void consume(long timeUs, ParsableByteArray buffer) {
        CeaUtil.consume(timeUs, buffer, this.source.captionOutputs);
    }
}
