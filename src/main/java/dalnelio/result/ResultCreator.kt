package dalnelio.result

/** The base of a bridge method's result model: names the fields the method answers with. */
abstract class ResultCreator {
    open fun provideResultList(): List<String> = emptyList()

    fun create(): List<String> = provideResultList()
}
