package app.conversation2

//统一定义接口落地请求结果
enum class ResultCode(val status: Int) {
    /**
     * The status number is the code value; keep the numbers stable when adding entries.
     */
    SUCCESS(0), //请求成功
    PERMISSION(1), //登录态问题
    NETWORK(2), //网络问题
    ERROR(3), //接口错误 或和预期不一致
}
