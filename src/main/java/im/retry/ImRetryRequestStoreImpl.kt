/*
 * Implements the retry request store by passing each call straight to RetryRequestDao and
 * returning its result unchanged, so persistence, ordering and failure behaviour all come from the
 * DAO.
 */
package im.retry

import app.im.dao.RetryRequestDao
import com.bytedance.im.core.proto.CommonRequest

class ImRetryRequestStoreImpl(
    private val imRetryRequestDao: RetryRequestDao
) : ImRetryRequestStore {

    override fun deleteRequest(requestId: String): Boolean  {
        return imRetryRequestDao.deleteRequest(requestId)
    }

    override fun getRequestCount(): Int {
        return imRetryRequestDao.count()
    }

    override fun updateInsertionTime(requestId: String, newInsertionTime: Long): Boolean {
        return imRetryRequestDao.updateInsertionTime(requestId, newInsertionTime)
    }

    override fun getNextRetryRequest(): RetryRequestWrapper? {
        return imRetryRequestDao.getRetryRequestStore()
    }

    override fun saveRequest(requestId: String, request: CommonRequest, now: Long): Boolean {
        // The same now value is passed as both insertion time and create time, so a freshly saved
        // request starts with the two times equal.
        return imRetryRequestDao.insertRequest(requestId, request, now, now)
    }

    override fun discardRequest(requestId: String): Boolean {
        // Uses the same DAO delete as deleteRequest, so discarding and deleting behave identically
        // here.
        return imRetryRequestDao.deleteRequest(requestId)
    }

    override fun recordFailedAttempt(requestId: String): Boolean {
        return imRetryRequestDao.incrementRetryCount(requestId)
    }

    override fun deleteRequests(requestIds: List<String>): Boolean {
        return imRetryRequestDao.deleteRequests(requestIds)
    }
}
