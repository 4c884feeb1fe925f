/*
 * Provides a single Visibility instance for protected static members, passing the name
 * protected_static to Visibility. It displays as protected, with static shown inside a block
 * comment, and normalizes to the plain Protected visibility.
 */
package app.visibility;

import descriptors.Visibilities;
import descriptors.Visibility;

import org.jetbrains.annotations.NotNull;

public final class ProtectedStatic extends Visibility {
    @NotNull
    public static final ProtectedStatic INSTANCE = new ProtectedStatic();

    private ProtectedStatic() {
        super("protected_static", true);
    }

    @Override
    @NotNull
    public String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    @NotNull
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }
}
