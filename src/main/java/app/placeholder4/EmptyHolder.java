package app.placeholder4;

/**
 * A placeholder/marker class with no functionality.
 */
public class EmptyHolder {
}
