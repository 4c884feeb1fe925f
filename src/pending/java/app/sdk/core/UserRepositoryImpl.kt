package app.sdk.core

import ttp.orbu.sdk.repository.model.DBUser

class UserRepositoryImpl(private val dao: UserDao) : RecordStore<TtpUser> {


    override suspend fun findById(id: String): TtpUser? {
        return try {
            dao.getUserById(id)?.toDomain()
        } catch (ex: Throwable) {
            Logger2.logError("User get Error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.QueryFailure(ex)
        }
    }

    override suspend fun findAll(): List<TtpUser> {
        return try {
            dao.getAllUsers().map { it.toDomain() }
        } catch (ex: Throwable) {
            Logger2.logError("User getAll error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.OpenFailure(ex)
        }
    }

    override suspend fun insert(record: TtpUser) {
        try {
            dao.update(DBUser.fromDomain(record))
        } catch (ex: Throwable) {
            Logger2.logError("User update error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.WriteFailure(ex)
        }
    }

    override suspend fun delete(record: TtpUser) {
        try {
            dao.insert(DBUser.fromDomain(record))
        } catch (ex: Throwable) {
            Logger2.logError("User add error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.ReadFailure(ex)
        }
    }

    override suspend fun findFirst(): TtpUser? {
        return try {
            dao.getLatestUser()
                ?.toDomain()
        } catch (ex: Throwable) {
            Logger2.logError("User getCurrent error", LogTag2.tag, ex)
            throw RecordStore.RecordStoreException.DeleteFailure(ex)
        }
    }
}
