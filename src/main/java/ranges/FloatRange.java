/*
 * Closed range of float values from start to endInclusive; it exposes its bounds as boxed Float
 * and tests membership by converting any Number. A range whose start exceeds its end is empty, and
 * all empty ranges compare equal and share one hash value.
 */
package ranges;

final class FloatRange implements ComparableRange {
    private final float endInclusive;
    private final float start;

    public FloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean containsValue(float value) {
        return value >= this.start && value <= this.endInclusive;
    }

    @Override
    public Float getEndInclusive() {
        return Float.valueOf(this.endInclusive);
    }

    @Override
    public Float getStart() {
        return Float.valueOf(this.start);
    }

    public boolean isEmpty() {
        // Written as a negated comparison so that a NaN bound, which fails every comparison, also
        // makes the range empty.
        return !(this.start <= this.endInclusive);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FloatRange) {
            if (isEmpty() && ((FloatRange) obj).isEmpty()) {
                return true;
            }
            if (this.start != ((FloatRange) obj).start || this.endInclusive != ((FloatRange) obj).endInclusive) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (Float.hashCode(this.start) * 31) + Float.hashCode(this.endInclusive);
    }

    @Override
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }

    @Override
    public boolean contains(Comparable comparable) {
        // The argument must be a Number, or the cast throws ClassCastException; for example, the
        // Integer 2 is tested as 2.0f.
        return containsValue(((Number) comparable).floatValue());
    }
}
