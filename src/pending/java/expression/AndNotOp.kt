package expression

object AndNotOp : BinaryOperator {
    override fun evaluate(
        left: Value,
        right: Value,
    ): Any = compare(true, false, left, right)
}
