package expression

object NullCheckOp : UnaryOperator {
    override fun evaluate(param: Value): Any = Result.success(
        param == NullType,
    )
}
