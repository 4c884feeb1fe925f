package app.shop.state

//注册完成后的店铺状态数据
class ReasonError(
    var errorCode: Int?,
    var errorReason: String?
)
