package app.resource.ids;

/**
 * Values are compile-time constants, inlined wherever they are referenced.
 */
public final class StringIds {
    public static final int firstId = 2131297888;

    public static final int secondId = 2131298283;

    public static final int thirdId = 2131298292;
}
