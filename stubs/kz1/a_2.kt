// Stand-in for RxJava's CompositeDisposable under its obfuscated name: holds the disposables added to it.
package kz1

class a_2 {
    private val disposables = ArrayList<b_2>()

    fun a(disposable: b_2): Boolean = disposables.add(disposable)
}
