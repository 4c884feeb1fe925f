package predecode

/** A business's template pre-decoding, registered under its [bizName], with the most templates it keeps. */
class PreDecodeConfig(var bizName: String = "") {
    var maxCacheSize: Int = 8
}
