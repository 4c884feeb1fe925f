/*
 * Holds four int constants: two fixed hex literals and two read from R.anim fields.
 */
package app.ids;

public final class AttrIds {
    public static final int attrIdA = 0x7f01000e;
    public static final int attrIdB = 0x7f01000f;
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
}
