package statusbar;

/**
 * 显示/隐藏 状态栏
 *
 */
public enum StatusBarFlag {

    /** 隐藏状态栏*/
    FLAG_HIDE_STATUS_BAR,

    /** 隐藏导航栏*/
    FLAG_HIDE_NAVIGATION_BAR,

    /** 同时隐藏状态栏和导航栏*/
    FLAG_HIDE_BAR,

    /** 显示状态栏和导航栏*/
    FLAG_SHOW_BAR

}
