/*
 * Reverse natural-order comparator over Comparable values, kept as a singleton paired with
 * AscendingComparator.
 */
package util.order;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    public static final DescendingComparator DESCENDING = new DescendingComparator();

    @Override
    public int compare(Object first, Object second) {
        Comparable a = (Comparable) first;
        Comparable b = (Comparable) second;
        // Swapping the operands reverses the order: comparing 3 with 5 calls 5.compareTo(3), which
        // is positive, so 5 sorts before 3.
        return b.compareTo(a);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the shared ascending instance, so reversing twice gives back DESCENDING itself.
        return (Comparator<Comparable<Object>>) (Comparator) AscendingComparator.ASCENDING;
    }
}
