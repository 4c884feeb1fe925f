package op1

/**
 * What a page of the help list hands the question cells of its list: the position of its topic.
 */
data class QuestionViewState(val position: Int)
