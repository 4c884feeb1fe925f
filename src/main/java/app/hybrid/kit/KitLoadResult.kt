/*
 * An empty class. shouldInterceptUrl returns an instance of it or null.
 */
package app.hybrid.kit

public class KitLoadResult
