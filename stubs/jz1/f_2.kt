// Stand-in for RxJava's Observable under its obfuscated name: the type only.
package jz1

abstract class f_2<T>
