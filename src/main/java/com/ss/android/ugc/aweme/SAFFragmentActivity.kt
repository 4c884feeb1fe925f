/*
 * An open AppCompatActivity subclass that adds no behavior of its own.
 */
package com.ss.android.ugc.aweme

import androidx.appcompat.app.AppCompatActivity

open class SAFFragmentActivity : AppCompatActivity()
