/*
 * Natural-order comparator over Comparable values, kept as a singleton paired with
 * DescendingComparator.
 */
package util.order;

import java.util.Comparator;

public final class AscendingComparator implements Comparator {
    public static final AscendingComparator ASCENDING = new AscendingComparator();

    @Override
    public int compare(Object first, Object second) {
        Comparable a = (Comparable) first;
        Comparable b = (Comparable) second;
        // A value that is not Comparable throws ClassCastException, and a null first argument
        // throws NullPointerException.
        return a.compareTo(b);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the shared descending instance, so reversing twice gives back ASCENDING itself.
        return (Comparator<Comparable<Object>>) (Comparator) DescendingComparator.DESCENDING;
    }
}
