/*
 * Stand-in for the caption part of Media3's FragmentedMp4Extractor, whose ceaTrackOutputs field is
 * private: holds the track outputs that CEA-608/708 captions taken from SEI payloads go to.
 */
package app.core;

import androidx.media3.extractor.TrackOutput;

public final class TrackExtractor {
    public final TrackOutput[] captionOutputs;

    public TrackExtractor(TrackOutput[] captionOutputs) {
        this.captionOutputs = captionOutputs;
    }
}
