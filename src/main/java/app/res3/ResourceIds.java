/*
 * Exposes one layout resource id, assigned once in a static initializer.
 */
package app.res3;

public final class ResourceIds
{
    public static final int layoutResId;

    static
    {
        layoutResId = 2131297800;
    }
}
