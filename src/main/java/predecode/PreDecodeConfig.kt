package predecode

/** A business's template pre-decoding, registered under its [bizName]. */
class PreDecodeConfig(val bizName: String)
