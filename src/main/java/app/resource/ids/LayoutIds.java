/*
 * Holds one fixed integer identifier, exposed as the constant id.
 */
package app.resource.ids;

public final class LayoutIds {
    public static final int id = 2131493561;
}
