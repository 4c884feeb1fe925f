// Stand-in for the Lego init scheduler SDK's model (app.startup.model): the app's boot points.
package app.startup.model

/**
 * A point in the app's start that the scheduler is told of; the task graph names each one as
 * "<point>_START" and "<point>_END". NONE marks graph entries that wait on no boot point.
 */
enum class BootPoint {
    NONE,
    APP_ATTACHBASE2SUPER,
    APP_SUPER2ATTACHBASEEND,
    APP_ONCREATE2SUPER,
    APP_SUPER2ONCREATEEND,
    SPLASH_ONCREATE2SUPER,
    SPLASH_SUPER2ONCREATEEND,
    SPLASH_ONRESUME2SUPER,
    SPLASH_SUPER2ONRESUMEEND,
    BOARDING_FIRST_PAGE_START,
    BOARDING_FIRST_PAGE_END,
    BOARDING_LAST_PAGE_START,
    BOARDING_LAST_PAGE_END,
    MAIN_ONCREATE2SUPER,
    MAIN_SUPER2ONCREATEEND,
    MAIN_ONRESUME2SUPER,
    MAIN_SUPER2ONRESUMEEND,
    MAIN_FRAGMENT_ONCREATE_START,
    MAIN_FRAGMENT_ONCREATE_END,
}
