/*
 * Holds five fixed style flag constants, each with a numeric value plus enabled and hidden
 * switches, and FLAGS lists them so that each index equals its value. FLAG_2 is the only disabled
 * one and the deprecated FLAG_1 the only hidden one.
 */
package app.flags5;

public class StyleFlags {
    public static final StyleFlags FLAG_0 = new StyleFlags(0, true, false);

    @Deprecated
    public static final StyleFlags FLAG_1 = new StyleFlags(1, true, true);

    public static final StyleFlags FLAG_2 = new StyleFlags(2, false, false);

    public static final StyleFlags FLAG_3 = new StyleFlags(3, true, false);

    public static final StyleFlags FLAG_4 = new StyleFlags(4, true, false);

    public static final StyleFlags[] FLAGS = {
            FLAG_0,
            FLAG_1,
            FLAG_2,
            FLAG_3,
            FLAG_4,
    };

    public final boolean enabled;
    public final boolean hidden;

    public final int value;

    private StyleFlags(int value, boolean enabled, boolean hidden) {
        this.value = value;
        this.enabled = enabled;
        this.hidden = hidden;
    }
}
