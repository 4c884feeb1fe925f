package app.shop.state

/**
 *页面loading状态
 */
enum class LoadingState{
    LOADING,//正在加载
    SUCCESS,//加载完成
    FAIL//加载失败
}
