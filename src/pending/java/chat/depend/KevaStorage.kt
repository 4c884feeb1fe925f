/*
 * Passes key-value storage calls straight through to Keva, resolving the named repo with
 * Keva.getRepo on every call instead of holding repo handles. The JustDisk variants forward to
 * Keva's same-named disk methods, and clearing, erasing, reading and writing all act on whichever
 * repo name the caller supplies.
 */
package chat.depend

import com.bytedance.keva.Keva
import u00.KevaRepo

class KevaStorage : KevaRepo {
    override fun clear(repoName: String) {
        Keva.getRepo(repoName).clear()
    }

    override fun getAll(repoName: String): Map<String, *> {
        return Keva.getRepo(repoName).all
    }

    override fun storeStringJustDisk(repoName: String, key: String, value: String?) {
        Keva.getRepo(repoName).storeStringJustDisk(key, value)
    }

    override fun getString(repoName: String, key: String, defaultValue: String?): String {
        return Keva.getRepo(repoName).getString(key, defaultValue)
    }

    override fun storeString(repoName: String, key: String, value: String?) {
        Keva.getRepo(repoName).storeString(key, value)
    }

    override fun getStringJustDisk(repoName: String, key: String, defaultValue: String?): String {
        return Keva.getRepo(repoName).getStringJustDisk(key, defaultValue)
    }

    override fun erase(repoName: String, key: String?) {
        Keva.getRepo(repoName).erase(key)
    }

}
