/*
 * Lists ticket channels by code. The hundreds digit groups them: 1xx webform, 2xx email, 300 IM,
 * 400 call, and 50x outbound.
 */
package ticket2

/**
 * Outbound codes start at 501, and there is no 500 entry. Each channel's variants share its
 * hundreds digit, for example EMAIL 200 and EMAIL_SESSION 201.
 */
enum class TicketChannel(private val value: Int) {
    /**
     * Webform（页面表单渠道）
     */
    WEBFORM(100),

    /**
     * Webform（邮件）
     */
    WEBFORM_EMAIL(101),

    /**
     * Webform（页面表单）转会话
     */
    WEBFORM_SESSION(102),

    /**
     * Webform（反馈页面表单）渠道
     */
    WEBFORM_FEEDBACK(103),

    /**
     * email(邮件)渠道
     */
    EMAIL(200),

    /**
     * Email（邮件）转会话
     */
    EMAIL_SESSION(201),

    /**
     * IM（即时消息）渠道
     */
    IM(300),

    /**
     * CALL 呼入工单
     */
    CALL(400),

    /**
     * 主动外呼工单创建渠道（来自工单中心）
     */
    OUTBOUND_TICKET_CENTER(501),

    /**
     * 主动外呼工单创建渠道（来自外呼中心）
     */
    OUTBOUND_CALL(502),

    /**
     * 主动外呼工单创建渠道（来自外呼邮件建单）
     */
    OUTBOUND_EMAIl(503),

    /**
     * 主动外呼工单创建渠道（来自外呼短信建单）
     */
    OUTBOUND_SMS(504)
}
