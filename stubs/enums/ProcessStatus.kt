// Stand-in for the API schema's generated enum: the values that the app names.
package enums

/** Values of the API field, as the app names them. */
enum class ProcessStatus {
    Binded,
    BindedPlus,
    Finished,
    IntegrationAcked,
    IntegrationCompleted,
    IntegrationEntered,
    IntegrationStarted,
    Onboarded,
    OnboardedPlus,
    Onboarding,
    OnboardingPlus,
    StatusDefault,
    Verified,
}
