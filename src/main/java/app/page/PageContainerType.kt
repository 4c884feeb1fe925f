package app.page

/**
 * 界面类别
 */
enum class PageContainerType {
    /**
     * The entries' declaration order fixes their ordinal values.
     */
    Activity, // Activity 页
    DialogFragment, // 对话框
    View // 普通View
}
