/*
 * Bit flags, each a distinct power of two, combined with OR and tested with AND in LeakRepairer.
 */
package app.melvetec;

public final class MelveTecFlags {
    public static final int RENDERNODE = 1; // 释放渲染树
    public static final int FRAGMENT = 2; // 铲除Fragment泄漏
    public static final int VIEW2TREE = 4; // 铲除View树

}
