package app.codes

/**
 * Codes 1 to 3 name where the data came from.
 */
enum class DataSource private constructor(private val value: Int) {
    URLData(1), //外链传递的数据
    User(2), //用户手输的数据
    PDP(3) //pdp信息
}
