// Stand-in for Anko (org.jetbrains.anko, not on the registry): Context.startActivity<T>() as called here (no extras).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
