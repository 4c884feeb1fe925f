/*
 * Re-exposes drawable ids under the names the callers read, each copied from its R field.
 */
package app.resources;

/** The icons the account views show, under the names their callers read. */
public final class Icons {
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_close_outline = R.drawable.ic_close_outline;
    public static final int ic_checkmark_outline = R.drawable.ic_checkmark_outline;
    public static final int ic_eye_big = R.drawable.ic_eye_big;
    public static final int ic_eye_slash_big = R.drawable.ic_eye_slash_big;
    public static final int ic_question_circle_fill = R.drawable.ic_question_circle_fill;

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private Icons() {
    }
}
