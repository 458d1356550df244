/*
 * Iterates integers from first to last inclusive by a fixed step, counting down when the step is
 * not positive, and rejects removal.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntStepIterator implements Iterator, KMappedMarker {
    public final int end;
    public boolean hasMore;
    public int next;
    public final int step;

    public IntStepIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean hasElements = true;
        // An empty range, where first is past last in the step's direction, starts with hasMore
        // false. For example, first 1, last 7 and step 3 yield 1, 4 and 7.
        if (step <= 0 ? first < last : first > last) {
            hasElements = false;
        }
        this.hasMore = hasElements;
        this.next = !hasElements ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        int current = this.next;
        // Only an exact match with end stops iteration, so last must be reachable from first in
        // whole steps. End is returned once and clears hasMore; a further call throws.
        if (current == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + current;
        }
        return Integer.valueOf(current);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
