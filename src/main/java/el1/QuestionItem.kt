package el1

import com.bytedance.tts.pigeon.model.Question
import diff.DiffableItem

/** A question of a greeting card's list (CardGreetingMessageCell), shown by QuestionCell. */
data class QuestionItem(val question: Question) : DiffableItem
