package app.shop.state

//注册时验证出错数据
class MessageError(
    var code: Int?,
    var message: String?
)
