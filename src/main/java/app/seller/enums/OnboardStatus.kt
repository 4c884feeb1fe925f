/*
 * Onboarding status codes 0 to 4, from default through success or failure.
 */
package app.seller.enums

enum class OnboardStatus(private val value: Int){
    OnboardStatus_DEFAULT(0),
    OnboardStatus_INIT(1),
    OnboardStatus_PROCESSING(2),
    OnboardStatus_SUCCEEDED(3),
    OnboardStatus_FAILED(4),


}
