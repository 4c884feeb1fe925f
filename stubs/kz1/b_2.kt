// Stand-in for RxJava's Disposable under its obfuscated name.
package kz1

interface b_2 {
    fun dispose()
}
