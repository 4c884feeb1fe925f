/*
 * Holds one set of system bar appearance settings as mutable fields with defaults: a transparent
 * status bar and a black navigation bar, zero alphas, bars shown, and both fitsSystemWindows and
 * autoDarkFont on. Only fullScreen and keyboardEnabled are public, and clone yields a separate
 * copy that can be changed freely.
 */
package statusbar;

import static android.graphics.Color.BLACK;
import static android.graphics.Color.TRANSPARENT;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

/**
 * StatusBar配置参数
 *
 */
public class StatusBarConfig implements Cloneable {

    @ColorInt
    int barColor;

    /** 状态栏颜色 */
    @ColorInt
    int statusBarColor = TRANSPARENT;

    /** 导航栏颜色 */
    @ColorInt
    int navigationBarColor = BLACK;

    /** 状态栏透明度 */
    @FloatRange(from = 0.0, to = 1.0)
    float statusBarAlpha = 0.0f;

    /** 导航栏透明度 */
    @FloatRange(from = 0.0, to = 1.0)
    float navigationBarAlpha = 0.0f;

    /** 是否全屏 */
    public boolean fullScreen = false;

    /** 状态栏icon是否是黑色 */
    boolean statusBarDark = false;

    /** 通过Flag是否隐藏StatusBar or NavigationBar */
    StatusBarFlag barFlag = StatusBarFlag.FLAG_SHOW_BAR;

    /** 是否显示statusBar and navigationBar */
    boolean barEnabled = false;

    /** 是否显示NavigationBar */
    boolean navigationBarEnabled = false;

    /** 是否显示StatusBar */
    boolean statusBarEnabled = false;

    /** 导航栏图标是否为深色 */
    boolean navigationBarDark = false;

    /** 深色状态栏透明度 */
    @FloatRange(from = 0.0, to = 1.0)
    float statusBarDarkAlpha = 0.0f;

    /** 深色导航栏透明度 */
    @FloatRange(from = 0.0, to = 1.0)
    float navigationBarDarkAlpha = 0.0f;

    /** 支持在布局中预留区域以避免View border 越界 */
    boolean fitsSystemWindows = true;

    /** 状态栏深色图标时的颜色 */
    @ColorInt
    int statusBarColorDark = BLACK;

    /** 导航栏深色图标时的颜色 */
    @ColorInt
    int navigationBarColorDark = BLACK;

    /** 是否支持软键盘 */
    public boolean keyboardEnabled = false;

    /** 是否自动改变图标的颜色 */
    boolean autoDarkFont = true;

    @Deprecated
    boolean legacyDarkFont = false;


    /**
     * Object.clone copies field by field, and every field is a primitive or an enum constant, so
     * the copy shares no mutable state. Because the class implements Cloneable the catch is not
     * expected to run; if it did, null would be returned.
     */
    @Override
    protected StatusBarConfig clone() {
        StatusBarConfig bar = null;
        try {
            bar = (StatusBarConfig) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return bar;
    }

}
