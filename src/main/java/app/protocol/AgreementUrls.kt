/*
 * Builds one JSON text in which each top-level key names a kind of agreement and maps to an object
 * from region code to an in-app link. A single public method hands this text out. Each of the 19
 * protocol strings in PolicyType appears as a top-level key, so a value added to that enum needs a
 * matching block in the literal. The text is rebuilt on every call, and each build fetches the
 * language value from the service registry once per template that uses it. Only some blocks have a
 * DEFAULT entry, and the set of regions differs from key to key.
 */
package app.protocol

import app.common.LanguageParam
import app.registry.ServiceRegistry
/**
 * This is a Kotlin object, so it has one instance with no constructor arguments and no fields.
 * Nothing is cached between calls, so the result depends only on the literal below and on the
 * language value read while it is built.
 */
object AgreementUrls {


    @JvmStatic
    fun getPolicyJson(): String {
        // Passes straight through to buildPolicyJson, so every call returns a newly built string
        // that holds the language value read during that call. A caller that asks for the JSON
        // again pays for the whole build and its registry lookups again.
        return buildPolicyJson()

        //第一层map，key为policy，值为地区的policy set的map
        //地区policy set的map，key为region，value为对应的policy协议
    }

    /**
     * Asks the service registry for the first LanguageParam registered under the given interface
     * path, then calls get() on it. String templates in the literal put the result into the text.
     * Nineteen templates call this: nine in pp_tt4b (every region except ES), nine in tos_tt4b
     * (every region except ES) and the DEFAULT entry of tt4b_tos. One build therefore does 19
     * lookups.
     */
    private fun getLanguageParam() = ServiceRegistry.first(
        LanguageParam::class.java,
        "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam"
    ).get()

    /**
     * 构建协议json
     */
    private fun buildPolicyJson(): String {
        // Raw triple-quoted string: backslashes are kept as written, but $ still starts a
        // template, so a link with a literal dollar sign would need ${'$'}. Each target address is
        // percent-encoded and passed as the value of the outer url parameter, so %3D turns into =
        // and %26 into & only after one decode. The plain &-separated flags after it belong to the
        // outer link. The language value goes in right after lang%3D exactly as returned, with no
        // escaping, so it ends up inside the inner address. Entries and blocks must keep their
        // commas so the text stays valid JSON.
        return """
    {
    "pp":{
        "DEFAULT":"ttseller://agreement_article?page_id=10011353",
        "GB":"ttseller://agreement_article?page_id=10011353",
        "ID":"ttseller://agreement_article?page_id=10000863&url_query=identity%3D1",
        "MY":"ttseller://agreement_article?page_id=10010635",
        "PH":"ttseller://agreement_article?page_id=10011353",
        "SG":"ttseller://agreement_article?page_id=10011353",
        "TH":"ttseller://agreement_article?page_id=10010641",
        "US":"ttseller://agreement_article?page_id=1590706729862967",
        "VN":"ttseller://agreement_article?page_id=10010634",
        "ES":"ttseller://agreement_article?page_id=10015874"
    },
    "pp_tt4b":{
        "DEFAULT":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fprivacy%3Flang%3D${getLanguageParam()}",
        "GB":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fprivacy%3Flang%3D${getLanguageParam()}",
        "ID":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fprivacy%3Flang%3D${getLanguageParam()}",
        "MY":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fprivacy%3Flang%3D${getLanguageParam()}",
        "PH":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fprivacy%3Flang%3D${getLanguageParam()}",
        "SG":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fprivacy%3Flang%3D${getLanguageParam()}",
        "TH":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fprivacy%3Flang%3D${getLanguageParam()}",
        "US":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fprivacy%3Flang%3D${getLanguageParam()}",
        "VN":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fprivacy%3Flang%3D${getLanguageParam()}",
        "ES":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10016269&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1"
    },
    "tos":{
        "DEFAULT":"ttseller://agreement_article?page_id=10010636",
        "GB":"ttseller://agreement_article?page_id=10010636",
        "ID":"ttseller://agreement_article?page_id=5833735817053953&url_query=article_type%3Dagreement%26identity%3D1",
        "MY":"ttseller://agreement_article?page_id=10010636",
        "PH":"ttseller://agreement_article?page_id=10010636",
        "SG":"ttseller://agreement_article?page_id=10010636",
        "TH":"ttseller://agreement_article?page_id=10010639",
        "US":"ttseller://agreement_article?page_id=10013296",
        "VN":"ttseller://agreement_article?page_id=10010633",
        "ES":"ttseller://agreement_article?page_id=10016273"
    },
    "tos_official_account":{
        "DEFAULT":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10009632&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "GB":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10009632&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "ID":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10011837&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "MY":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10011839&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "PH":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10009632&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "SG":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10009632&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "TH":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10011840&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "US":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10009632&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "VN":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10011838&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "ES":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10009632&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "BR":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D4023151379187457&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1",
        "MX":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D1272675972417296&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1"
    },
    "tos_tt4b":{
        "DEFAULT":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "GB":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "ID":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "MY":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "PH":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "SG":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "TH":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "US":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "VN":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "ES":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10016272&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1"
    },
    "stripe_policy":{
        "DEFAULT":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fgb%2Fconnect-account%2Flegal",
        "GB":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fgb%2Fconnect-account%2Flegal",
        "ES":"ttseller://webview?url=https%3A%2F%2Fapi.tiktokglobalshopv.com%2Fm%2Ffe_seller_h5_university%2Funiversity%2Farticle%2Fagreement%2Findex.html%3Fknowledge_id%3D10016270&disableBounces=1&hide_source=1&hide_nav_bar=1&trans_status_bar=1&container_bgcolor=F5F6F7&show_loading=1"
    },
    "ads_tt4b":{
        "DEFAULT": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fadvertising-terms",
        "TH": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fadvertising-terms",
        "VN": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fadvertising-terms",
        "MY": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fadvertising-terms",
        "SG": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fadvertising-terms",
        "PH": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fadvertising-terms"
    },
    "ads_payment":{
        "DEFAULT": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fpayment-terms",
        "TH": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fpayment-terms",
        "VN": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fpayment-terms",
        "MY": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fpayment-terms",
        "SG": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fpayment-terms",
        "PH": "ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fpayment-terms"
    },
    "tts_pp":{
        "DE":"ttseller://agreement_article?page_id=10001432",
        "FR":"ttseller://agreement_article?page_id=10001432",
        "IT":"ttseller://agreement_article?page_id=10001432",
        "ES":"ttseller://webview?url=https%3A%2F%2Fwww.tiktok.com%2Flegal%2Fpartner-privacy-policy",
        "IE":"ttseller://webview?url=https%3A%2F%2Fwww.tiktok.com%2Flegal%2Fpartner-privacy-policy",
        "MX":"ttseller://webview?url=https%3A%2F%2Fwww.tiktok.com%2Flegal%2Fpage%2Fglobal%2Fpartner-privacy-policy%2Fen",
        "BR":"ttseller://webview?url=https%3A%2F%2Fwww.tiktok.com%2Flegal%2Fpage%2Fglobal%2Fpartner-privacy-policy%2Fen"
    },
    "tts_tos":{
        "DEFAULT":"ttseller://agreement_article?page_id=10010636",
        "DE":"ttseller://agreement_article?page_id=6488689480222496",
        "FR":"ttseller://agreement_article?page_id=6416044148459297",
        "IT":"ttseller://agreement_article?page_id=6416044148524833",
        "ES":"ttseller://agreement_article?page_id=6416044148655905",
        "IE":"ttseller://agreement_article?page_id=6488689480009504",
        "MX":"ttseller://webview?url=https%3A%2F%2Fseller-mx.tiktok.com%2Funiversity%2Fessay%3Fknowledge_id%3D6295443664750337%26identity%3D1",
        "BR":"ttseller://webview?url=https%3A%2F%2Fseller-br.tiktok.com%2Funiversity%2Fessay%3Fknowledge_id%3D3268441302615809%26identity%3D1"
    },
    "tt4b_tos":{
        "DEFAULT":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service%3Flang%3D${getLanguageParam()}",
        "DE":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service",
        "FR":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service",
        "IT":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service",
        "ES":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service",
        "IE":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service",
        "MX":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service",
        "BR":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fi18n%2Fofficial%2Fpolicy%2Fcommercial-terms-of-service"
    },
    "affi_program":{
        "MX":"ttseller://webview?url=https%3A%2F%2Fseller-mx.tiktok.com%2Funiversity%2Fessay%3Fknowledge_id%3D2387305835333377%26identity%3D1",
        "BR":"ttseller://webview?url=https%3A%2F%2Fseller-br.tiktok.com%2Funiversity%2Fessay%3Fknowledge_id%3D6580476438529809%26role%3D1%26course_type%3D1%26identity%3D1"
    },
    "business":{
        "ES":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fhelp%2Farticle%2Ftiktok-business-center%3Faadvid%3D7433374311337230353%26lang%3Den",
        "IE":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fhelp%2Farticle%2Ftiktok-business-center%3Faadvid%3D7433374311337230353%26lang%3Den"
    },
    "ads":{
        "ES":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fhelp%2Farticle%2Ftiktok-ads-manager-intro%3Fredirected%3D2%26lang%3Den",
        "IE":"ttseller://webview?url=https%3A%2F%2Fads.tiktok.com%2Fhelp%2Farticle%2Ftiktok-ads-manager-intro%3Fredirected%3D2%26lang%3Den"
    },
    "stripe_account":{
        "DE":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fen-de%2Flegal%2Fssa",
        "FR":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fen-fr%2Flegal%2Fssa",
        "IT":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fen-it%2Flegal%2Fssa",
        "ES":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fen-es%2Flegal%2Fssa",
        "IE":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fie%2Flegal%2Fssa"
    },
    "stripe_privacy":{
        "DE":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fprivacy",
        "FR":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fprivacy",
        "IT":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fprivacy",
        "ES":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fprivacy",
        "IE":"ttseller://webview?url=https%3A%2F%2Fstripe.com%2Fprivacy"
    },
    "affiliate_tos":{
        "DE":"ttseller://agreement_article?page_id=2599369007515424",
        "FR":"ttseller://agreement_article?page_id=2163458523711265",
        "IT":"ttseller://agreement_article?page_id=4055168514377505",
        "ES":"ttseller://agreement_article?page_id=4657976459937568",
        "IE":"ttseller://agreement_article?page_id=4657976461231904"
    },
    "toko_tnc":{
        "ID":"ttseller://webview?url=https%3A%2F%2Fwww.evlatia.com%2Fterms"
    },
    "toko_privacy":{
        "ID":"ttseller://webview?url=https%3A%2F%2Fwww.evlatia.com%2Fprivacy"
    }
}
"""
    }
}
