// Stands for Media3's package-private androidx.media3.exoplayer.text.CuesResolver (not public API).
package cues;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.collect.ImmutableList;

public interface CuesResolver {
    boolean addCues(CuesWithTiming cues, long currentPositionUs);

    ImmutableList<Cue> getCuesAt(long timeUs);

    void discardCuesBefore(long timeUs);

    long getPreviousEventTime(long timeUs);

    long getNextEventTime(long timeUs);

    void clear();
}
