/*
 * Callback that reports the index of a newly selected child tab.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

interface TabChangeListener {

    /**
     * 子Tab切换监听器
     */
    fun tabChanged(index: Int)
}
