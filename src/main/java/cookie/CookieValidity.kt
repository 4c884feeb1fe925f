package cookie

import android.text.TextUtils

/** A cookie is valid when it has an expiry, a version and a name, and the expiry lies in the future. */
public fun Cookie.isValid(): Boolean {
    val expire = getAttributes().expire
    val version = getAttributes().version
    val name = getName()

    // TextUtils.isEmpty treats null and an empty version alike.
    if (expire == null || TextUtils.isEmpty(version)) {
        return false
    }

    if (TextUtils.isEmpty(name)) {
        return false
    }

    // Expire is read as epoch milliseconds; a value equal to the current time counts as expired.
    return expire.toLong() > System.currentTimeMillis()
}
