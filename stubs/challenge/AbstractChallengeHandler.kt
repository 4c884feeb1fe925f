// Stand-in for the verification SDK's challenge handler base.
package challenge

abstract class AbstractChallengeHandler : ChallengeHandler
