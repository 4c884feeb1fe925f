// Stand-in for the permission SDK: the headless fragment that asks for permissions.
package com.bytedance.ies.powerpermissions

import androidx.fragment.app.Fragment

open class FakeFragment : Fragment()
