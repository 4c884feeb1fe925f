/*
 * Binds AbsQuestionCell to SearchQuestionItem, adding no behavior of its own.
 */
package com.selralin.seller.business.feedback.search.cell

import com.selralin.seller.business.feedback.cell.AbsQuestionCell
import search.SearchQuestionItem

class SearchQuestionCell : AbsQuestionCell<SearchQuestionItem>()
