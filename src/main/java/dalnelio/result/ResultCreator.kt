package dalnelio.result

/**
 * The base of a bridge method's result model: names the fields the method answers with. The
 * models name that list under three names; each default hands on to the next.
 */
abstract class ResultCreator {
    open fun provideResultList(): List<String> = provideResultKeys()

    open fun provideResultKeys(): List<String> = resultKeys()

    open fun resultKeys(): List<String> = emptyList()

    fun create(): List<String> = provideResultList()
}
