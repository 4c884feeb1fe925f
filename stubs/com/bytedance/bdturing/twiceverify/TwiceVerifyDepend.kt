// Stand-in for the captcha SDK's second-verification dependency (looked up from the registry and handed to the config).
package com.bytedance.bdturing.twiceverify

interface TwiceVerifyDepend
