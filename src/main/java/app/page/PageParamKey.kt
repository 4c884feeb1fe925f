/*
 * Enumerates seven keys that name parameters attached to a page.
 */
package app.page

enum class PageParamKey {
    STEP,
    FIRST_SHOW,
    LAUNCH_ID,
    IS_FROM_BACKGROUND,
    SCENE,
    ENTER_TIME,
    PRE_UNIT_PARAMS,
}
