/*
 * Declares an empty final class with no members of its own.
 */
package surface.control;

public final class SurfaceHolder2 {
}
