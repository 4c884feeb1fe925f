package storage

/** A named key-value repository of the app's store: the Keva repository under the name IStore gives it. */
typealias StorageRepo = com.bytedance.keva.Keva
