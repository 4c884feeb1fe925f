package app.descriptor;

import org.jetbrains.annotations.NotNull;

/**
 * Base type for objects that report an int mask.
 *
 * Implementations:
 * <ul>
 *   <li>{@link PublicVisibility} – the allowed bits with the denied and ignored bits cleared</li>
 *   <li>{@link PrivateVisibility} – an empty mask</li>
 * </ul>
 *
 * @see PublicVisibility
 * @see PrivateVisibility
 */
public abstract class Visibility {
    /**
     * Returns a human-friendly representation for debugging or logging purposes.
     *
     * @return the simple class name
     */
    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns the flag mask represented by this object.
     *
     * @return the mask
     */
    public abstract int getMask();

    /**
     * Mask built from {@link ComplaintSource#DEFAULT}: the allowed bits without the denied and ignored bits.
     */
    public static final class PublicVisibility extends Visibility {
        @NotNull
        public static final PublicVisibility INSTANCE = new PublicVisibility();

        /**
         * Private so INSTANCE stays the only object of this type.
         */
        private PublicVisibility() {}

        @Override
        public int getMask() {
            return mask;
        }

        /**
         * Computed once at class load; a bit survives only if allowed and neither denied nor
         * ignored. For example, allowed 0b0111, denied 0b0010, ignored 0b0100 gives 0b0001.
         */
        private static final int mask = ComplaintSource.DEFAULT.allowedMask() & ~ComplaintSource.DEFAULT.deniedMask() & ~ComplaintSource.DEFAULT.ignoredMask();
    }

    /**
     * Mask is always {@code 0}.
     */
    public static final class PrivateVisibility extends Visibility {
        @NotNull
        public static final PrivateVisibility INSTANCE = new PrivateVisibility();

        /**
         * Private so INSTANCE stays the only object.
         */
        private PrivateVisibility() {}

        @Override
        public int getMask() {
            return 0;
        }
    }
}
