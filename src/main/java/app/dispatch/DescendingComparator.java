package app.dispatch;

import app.models.CameraModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders models by their saved time in descending order.
public final class DescendingComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Swapping the arguments puts later saved times first; compareValues treats null as
        // smallest, so null times sort last.
        return ComparisonsKt.compareValues(((CameraModel) second).getSavedTime(), ((CameraModel) first).getSavedTime());
    }
}
