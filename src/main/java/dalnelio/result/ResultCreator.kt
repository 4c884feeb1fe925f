package dalnelio.result

/**
 * The base of a bridge method's result model: names the fields the method answers with. The
 * models name that list under several names; each default hands on to the next.
 */
abstract class ResultCreator {
    open fun provideResultList(): List<String> = provideResultKeys()

    open fun provideResultKeys(): List<String> = resultKeys()

    open fun resultKeys(): List<String> = provideParamList()

    open fun provideParamList(): List<String> = provideParamNames()

    open fun provideParamNames(): List<String> = emptyList()

    fun create(): List<String> = provideResultList()
}
