/*
 * A range with start and end bounds that can test whether a Comparable value lies inside it.
 */
package ranges;

public interface ComparableRange extends RangeBounds {
    boolean contains(Comparable comparable);
}
