package seller

import app.seller.enums.ContactVerifyChannel
import app.seller.enums.ContactVerifyType
import app.seller.enums.PhoneType
import app.seller.enums.SellerContactType
import contact.SendContactCodeType
import app.seller.enums.VerificationCodeSendType
import com.google.gson.annotations.SerializedName as c_2
import sellerinfo.GlobalSellerTag
import orbu.state.SellerType

interface SellerApiClient {

    /**
     * version has no default, so every caller must pass one. The contact fields may be null or
     * left unset.
     */
    data class SendContactVerificationCodeRequest(
        @c_2("send_contact_code_type")
        private val sendContactCodeType: SendContactCodeType? = null,
        @c_2("email")
        private val email: String? = null,
        @c_2("mobile")
        private val mobile: String? = null,
        @c_2("version")
        private val version: Int
    ) {
    }

    data class SendContactVerificationCodeByVendorRequest(
        @c_2("send_contact_code_type")
        private val sendContactCodeType: VerificationCodeSendType? = null,
        @c_2("email")
        private val email: String? = null,
        @c_2("mobile")
        private val mobile: String? = null,
        @c_2("version")
        private val version: Int
    ) {
    }

    /**
     * Only emailVerifyId and mobileVerifyId are public, so they are the only fields that can be
     * read from outside this class. The data-class equals and hashCode still cover every
     * constructor property, private ones included.
     */
    data class VerifyBoundContactRequest(
        @c_2("contact_verify_type")
        private val contactVerifyType: ContactVerifyType? = null,
        @c_2("email")
        private val email: String? = null,
        @c_2("mobile")
        private val mobile: String? = null,
        @c_2("email_verification_code")
        private val emailVerificationCode: String? = null,
        @c_2("mobile_verification_code")
        private val mobileVerificationCode: String? = null,
        @c_2("email_verify_id")
        val emailVerifyId: String? = null,
        @c_2("mobile_verify_id")
        val mobileVerifyId: String? = null,
        @c_2("email_origin_verify_id")
        private val emailOriginVerifyId: String? = null,
        @c_2("mobile_origin_verify_id")
        private val mobileOriginVerifyId: String? = null,
        @c_2("customer_service_contact_num")
        private val customerServiceContactNum: String? = null,
        @c_2("customer_service_contact_type")
        private val customerServiceContactType: PhoneType? = null,
        @c_2("customer_service_contact_verification_code")
        private val customerServiceContactVerificationCode: String? = null,
        @c_2("customer_service_contact_verify_id")
        private val customerServiceContactVerifyId: String? = null,
        @c_2("verify_scene_type")
        private val verifySceneType: SellerContactType? = null,
        @c_2("version")
        private val version: Int
    ) {
    }

    /**
     * The properties are var, but all of them are private and have no setters here, so callers fix
     * the values at construction.
     */
    data class VerifyOnboardContactRequest(
        @c_2("contact_verify_type")
        private var contactVerifyType: ContactVerifyChannel? = null,
        @c_2("email")
        private var email: String? = null,
        @c_2("mobile")
        private var mobile: String? = null,
        @c_2("email_verification_code")
        private var emailVerificationCode: String? = null,
        @c_2("mobile_verification_code")
        private var mobileVerificationCode: String? = null,
        @c_2("email_verify_id")
        private var emailVerifyId: String? = null,
        @c_2("mobile_verify_id")
        private var mobileVerifyId: String? = null,
        @c_2("version")
        private var version: Int
    ) {
    }

    /**
     * globalSellerType and baseGeoIdL0 are required and non-null; only snapData may be omitted.
     */
    data class RegisterCreateSellerRequest(
        @c_2("global_seller_type")
        private val globalSellerType: SellerType,
        @c_2("base_geo_id_l0")
        private val baseGeoIdL0: String,
        @c_2("snap_data")
        private val snapData: String? = null
    ) {
    }

    /**
     * globalSellerTags and version have no defaults and must always be supplied. An empty list is
     * accepted; null is not.
     */
    data class RegisterCreateGlobalSellerRequest(
        @c_2("global_seller_type")
        private val globalSellerType: SellerType,
        @c_2("base_geo_id_l0")
        private val baseGeoIdL0: String,
        @c_2("snap_data")
        private val snapData: String? = null,
        @c_2("register_channel")
        private val registerChannel: String? = null,
        @c_2("activation_code")
        private val activationCode: String? = null,
        @c_2("global_seller_tags")
        private val globalSellerTags: List<GlobalSellerTag>,
        @c_2("version")
        private val version: Int
    ) {

    }

    data class SubmitInvitationCodeRequest(
        @c_2("invitation_code")
        private val invitationCode: String? = null
    ) {

    }

    /**
     * Not a data class, so equals, hashCode and toString are written out by hand. shopName is
     * lateinit: each of the three reads it, and all of them throw
     * UninitializedPropertyAccessException until it has been assigned.
     */
    class VerifyOnboardShopNameRequest {
        @c_2("shop_name")
        private lateinit var shopName: String
        @c_2("base_geo_id_l0")
        private var baseGeoIdL0: String? = null
        @c_2("version")
        private var version: Int = 0

        override fun toString(): String = "VerifyOnboardShopNameRequest(shopName=$shopName, " +
                "baseGeoIdL0=$baseGeoIdL0, version=$version)"

        /**
         * Int arithmetic wraps on overflow. With shopName hash h, baseGeoIdL0 null and version 2,
         * the result is 31*(31*h + 0) + 2 = 961*h + 2.
         */
        override fun hashCode(): Int {
            var result = shopName.hashCode()
            // A null baseGeoIdL0 adds 0. This keeps the hash consistent with equals, which treats
            // two nulls as equal.
            result = 31 * result + (baseGeoIdL0?.hashCode() ?: 0)
            result = 31 * result + version
            return result
        }

        /**
         * This compares the same three fields that hashCode mixes, so equal instances always have
         * equal hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerifyOnboardShopNameRequest) return false
            if (shopName != other.shopName) return false
            if (baseGeoIdL0 != other.baseGeoIdL0) return false
            if (version != other.version) return false
            return true
        }
    }

    /**
     * Same hand-written pattern as VerifyOnboardShopNameRequest. Reading the lateinit
     * companyTradingName before it is set throws from equals, hashCode and toString.
     */
    class VerifyOnboardCompanyTradingNameRequest {
        @c_2("company_trading_name")
        private lateinit var companyTradingName: String
        @c_2("version")
        private var version: Int = 0

        override fun toString(): String =
            "VerifyOnboardCompanyTradingNameRequest(companyTradingName=$companyTradingName" +
                    ", version=$version)"

        /**
         * For example, companyTradingName hash h and version 3 give 31*h + 3, which wraps on Int
         * overflow.
         */
        override fun hashCode(): Int {
            var result = companyTradingName.hashCode()
            result = 31 * result + version
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerifyOnboardCompanyTradingNameRequest) return false
            if (companyTradingName != other.companyTradingName) return false
            if (version != other.version) return false
            return true
        }
    }

}
