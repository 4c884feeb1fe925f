/*
 * Holds the built-in network classification table as a Gson-mapped data class: three groups of
 * NetConfig entries, each tying a set of hosts and/or paths to a dataflowId string. The boot and
 * ag groups are host-only, while ag_special is a list of mostly path-only entries plus one
 * host-only entry. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor; when Gson builds the object through it, JSON that omits a key leaves that group's
 * built-in list in place.
 */
package app.config3

import com.google.gson.annotations.SerializedName

/**
 * Which NetConfig method a caller uses decides what these entries can match. Host-only groups work
 * with both: an entry starting with '.' or '-' is a suffix match, so the '-' boot entry hits any
 * host ending in that text. The ag list carries both a bare domain and its dot-prefixed form,
 * because the dot form is longer than the bare domain and cannot match it, while the bare form
 * matches only exactly. The ag_special path-only entries have empty hosts, so matches() always
 * returns false for them. Only matchesPath reaches their prefix test, where an entry without a
 * trailing slash also covers any longer path that begins with it.
 */
data class AgConfig(
    @SerializedName("boot") val boot: NetConfig = NetConfig(
        hosts = listOf(
            "search16-normal-c-useast1a.tiktokv.com",
            "webcast16-ws-useast1a.tiktokv.com",
            "hotapi16-normal-useast1a.tiktokv.com",
            "hotapi16-normal-alisg.tiktokv.com",
            "-boot.tiktokv.com"
        ),
        dataflowId = "738197504"
    ),
    @SerializedName("ag") val ag: NetConfig = NetConfig(
        hosts = listOf(
            "adsintegrity.us", "affiliate-us.tiktok.com", "seller-us.tiktok.com",
            "tiktokcdn-us.com", "tiktokv.us", "tiktokw.us",
            "us.tiktok.com", "us.tiktokapis.com", "us.tiktokv.com",
            "www.tiktoklinksafety.us",
            ".adsintegrity.us", ".tiktokcdn-us.com", ".ttcdn-us.com",
            ".tiktokshops.us", ".tiktokglobalshop.us", ".tiktokv.us",
            ".tiktokv-us.com", ".tiktokw.us", ".us.tiktok.com",
            ".us.tiktokapis.com", ".us.tiktokv.com", ".tiktokminis.us",
            ".capcutcdn-us.com", ".pipopayment.us", ".tiktokpangle-cdn-us.com"
        ),
        dataflowId = "671088640"
    ),
    @SerializedName("ag_special") val agSpecial: List<NetConfig> = listOf(
        // OIDC login
        NetConfig(paths = listOf("/passport/oidc/login/", "/passport/oidc/prepare/"),
            dataflowId = "738198019"),
        // Region auth
        NetConfig(paths = listOf("/passport/app/region/", "/passport/app/region_alert/", "/passport/app/auth_broadcast/"),
            dataflowId = "738198020"),
        // Captcha
        NetConfig(paths = listOf("/captcha/get", "/captcha/verify", "/captcha/feedback", "/verifycenter/ttcaptcha"),
            dataflowId = "671154177"),
        NetConfig(paths = listOf("/tos-alisg-i-749px8mig0-sg", "/tos-maliva-i-b4yrtqhy5a-us", "/tos-useast2a-i-447w7jt563-euttp", "/tos-no1a-i-6wrll1mm2s-no"),
            dataflowId = "671154178"),
        NetConfig(paths = listOf("/obj/captcha-dl-sgp", "/obj/captcha-dl-usa-us", "/obj/captcha-dl-euttp", "/obj/captcha-dl-no"),
            dataflowId = "671154179"),
        // Passport auth
        NetConfig(paths = listOf("/passport/aaas/authenticate/", "/passport/aaas/verify/"),
            dataflowId = "671154180"),
        NetConfig(paths = listOf("/passport/account/switch/", "/passport/account/switch/v2/"),
            dataflowId = "671154181"),
        NetConfig(paths = listOf("/passport/account_lookup/device/"),
            dataflowId = "671154182"),
        NetConfig(paths = listOf("/passport/find_account/instagram/index/", "/passport/account/verify/"),
            dataflowId = "671154183"),
        NetConfig(paths = listOf("/passport/account_lookup/username/", "/passport/email/send_code/", "/passport/user/check_email_registered",
            "/passport/email/check_code/", "/passport/email/register_verify_login/", "/passport/email/register/v2/",
            "/passport/app/email/code_login/", "/passport/email/bind/", "/passport/email/change/",
            "/passport/email/verify/", "/passport/email/bind_with_change_password/",
            "/passport/email/change_password/", "/passport/web/email/bind/", "/passport/web/email/send_code/",
            "/passport/web/email/check_code/"), dataflowId = "671154184"),
        NetConfig(paths = listOf("/passport/account_lookup/mobile/", "/passport/app/store_region/",
            "/passport/app/region/register_region_list/"), dataflowId = "671154185"),
        NetConfig(paths = listOf("/passport/account_lookup/email/", "/passport/auth/login_only/",
            "/passport/auth/only_login", "/passport/auth/get_nonce/",
            "/passport/auth/login/", "/passport/user/fetch_oauth_info/",
            "/passport/auth/get_token"), dataflowId = "671154186"),
        NetConfig(paths = listOf("/passport/account_lookup/cloud/", "/passport/cloud_token/login/",
            "/passport/device/trust_users/", "/passport/device/one_login/"),
            dataflowId = "671154187"),
        NetConfig(paths = listOf("/passport/employee/account/switch/", "/passport/employee/account/create/"),
            dataflowId = "671154188"),
        NetConfig(paths = listOf("/passport/fido2/begin_discoverable_user_login/", "/passport/fido2/begin_user_registration/",
            "/passport/fido2/finish_discoverable_user_login", "/passport/fido2/finish_user_registration/"),
            dataflowId = "671154189"),
        NetConfig(paths = listOf("/passport/mobile/send_code/v1/", "/passport/mobile/can_send_voice_code/",
            "/passport/mobile/check_code/", "/passport/mobile/send_voice_code/",
            "/passport/mobile/sms_login_continue/", "/passport/mobile/sms_login_only",
            "/passport/mobile/bind/v1/", "/passport/mobile/change/v1/",
            "/passport/mobile/bind_with_change_password/", "/passport/mobile/validate_code/v1",
            "/passport/web/send_code/", "/passport/web/mobile/bind/"),
            dataflowId = "671154190"),
        NetConfig(paths = listOf("/passport/user/login/", "/passport/username/register/",
            "/passport/login_name/check/", "/passport/login_name/register/",
            "/passport/user/login/pre_check/", "/passport/user/check_ticket_status/",
            "/passport/user/login_by_passport_ticket/"),
            dataflowId = "671154191"),
        NetConfig(paths = listOf("/passport/password/reset_by_ticket/", "/passport/password/reset_by_email_ticket",
            "/passport/password/has_set", "/passport/password/set",
            "/passport/password/check/"), dataflowId = "671154192"),
        NetConfig(paths = listOf("/passport/auth/available_ways/", "/passport/safe/two_step_verification/get_verification_list/",
            "/passport/shark/safe_verify/verification_manage/", "/passport/shark/safe_verify",
            "/passport/safe/two_step_verification/add_verification/", "/passport/safe/two_step_verification/add_auth_device"),
            dataflowId = "671154193"),
        NetConfig(paths = listOf("/passport/totp/bind_verify/", "/passport/totp/verify_without_login"),
            dataflowId = "671154194"),
        NetConfig(paths = listOf("/passport/mobile/check_qrconnect/"),
            dataflowId = "671154195"),
        NetConfig(paths = listOf("/passport/sso/login/callback/"),
            dataflowId = "671154196"),
        NetConfig(paths = listOf("/service/2/device_register", "/service/2/app_alert_check"),
            dataflowId = "671154197"),
        NetConfig(hosts = listOf(
            "image-va.tiktokv.com", "image-sg.tiktokv.com", "p0-pu-image-no.tiktokv.com",
            "image-useast2a.tiktokv.com", "p0-common-image-private-useastred.tiktokv.eu",
            "image-va.tiktok.com", "image-sg.tiktok.com", "p0-pu-image-no.tiktok.com",
            "image-useast2a.tiktok.com", "p0-common-image-private-useastred.eu.tiktok.com"
        ), dataflowId = "671154198"),
        NetConfig(paths = listOf("/passport/auth/m2/login_and_bind_oauth/",
            "/passport/m2/ticket_login_and_bind_oauth/",
            "/passport/web/m2/ticket_login_and_bind_oauth/",
            "/passport/oidc/multi_login/"), dataflowId = "671154199"),
        NetConfig(paths = listOf("/passport/org/account/permission/role/invite/send_code/",
            "/passport/org/account/permission/role/invite/accept/",
            "/passport/org/account/login_by_passport_ticket/"),
            dataflowId = "671154200")
    )
)
