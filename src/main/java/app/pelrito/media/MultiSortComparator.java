/*
 * One Comparator class whose kind, fixed at construction, selects among unrelated orderings:
 * stream descriptions, download tasks, priority entries, views by top edge or by elevation, int
 * arrays, timed items, download items, recycler tasks, strings and indexed items. Each call casts
 * both arguments to the type its kind expects. A comparator must therefore be given only elements
 * of that type, or the cast throws.
 */
package app.pelrito.media;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.cyrivia.download.DownloadPriority;
import com.cyrivia.download.core.DownloadTask;
import kotlin.comparisons.ComparisonsKt;

import entries.PriorityEntry;

import helpers.RecyclerTask;

import java.util.Comparator;

import app.download.list.DownloadItem;

import ordering.IndexedItem;

import kotlin.text.StringsKt;

import timestamps.TimedItem;

public final class MultiSortComparator implements Comparator {
    /**
     * Values 0 through 9 select their own case; any other value falls through to the default
     * ordering by elevation.
     */
    public final int kind;

    public MultiSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Streams without a "WM" description sort first.
                return ComparisonsKt.compareValues(!StringsKt.contains(((VideoStreamInfo) second).streamDesc, "WM", true),
                        !StringsKt.contains(((VideoStreamInfo) first).streamDesc, "WM", true));
            case 1:
                // Tasks whose priority is the same object are ordered by creation time, earlier
                // first. Otherwise they are ordered by priority value ascending: values 1 and 3
                // give -1, and equal values give 0.
                DownloadTask downloadTask = (DownloadTask) first;
                DownloadTask downloadTask2 = (DownloadTask) second;
                DownloadPriority downloadPriority = downloadTask.priority;
                if (downloadPriority == downloadTask2.priority) {
                    long createTime = downloadTask.createTime;
                    long createTime2 = downloadTask2.createTime;
                    if (createTime <= createTime2) {
                        if (createTime == createTime2) {
                            return 0;
                        }
                        return -1;
                    }
                    return 1;
                }
                int value = downloadPriority.getValue();
                int value2 = downloadTask2.priority.getValue();
                if (value <= value2) {
                    if (value == value2) {
                        return 0;
                    }
                    return -1;
                }
                return 1;
            case 2:
                PriorityEntry entry = (PriorityEntry) first;
                PriorityEntry entry2 = (PriorityEntry) second;
                // Ascending priority, and the difference itself is the result: priorities 5 and 2
                // give 3.
                return entry.priority - entry2.priority;
            case 3:
                // Views in ascending order of their top edge.
                return ((View) first).getTop() - ((View) second).getTop();
            case 4:
                // Ascending by first element, so each array must hold at least one element.
                return ((int[]) first)[0] - ((int[]) second)[0];
            case 5:
                // Ascending time; equal times give 0.
                long time = ((TimedItem) first).getTime();
                long time2 = ((TimedItem) second).getTime();
                if (time >= time2) {
                    return time2 == time ? 0 : 1;
                }
                return -1;
            case 6:
                // The arguments are swapped, so sortKey sorts descending. compareValues ranks null
                // below non-null, so null keys end up last.
                return ComparisonsKt.compareValues(((DownloadItem) second).sortKey, ((DownloadItem) first).sortKey);
            case 7:
                RecyclerTask task = (RecyclerTask) first;
                RecyclerTask task2 = (RecyclerTask) second;
                // Tasks with a recyclerView come first, then immediate ones, then higher weight,
                // then smaller distance. For weights 5 and 2, task2.weight - task.weight is -3, so
                // the weight-5 task sorts ahead.
                if ((task.recyclerView == null) != (task2.recyclerView == null)) {
                    if (task.recyclerView != null) {
                        return -1;
                    }
                    return 1;
                }
                boolean immediate = task.immediate;
                if (immediate == task2.immediate) {
                    int weightDelta = task2.weight - task.weight;
                    if (weightDelta != 0) {
                        return weightDelta;
                    }
                    int distanceDelta = task.distance - task2.distance;
                    if (distanceDelta != 0) {
                        return distanceDelta;
                    }
                    return 0;
                }
                if (immediate) {
                    return -1;
                }
                return 1;
            case 8:
                // Natural String order.
                return ((String) first).compareTo((String) second);
            case 9:
                IndexedItem item = (IndexedItem) first;
                IndexedItem item2 = (IndexedItem) second;
                // Ascending index.
                return item.index - item2.index;
            default:
                // Highest Z comes first: Z values 4 and 2 give -1. If either value is NaN, both
                // comparisons fail and the result is 0.
                float firstZ = ViewCompat.getZ((View) first);
                float secondZ = ViewCompat.getZ((View) second);
                if (!(firstZ > secondZ)) {
                    return firstZ < secondZ ? 1 : 0;
                }
                return -1;
        }
    }
}
