/*
 * Declares a member-less interface that implementers can satisfy without writing any methods.
 */
package app.event2;

public interface EmptyMarkerC {}
