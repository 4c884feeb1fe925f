/*
 * Holds the chat module's remote settings as one immutable value that Gson fills from JSON,
 * matching each key to the name given in its @SerializedName annotation. Every constructor
 * parameter has a default, so Kotlin also generates a no-argument constructor, and Gson can start
 * from it. Keys absent from the JSON therefore keep the values written here. Because the class is
 * a data class, callers who want to change one setting build a new instance with copy() rather
 * than editing this one.
 */
package app.imconfig

import com.google.gson.annotations.SerializedName

/**
 * Durations carry their unit in the name or a trailing comment: historyDividerGap is 2 × 60 × 1000
 * = 120000 ms, dueSoonIntervalMs is 20 × 3600000 = 72000000 ms, and the end and expiring-dialog
 * intervals are 86400000 ms each. logisticUrl has no annotation, so Gson matches it on the JSON
 * key logisticUrl itself. privacyLearnMoreUrl and guidelineUrl are keyed by two-letter region
 * codes and ship with identical defaults. A lookup for a region missing from either map returns
 * null. The default list order, such as 3, 1, 2 for voucherTypes, is kept as written.
 */
data class IMConfigModel(
    @SerializedName("conversation_expired_time") val conversationExpiredTime: Long = 72L,
    @SerializedName("history_divider_gap") val historyDividerGap: Long = 60L * 2 * 1000, // 毫秒, 2分钟
    @SerializedName("products_url") val productsUrl: String = "ttseller://lynxview?surl=https%3A%2F%2Fstatic-cdn.example%2Fobj%2Fbyte-gurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_product%2Flist%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_product&bundle=list%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&block_back_press=1&container_bgcolor=F5F6F7&trans_status_bar=1",
    @SerializedName("vouchers_url") val vouchersUrl: String = "ttseller://lynxview?surl=https%3A%2F%2Fstatic-cdn.example%2Fobj%2Fbyte-gurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_voucher%2Fimlist%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_voucher&bundle=list%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1",
    @SerializedName("voucher_detail_url") val voucherDetailUrl: String = "ttseller://lynxview?surl=https%3A%2F%2Fstatic-cdn.example%2Fobj%2Fbyte-gurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_voucher%2Fdetail%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_voucher&bundle=detail%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1&VOUCHER_ID=",
    @SerializedName("voucher_create_url") val voucherCreateUrl: String = "ttseller://lynxview?surl=https%3A%2F%2Fstatic-cdn.example%2Fobj%2Fbyte-gurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_voucher%2Fcreate%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=seller_lynx_promo_form&bundle=voucher%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1&track_params=%7B%22prev_page_name%22%3A%22im%22%7D&create_source=11",
    @SerializedName("voucher_management_url") val voucherManagementUrl: String = "ttseller://lynxview?surl=https%3A%2F%2Fstatic-cdn.example%2Fobj%2Fbyte-gurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_voucher%2Flist%2Ftemplate%2Ftemplate.js&hide_nav_bar=1&channel=seller_lynx_promo_list%20&bundle=voucher%2Ftemplate%2Ftemplate.js&use_gecko_first=1&show_error=1&show_loading=1&container_bgcolor=F5F6F7&trans_status_bar=1&track_params=%7B%22prev_page_name%22%3A%22im%22%7D&create_source=11",
    @SerializedName("voucher_types") val voucherTypes: List<Int> = listOf(3, 1, 2),
    @SerializedName("promotion_status") val voucherPromotionStatus: List<Int> = listOf(2),
    @SerializedName("recommended_answer_tips_url") val recommendedAnswerTipsUrl: List<String> = listOf(
        "https://images-a.example/tos-maliva-i-dx0w9n1ysr-us/7b35bff4da16fc004161ca03968cf975.png~tplv-dx0w9n1ysr-image.image",
        "https://images-b.example/tos-maliva-i-dx0w9n1ysr-us/7b35bff4da16fc004161ca03968cf975.png~tplv-dx0w9n1ysr-image.image",
    ),
    val logisticUrl: String = "ttseller://lynxview?trans_status_bar=1&channel=fe_seller_lynx_order&track_params=%7B%22prev_page_name%22%3A%22chat_page%22%7D&hide_nav_bar=1&container_bgcolor=F5F6F7&__status_bar=true&disableBounces=1&should_full_screen=1&hide_source=1&surl=https%3A%2F%2Fstatic-cdn2.example%2Fobj%2Fbyte-gurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_order%2Flogistics%2Ftemplate%2Ftemplate.js&bundle=logistics%2Ftemplate%2Ftemplate.js&hide_loading=1",
    @SerializedName("auto_response_tips_url") val autoResponseTipsUrl: List<String> = listOf(
        "https://images-a.example/tos-maliva-i-dx0w9n1ysr-us/cdb5e02894fb4b116b24ab44eb66f91d.png~tplv-dx0w9n1ysr-image.image",
        "https://images-b.example/tos-maliva-i-dx0w9n1ysr-us/cdb5e02894fb4b116b24ab44eb66f91d.png~tplv-dx0w9n1ysr-image.image"
    ),
    @SerializedName("privacy_learn_more_url") val privacyLearnMoreUrl: Map<String, String> = mapOf(
        "ID" to "ttseller://webview?url=https%3A%2F%2Fseller-id.example%2Funiversity%2Fessay%3Fknowledge_id%3D1536982430189328%26default_language%3Did%26identity%3D1",
        "MY" to "ttseller://webview?url=https%3A%2F%2Fseller-my.example%2Funiversity%2Fessay%3Fknowledge_id%3D7374147923511056%26default_language%3Den%26identity%3D1",
        "VN" to "ttseller://webview?url=https%3A%2F%2Fseller-vn.example%2Funiversity%2Fessay%3Fknowledge_id%3D8692722068424464%26default_language%3Dvn%26identity%3D1",
        "TH" to "ttseller://webview?url=https%3A%2F%2Fseller-th.example%2Funiversity%2Fessay%3Fknowledge_id%3D8345780184729361%26default_language%3Dth%26identity%3D1",
        "PH" to "ttseller://webview?url=https%3A%2F%2Fseller-ph.example%2Funiversity%2Fessay%3Fknowledge_id%3D1487789288998658%26default_language%3Den%26identity%3D1",
        "SG" to "ttseller://webview?url=https%3A%2F%2Fseller-sg.example%2Funiversity%2Fessay%3Fknowledge_id%3D8212574139483906%26role%3D1%26course_type%3D1%26from%3Dsearch%26identity%3D1",
        "US" to "ttseller://webview?url=https%3A%2F%2Fseller-us.example%2Funiversity%2Fessay%3Fknowledge_id%3D7454760317110062%26default_language%3Den%26identity%3D1",
        "JP" to "ttseller://webview?url=https%3A%2F%2Fseller-jp.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D2721296228730641%26from%3Dpolicy",
        "UK" to "ttseller://webview?url=https%3A%2F%2Fseller-uk.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D7753824408209153%26from%3Dpolicy",
        "DE" to "ttseller://webview?url=https%3A%2F%2Fseller-de.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D7505449134360352%26from%3Dpolicy",
        "IT" to "ttseller://webview?url=https%3A%2F%2Fseller-it.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D8145389292209953%26from%3Dpolicy",
        "ES" to "ttseller://webview?url=https%3A%2F%2Fseller-es.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D8024848724133665%26from%3Dpolicy",
        "IE" to "ttseller://webview?url=https%3A%2F%2Fseller-ie.example%2Funiversity%2Fessay%3Fknowledge_id%3D8264827860829984%26identity%3D1",
        "FR" to "ttseller://webview?url=https%3A%2F%2Fseller-fr.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D7997189360486177%26from%3Dpolicy",
        "MX" to "ttseller://webview?url=https%3A%2F%2Fseller-mx.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D8273705420850961%26from%3Dpolicy",
        "BR" to "ttseller://webview?url=https%3A%2F%2Fseller-br.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D2583022047233809%26from%3Dpolicy",
    ),
    @SerializedName("guideline_url") val guidelineUrl: Map<String, String> = mapOf(
        "ID" to "ttseller://webview?url=https%3A%2F%2Fseller-id.example%2Funiversity%2Fessay%3Fknowledge_id%3D1536982430189328%26default_language%3Did%26identity%3D1",
        "MY" to "ttseller://webview?url=https%3A%2F%2Fseller-my.example%2Funiversity%2Fessay%3Fknowledge_id%3D7374147923511056%26default_language%3Den%26identity%3D1",
        "VN" to "ttseller://webview?url=https%3A%2F%2Fseller-vn.example%2Funiversity%2Fessay%3Fknowledge_id%3D8692722068424464%26default_language%3Dvn%26identity%3D1",
        "TH" to "ttseller://webview?url=https%3A%2F%2Fseller-th.example%2Funiversity%2Fessay%3Fknowledge_id%3D8345780184729361%26default_language%3Dth%26identity%3D1",
        "PH" to "ttseller://webview?url=https%3A%2F%2Fseller-ph.example%2Funiversity%2Fessay%3Fknowledge_id%3D1487789288998658%26default_language%3Den%26identity%3D1",
        "SG" to "ttseller://webview?url=https%3A%2F%2Fseller-sg.example%2Funiversity%2Fessay%3Fknowledge_id%3D8212574139483906%26role%3D1%26course_type%3D1%26from%3Dsearch%26identity%3D1",
        "US" to "ttseller://webview?url=https%3A%2F%2Fseller-us.example%2Funiversity%2Fessay%3Fknowledge_id%3D7454760317110062%26default_language%3Den%26identity%3D1",
        "JP" to "ttseller://webview?url=https%3A%2F%2Fseller-jp.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D2721296228730641%26from%3Dpolicy",
        "UK" to "ttseller://webview?url=https%3A%2F%2Fseller-uk.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D7753824408209153%26from%3Dpolicy",
        "DE" to "ttseller://webview?url=https%3A%2F%2Fseller-de.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D7505449134360352%26from%3Dpolicy",
        "IT" to "ttseller://webview?url=https%3A%2F%2Fseller-it.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D8145389292209953%26from%3Dpolicy",
        "ES" to "ttseller://webview?url=https%3A%2F%2Fseller-es.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D8024848724133665%26from%3Dpolicy",
        "IE" to "ttseller://webview?url=https%3A%2F%2Fseller-ie.example%2Funiversity%2Fessay%3Fknowledge_id%3D8264827860829984%26identity%3D1",
        "FR" to "ttseller://webview?url=https%3A%2F%2Fseller-fr.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D7997189360486177%26from%3Dpolicy",
        "MX" to "ttseller://webview?url=https%3A%2F%2Fseller-mx.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D8273705420850961%26from%3Dpolicy",
        "BR" to "ttseller://webview?url=https%3A%2F%2Fseller-br.example%2Funiversity%2Fessay%3Fidentity%3D1%26role%3D1%26knowledge_id%3D2583022047233809%26from%3Dpolicy",
    ),
    @SerializedName("features") val features: Set<String> = emptySet(),
    @SerializedName("star_prefetch_cnt") val starPrefetchCnt: Int = 100,
    @SerializedName("due_soon_interval_ms") val dueSoonIntervalMs: Long = 20L * 60 * 60 * 1000, // 毫秒, 20 小时
    @SerializedName("due_soon_interval_end_ms") val dueSoonIntervalEndMs: Long = 24L * 60 * 60 * 1000, // 毫秒, 24小时
    @SerializedName("expiring_dialog_interval_ms") val expiringDialogIntervalMs: Long = 24L * 60 * 60 * 1000, // 毫秒, 24小时
    @SerializedName("message_pull_to_make_up_delay") val messagePullToMakeUpDelay: Long = 3000L,   //延时3s开启补洞
    @SerializedName("search_days") val searchDays: Int = 30,
    @SerializedName("msg_translation_cache_expire_days") val msgTranslationCacheExpireDays: Long = 30,
    @SerializedName("lynx_template_url") val lynxTemplateUrl: Map<String, String> = mapOf("card" to "ttseller://lynxview?surl=https%3A%2F%2Fstatic-cdn3.example%2Fobj%2Fbyte-gurd-source-sg%2F184%2Fgecko%2Fresource%2Ffe_seller_lynx_im_card%2Fcard%2Ftemplate.js&hide_nav_bar=1&channel=fe_seller_lynx_im_card&show_error=1&show_loading=0&disableBounces=1&hide_source=1&firstVerify=true&trans_status_bar=1&container_bgcolor=F5F6F7&share_group=1&bundle=card%2Ftemplate.js&bid=seller_app_im_lynx_card"),
    /** 多久自动获取IM config(s) */
    @SerializedName(value = "update_interval_sec") val updateIntervalSec: Int = 30,
)
