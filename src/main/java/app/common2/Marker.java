package app.common2;

/**
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
public interface Marker {
}
