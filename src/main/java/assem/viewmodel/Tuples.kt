package assem.viewmodel

// The values a multi-property subscription watches, compared as one to tell a change.
data class ResultState1<out A>(val a: A)

data class Pair2<out A, out B>(val a: A, val b: B)

data class ResultState3<out A, out B, out C>(val a: A, val b: B, val c: C)

data class Quad<out A, out B, out C, out D>(val a: A, val b: B, val c: C, val d: D)

data class Quint<out A, out B, out C, out D, out E>(val a: A, val b: B, val c: C, val d: D, val e: E)
