/*
 * MCC and MNC parameter whose every call returns an empty string.
 */
package app.common

/**
 * 空的mcc+mnc
 */
class EmptyMccMncParam : MccMncParam {
    override fun get(): String {
        return ""
    }

}
