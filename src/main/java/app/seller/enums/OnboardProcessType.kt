/*
 * Onboarding flow variants: the new process is coded 1 and the old one is coded 2.
 */
package app.seller.enums

enum class OnboardProcessType(private val value: Int){
    ONBOARD_NEW_PROCESS( 1),//菲律宾ZP/其他非特殊地区
    ONBOARD_OLD_PROCESS( 2),//印尼NIBTOKO/新加坡
}
