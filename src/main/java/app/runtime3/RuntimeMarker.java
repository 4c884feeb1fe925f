/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package app.runtime3;

public interface RuntimeMarker {
}
