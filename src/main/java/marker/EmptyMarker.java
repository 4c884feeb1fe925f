/*
 * Declares a memberless marker interface that types implement purely as a tag.
 */
package marker;

public interface EmptyMarker {
}
