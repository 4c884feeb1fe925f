package app.codes

/**
 * The codes run from 1 to 13 in declaration order.
 */
enum class ModuleType private constructor(private val value: Int) {
    Module_Inspiration(1), //1，灵感
    Module_BenchmarkAccount(2), //2，对标账号
    Module_Songs(3), //3，歌曲
    Module_Hashtags(4), //4，热门标签
    Module_Template(5), //5，模版
    Module_AutoGenerate(6), //6，自动生成
    Module_Tips(7), //7，课程
    Module_ContentData(8), //8，数据
    Module_TikTok(9), //9，TT账号
    Module_Academy(10), //10，达人学苑
    Module_Live_Highlight(11), //11,直播高光
    Module_PreCheck(12), //12,预审
    Module_FashionTryOn(13), //13,换装
    ;

    /**
     * This is the only enum here that exposes its code.
     */
    fun getValue(): Int {
        return value
    }
}
