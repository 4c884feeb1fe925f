// Stand-in for the captcha SDK's challenge config: the decision config string of one challenge.
package decision

class ChallengeConfig(val decisionConf: String)
