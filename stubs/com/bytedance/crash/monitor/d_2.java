// Stand-in for the crash SDK's monitor start data (its letter name d_2): the data a monitor is made with, only handed on.
package com.bytedance.crash.monitor;

public class d_2 {
}
