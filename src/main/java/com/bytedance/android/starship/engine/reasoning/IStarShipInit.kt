/*
 * Declares an empty interface that StarshipInitEmptyService implements without adding members.
 */
package com.bytedance.android.starship.engine.reasoning

interface IStarShipInit
