/*
 * Groups a named catalog entry with its non-null list of sub-entries.
 */
package com.talvario.malllib.decoration.createbrandlist.entity

class CataLogsBean(val name: String, val id: String, val key: String, val subList: List<SubListBean>)
