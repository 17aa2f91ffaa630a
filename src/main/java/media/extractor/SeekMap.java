/*
 * Stand-in for Media3's BinarySearchSeeker.TimestampSeeker, which is protected in the library: finds,
 * from the input's current position, where a target timestamp lies.
 */
package media.extractor;

import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult;
import androidx.media3.extractor.ExtractorInput;
import java.io.IOException;

public interface SeekMap {
    TimestampSearchResult getSeekPoints(ExtractorInput input, long timeUs) throws IOException;
}
