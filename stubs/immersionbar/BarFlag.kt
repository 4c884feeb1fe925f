// Stand-in for the ImmersionBar system-bar SDK: which system bars to hide.
package immersionbar

enum class BarFlag {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
