package app.seller.enums

/**
 * Values run 1 to 8 without gaps. Each value is one more than its ordinal, so a new event appended
 * at the end would take value 9.
 */
enum class TrackingEvent(private val value: Int){
    HIGHLIGHT_VISIT( 1),
    TT_PROFILE_SELLERHUB_MENU_CLICK( 2),
    SHORT_VIDEO_HOMEPAGE_MARKETING_START_CLICK( 3),// Click  short video upload center start
    SHORT_VIDEO_CENTER_VISIT( 4),// Visit  short video upload center
    LIVE_EVENT_READ_POLICY( 5), // Read Live Event Policy
    SHORT_VIDEO_CENTER_PRE_CHECK_TASK_VIEW( 6), // Exposure - short video upload center - pre check task number
    SHORT_VIDEO_CENTER_FASHION_TRY_ON_VIDEO_AUTO_GEN_VIEW( 7),// Exposure - short video upload center - Fashion try on video auto gen task number
    SHORT_VIDEO_CENTER_AI_DEMO_VIDEO_EXPOSE( 8),// Exposure - short video upload center - AI Demo video number
}
