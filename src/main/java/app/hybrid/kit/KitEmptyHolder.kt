/*
 * An empty public class with no members, constructor arguments or supertypes.
 */
package app.hybrid.kit

public class KitEmptyHolder
