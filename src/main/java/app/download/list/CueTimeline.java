/*
 * Holds a time-ordered list of CuesWithTiming groups and answers playback-time queries on it:
 * which cues show at a time, when the shown set next or last changed, and which old groups can be
 * dropped. addCues is the only method that inserts, and it keeps the start-time order that every
 * query relies on. getCuesAt and discardCuesBefore both locate groups through findCueIndexAfter.
 * deliverTo hands the same list object to a DownloadPageCallback's scheduleListUpdate.
 */
package app.download.list;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import cues.CuesResolver;
import androidx.media3.common.util.Assertions;

import java.util.ArrayList;
import androidx.media3.common.C;

/**
 * Keeps cue groups sorted by start time; a group stays active until its end time, or indefinitely
 * when the end is C.TIME_UNSET.
 */
public final class CueTimeline implements DownloadPageEvent, CuesResolver {
    /**
     * Every method shares this list, and only addCues keeps it ordered, so a list passed to the
     * ArrayList constructor must already be sorted by startTimeUs.
     */
    public final ArrayList cues;

    /**
     * Both branches create an empty list, so kind does not change the initial state.
     */
    public CueTimeline(int kind) {
        switch (kind) {
            case 2:
                this.cues = new ArrayList();
                return;
            default:
                this.cues = new ArrayList();
                return;
        }
    }

    @Override
    public ImmutableList<Cue> getCuesAt(long timeUs) {
        // Only the latest group starting at or before timeUs is checked, so an earlier group that
        // is still open is hidden by it. With groups [0,100) and [200,300), at 150 the group at
        // index 0 ended at 100 and the result is empty. At 250 the cues of the group starting at
        // 200 are returned.
        int index = findCueIndexAfter(timeUs);
        if (index == 0) {
            return ImmutableList.of();
        }
        CuesWithTiming timedCues = (CuesWithTiming) this.cues.get(index - 1);
        long endTimeUs = timedCues.endTimeUs;
        if (endTimeUs == C.TIME_UNSET || timeUs < endTimeUs) {
            return timedCues.cues;
        }
        return ImmutableList.of();
    }

    public CueTimeline(ArrayList cues) {
        this.cues = cues;
    }

    @Override
    public long getNextEventTime(long timeUs) {
        ArrayList cues = this.cues;
        if (cues.isEmpty()) {
            // Long.MIN_VALUE signals that no later event exists.
            return Long.MIN_VALUE;
        }
        if (timeUs < ((CuesWithTiming) cues.get(0)).startTimeUs) {
            return ((CuesWithTiming) cues.get(0)).startTimeUs;
        }
        for (int i = 1; i < cues.size(); i++) {
            CuesWithTiming timedCues = (CuesWithTiming) cues.get(i);
            long startTimeUs = timedCues.startTimeUs;
            if (timeUs < startTimeUs) {
                long previousEndTimeUs = ((CuesWithTiming) cues.get(i - 1)).endTimeUs;
                // The previous group's end counts only if it falls strictly between timeUs and the
                // next start; otherwise the next start is the event. With [0,100) followed by a
                // group at 200, the result at 50 is 100 and at 150 it is 200.
                return (previousEndTimeUs == C.TIME_UNSET || previousEndTimeUs <= timeUs || previousEndTimeUs >= startTimeUs) ? startTimeUs : previousEndTimeUs;
            }
        }
        // Past the last start, the only remaining event is the last group's end, and only if that
        // end is set and still ahead of timeUs.
        long lastEndTimeUs = ((CuesWithTiming) Iterables.getLast(cues)).endTimeUs;
        if (lastEndTimeUs == C.TIME_UNSET || timeUs >= lastEndTimeUs) {
            return Long.MIN_VALUE;
        }
        return lastEndTimeUs;
    }

    // Inserts the cues ordered by start time and returns whether they are the ones active at the current time.
    @Override
    public boolean addCues(CuesWithTiming timedCues, long currentTimeUs) {
        long startTimeUs = timedCues.startTimeUs;
        boolean activeNow = true;
        // A missing start throws IllegalArgumentException before the list is touched.
        Assertions.checkArgument(startTimeUs != C.TIME_UNSET);
        long endTimeUs;
        if (startTimeUs > currentTimeUs || ((endTimeUs = timedCues.endTimeUs) != C.TIME_UNSET && currentTimeUs >= endTimeUs)) {
            activeNow = false;
        }
        ArrayList cues = this.cues;
        // Scans from the end and inserts after the last group whose start is not later, so groups
        // with equal starts keep arrival order.
        for (int index = cues.size() - 1; index >= 0; index--) {
            if (startTimeUs >= ((CuesWithTiming) cues.get(index)).startTimeUs) {
                cues.add(index + 1, timedCues);
                return activeNow;
            }
            // A group that starts later than the new one but has already started at currentTimeUs
            // hides the new one in getCuesAt. Example: starts 0 and 50, current 60, new start 10.
            // The group at 50 sets activeNow to false, and the new group goes in at index 1.
            if (((CuesWithTiming) cues.get(index)).startTimeUs <= currentTimeUs) {
                activeNow = false;
            }
        }
        cues.add(0, timedCues);
        return activeNow;
    }

    @Override
    public void clear() {
        this.cues.clear();
    }

    @Override
    public void deliverTo(DownloadPageCallback downloadPageCallback) {
        downloadPageCallback.scheduleListUpdate(this.cues);
    }

    @Override
    public long getPreviousEventTime(long timeUs) {
        ArrayList cues = this.cues;
        // With no cues, or before the first start, returns C.TIME_UNSET.
        if (!cues.isEmpty() && timeUs >= ((CuesWithTiming) cues.get(0)).startTimeUs) {
            for (int i = 1; i < cues.size(); i++) {
                long startTimeUs = ((CuesWithTiming) cues.get(i)).startTimeUs;
                // An exact match on a later start is itself the previous event.
                if (timeUs == startTimeUs) {
                    return startTimeUs;
                }
                if (timeUs < startTimeUs) {
                    CuesWithTiming previous = (CuesWithTiming) cues.get(i - 1);
                    long previousEndTimeUs = previous.endTimeUs;
                    // Returns the previous group's end if it has already passed, otherwise its
                    // start. With [0,100) and a group at 200, the result at 150 is 100 and at 50
                    // it is 0.
                    return (previousEndTimeUs == C.TIME_UNSET || previousEndTimeUs > timeUs) ? previous.startTimeUs : previousEndTimeUs;
                }
            }
            CuesWithTiming last = (CuesWithTiming) Iterables.getLast(cues);
            long lastEndTimeUs = last.endTimeUs;
            return (lastEndTimeUs == C.TIME_UNSET || timeUs < lastEndTimeUs) ? last.startTimeUs : lastEndTimeUs;
        }
        return C.TIME_UNSET;
    }

    @Override
    public void discardCuesBefore(long timeUs) {
        int index = findCueIndexAfter(timeUs);
        if (index == 0) {
            return;
        }
        ArrayList cues = this.cues;
        long endTimeUs = ((CuesWithTiming) cues.get(index - 1)).endTimeUs;
        // The group just before index is kept while it may still show, meaning it is open-ended or
        // ends at or after timeUs. With [0,100),[200,300), at 250 only the first group is removed,
        // and at 350 both are.
        cues.subList(0, (endTimeUs == C.TIME_UNSET || endTimeUs >= timeUs) ? index - 1 : index).clear();
    }

    // Returns the index of the first cues that start after the given time.
    public int findCueIndexAfter(long timeUs) {
        // Linear scan in which an equal start does not count as after timeUs; the list size is
        // returned when no group starts later.
        int i = 0;
        while (true) {
            ArrayList cues = this.cues;
            if (i >= cues.size()) {
                return cues.size();
            }
            if (timeUs < ((CuesWithTiming) cues.get(i)).startTimeUs) {
                return i;
            }
            i++;
        }
    }
}
