/*
 * A reflective property reference to SearchState.questionItemList, whose get casts the receiver to
 * SearchState and returns that list.
 */
package com.selralin.seller.business.feedback.search

import kotlin.jvm.internal.PropertyReference1Impl
import search.state.SearchState

internal object QuestionItemListAccessor : PropertyReference1Impl(
    SearchState::class.java,
    "questionItemList",
    "getQuestionItemList()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a SearchState makes this cast throw.
        return (receiver as SearchState).questionItemList
    }
}
