/*
 * Assigns each age bracket a fixed integer code, 1 through 5, youngest bracket first.
 */
package app.codes

enum class AgeGroup private constructor(private val value: Int) {
    LESS_FOURTEEN(1),  //<14
    FIFTEEN_SEVENTEEN(2), //15-17
    EIGHTEEN_TWETYFOUR(3), //18-24
    TWENTYFIVE_THIRTYFOUR(4), //25-34
    GREATER_THIRTYFIVE(5) //>35

}
