/*
 * Comparator that either refines another ordering or sorts the buttons of a toggle group, chosen
 * by kind; target holds the wrapped comparator or the group. Kinds can be chained: a kind-1
 * wrapper over a kind-0 wrapper over a kind-0 MultiSortComparator orders streams by absence of
 * "WM", then by pixel count, then by size.
 */
package app.pelrito.media;

import kotlin.comparisons.ComparisonsKt;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class TieBreakComparator implements Comparator {
    public final int kind;
    public final Object target;

    public TieBreakComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // On a tie, the arguments are swapped so that larger width*height comes first:
                // 1920x1080 (2073600) sorts before 1280x720 (921600).
                int result = ((MultiSortComparator) this.target).compare(first, second);
                if (result == 0) {
                    VideoStreamInfo videoStreamInfo = (VideoStreamInfo) second;
                    Integer pixels = videoStreamInfo.width * videoStreamInfo.height;
                    VideoStreamInfo videoStreamInfo2 = (VideoStreamInfo) first;
                    result = ComparisonsKt.compareValues(pixels, videoStreamInfo2.width * videoStreamInfo2.height);
                }
                return result;
            case 1:
                int result2 = ((TieBreakComparator) this.target).compare(first, second);
                // On a tie, the larger size comes first because the arguments are swapped.
                return result2 == 0
                        ? ComparisonsKt.compareValues(Long.valueOf(((VideoStreamInfo) second).size), Long.valueOf(((VideoStreamInfo) first).size))
                        : result2;
            default:
                MaterialButton materialButton = (MaterialButton) first;
                MaterialButton materialButton2 = (MaterialButton) second;
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                // Boolean.compareTo places false before true, so unchecked buttons come first,
                // then unpressed ones. Any remaining tie is settled by lower child index in the
                // group.
                int result3 = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                if (result3 == 0) {
                    result3 = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (result3 == 0) {
                        result3 = Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton))
                                .compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(materialButton2)));
                    }
                }
                return result3;
        }
    }
}
