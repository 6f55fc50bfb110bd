/*
 * Extension functions launch the given class from an Activity or BaseFragment, putting the
 * optional Bundle under the extra key "bundle".
 */
package com.talvario.malllib.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.evrinex.talvario.shared.framework.fragment.BaseFragment

fun <T> Activity.start(clazz: Class<T>, bundle: Bundle? = null){
    val intent = Intent(this, clazz)
    intent.putExtra("bundle", bundle)
    startActivity(intent)
}

/**
 * Launching goes through the fragment's host activity.
 */
fun <T> BaseFragment.start(clazz: Class<T>, bundle: Bundle? = null){
    val intent = Intent(activity, clazz)
    intent.putExtra("bundle", bundle)
    activity.startActivity(intent)
}
