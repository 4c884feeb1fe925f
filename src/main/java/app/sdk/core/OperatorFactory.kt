package app.sdk.core

import config3.GeneralConfig
import config3.OrbuCodeConfig
import kotlinx.coroutines.Deferred
import ttp.orbu.sdk.requestvalidator.Request

object OperatorFactory {
    /**
     * Maps each rule type to its instruction; only the sample, log, bucket and property rules
     * receive more than the operands.
     */
    fun RuleType.createOperator(
        operands: List<UInt>,
        bucketHandler: KeyValueStore,
        traceCallback: Lazy<Deferred<TtpUser?>>?,
        user: TtpUser?,
        config: GeneralConfig,
        orbuCodeConfig: OrbuCodeConfig,
        campaigns: CampaignStore?,
        records: RecordStore?,
        sampleBuffer: ItemList<Request>
    ): Instruction = when (this) {
        RuleType.BlockStart -> ApiLevelOperator(operands)
        RuleType.BlockEnd -> BlockEndOperation(operands)
        RuleType.CallBlock -> CallBlockOperation(operands)
        RuleType.Debugger -> DebuggerOperation(operands)
        RuleType.HostCheck -> HostCheckOperator(operands)
        RuleType.SchemeCheck -> SchemeCheckRule(operands)
        RuleType.HasPort -> HasPortRule(operands)
        RuleType.PortCheck -> PortCheckOperation(operands)
        RuleType.HasUser -> HasUserRule(operands)
        RuleType.UserCheck -> UserCheckRule(operands)
        RuleType.HasPassword -> PasswordRule(operands)
        RuleType.PasswordCheck -> PasswordCheckOperation(operands)
        RuleType.HasPath -> HasPathRule(operands)
        RuleType.PathCheck -> PathOperand(operands)
        RuleType.HasFragment -> FragmentCheckOperator(operands)
        RuleType.FragmentCheck -> FragmentCheckInstruction(operands)
        RuleType.HasQuery -> HasQueryInstruction(operands)
        RuleType.HasQueryParam -> HasQueryParamCheck(operands)
        RuleType.QueryParamCount -> QueryParamCountOperation(operands)
        RuleType.QueryParamCheck -> QueryParamCheckOperation(operands)
        RuleType.MethodCheck -> HttpMethodCheck(operands)
        RuleType.HasBody -> BodyOperation(operands)
        RuleType.HasHeader -> HasHeaderRule(operands)
        RuleType.HeaderCheck -> HeaderCheckExpression(operands)
        RuleType.HasCookies -> CookiesRule(operands)
        RuleType.HasCookieName -> HasCookieNameCondition(operands)
        RuleType.CookieCheck -> CookieCheckInstruction(operands)
        RuleType.HasProperty -> HasPropertyOperator(operands, traceCallback)
        RuleType.PropertyCheck -> RemotePropertyCheck(operands, traceCallback)
        RuleType.HasKey -> HasKeyInstruction(operands)
        RuleType.KeyCheck -> KeyCheckInstruction(operands)
        // The remote olderVersionEnabled flag chooses which sampling implementation is used, and
        // that choice is made each time an operator is created.
        RuleType.Sample -> {
            if (RemoteConfig.instance.olderVersionEnabled) {
                // When campaigns are missing, the shorter constructor is used, relying on the
                // instruction's own defaults.
                if (campaigns != null) {
                    SampleInstruction2(operands, bucketHandler, campaigns, traceCallback, sampleBuffer)
                } else {
                    SampleInstruction2(operands, bucketHandler, buffer = sampleBuffer)
                }
            } else {
                // The newer sampler takes the full form only when both campaigns and records are
                // present; if either is missing, both are left out.
                if (campaigns != null && records != null) {
                    SampleInstruction(operands, bucketHandler, campaigns, records, config, orbuCodeConfig, sampleBuffer)
                } else {
                    SampleInstruction(
                        operands, bucketHandler, generalConfig = config, orbuCodeConfig = orbuCodeConfig,
                        buffer = sampleBuffer
                    )
                }
            }
        }

        RuleType.BucketConfig -> BucketConfigOperator(operands, bucketHandler)
        RuleType.Log -> {
            // Logging always gets the trace callback, user and configs; campaigns are added only
            // when present.
            if (campaigns != null) {
                LogInstruction(operands, bucketHandler, traceCallback, user, config, orbuCodeConfig, campaigns)
            } else {
                LogInstruction(operands, bucketHandler, traceCallback, user, config, orbuCodeConfig)
            }
        }

        RuleType.MatchKeySubset -> MatchKeySubsetInstruction(operands)
        RuleType.HostCIDRCheck -> HostCidrCheckInstruction(operands)
    }
}
