/*
 * The start and inclusive end bounds of a range, exposed as Comparable values.
 */
package ranges;

public interface RangeBounds {
    Comparable getEndInclusive();

    Comparable getStart();
}
