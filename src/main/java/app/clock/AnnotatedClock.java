/*
 * Declares a time source whose single now method carries the ComplaintSource annotation.
 */
package app.clock;

import annotation.ComplaintSource;

public interface AnnotatedClock  {
    @ComplaintSource
    long now();
}
