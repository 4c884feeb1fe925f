/*
 * A LoadState extended with a read-only isActive flag that implementers supply.
 */
package app.hybrid.kit

public interface KitActivityGate : LoadState {
    public val isActive: Boolean
}
