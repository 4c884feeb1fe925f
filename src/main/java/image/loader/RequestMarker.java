/*
 * Marker interface with no methods; implementing it only adds this type.
 */
package image.loader;

public interface RequestMarker {
}
