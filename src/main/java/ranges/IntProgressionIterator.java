/*
 * Iterates ints from first toward last in steps of step, yielding last as the final value; hasNext
 * reports whether a value remains.
 */
package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    private final int end;
    private boolean pending;
    private int next;
    private final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean notEmpty = true;
        // An ascending range with first above last, or a descending one with first below last, has
        // no values; for example, first 5, last 1, step 1 starts exhausted.
        if (step <= 0 ? first < last : first > last) {
            notEmpty = false;
        }
        this.pending = notEmpty;
        this.next = notEmpty ? first : last;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Values before end advance next by step; reaching end clears pending, so a further call
        // throws.
        if (value != this.end) {
            this.next = this.step + value;
            return value;
        } else if (!this.pending) {
            throw new NoSuchElementException();
        } else {
            this.pending = false;
            return value;
        }
    }

    @Override
    public boolean hasNext() {
        return this.pending;
    }
}
