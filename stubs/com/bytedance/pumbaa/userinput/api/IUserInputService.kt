// Stand-in for the privacy SDK's user input monitor service interface: none is loaded here, so the
// Ixnevik service finds none to start.
package com.bytedance.pumbaa.userinput.api

import app.proxy.CommonProxy
import com.bytedance.ixnevik.base.ICommonService
import config4.UserInputConfig

interface IUserInputService : ICommonService<CommonProxy, UserInputConfig, Unit>
