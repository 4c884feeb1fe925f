/*
 * Declares an empty profile interface with no members to implement.
 */
package com.bytedance.android.starship.solaria.profile

interface IStarshipSolariaProfile {
}
