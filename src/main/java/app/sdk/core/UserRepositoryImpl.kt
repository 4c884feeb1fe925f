package app.sdk.core

import ttp.orbu.sdk.repository.model.DBUser

internal class UserRepositoryImpl(private val dao: UserDao) : RecordStore {


    override suspend fun findById(userId: String?): TtpUser? {
        return try {
            // When the DAO finds no row, null passes through without conversion.
            dao.getUserById(userId)?.toDomain()
        } catch (ex: Throwable) {
            Logger2.logError("User get Error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.QueryFailure(ex)
        }
    }

    override suspend fun findAll(): List<TtpUser> {
        return try {
            // Each row is converted one by one; a failure while converting any single row fails
            // the whole call.
            dao.getAllUsers().map { it.toDomain() }
        } catch (ex: Throwable) {
            Logger2.logError("User getAll error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.OpenFailure(ex)
        }
    }

    override suspend fun insert(user: TtpUser) {
        try {
            // The conversion to a database row sits inside the try block, so its failures are
            // wrapped too.
            dao.update(DBUser.fromDomain(user))
        } catch (ex: Throwable) {
            Logger2.logError("User update error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.WriteFailure(ex)
        }
    }

    override suspend fun delete(user: TtpUser) {
        try {
            dao.insert(DBUser.fromDomain(user))
        } catch (ex: Throwable) {
            Logger2.logError("User add error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.ReadFailure(ex)
        }
    }

    override suspend fun findFirst(): TtpUser? {
        return try {
            // Returns null when the DAO yields no row.
            dao.getLatestUser()
                ?.toDomain()
        } catch (ex: Throwable) {
            Logger2.logError("User getCurrent error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.DeleteFailure(ex)
        }
    }
}
