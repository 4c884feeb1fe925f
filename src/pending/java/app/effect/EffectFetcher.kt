/*
 * Fetchable that holds an EffectConfig and declares no other members.
 */
package app.effect

import cache.transform.EffectConfig

class EffectFetcher(private val effectConfig: EffectConfig) : Fetchable {

}
