package model

/** Values of the API field, as the app names them. */
enum class NotificationType {
    NotificationType_AlertBanner,
    NotificationType_PromotionalBanner,
    NotificationType_System,
    NotificationType_Unknown,
}
