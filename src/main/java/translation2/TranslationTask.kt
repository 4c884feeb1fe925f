package translation2

//作为翻译的输入结构，每个代表一次翻译
data class TranslationTask(val msgId: String, val originText: List<String>)
