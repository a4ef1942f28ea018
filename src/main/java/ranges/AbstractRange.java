/*
 * Empty abstract subclass of BaseRange that adds no members of its own.
 */
package ranges;

public abstract class AbstractRange extends BaseRange {
}
