/*
 * Holds three non-null, read-only strings; CataLogsBean carries a list of these.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

class SubListBean(
    val name: String,
    val id: String,
    val key: String
)
