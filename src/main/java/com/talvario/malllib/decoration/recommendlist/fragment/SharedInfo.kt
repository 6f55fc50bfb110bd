/*
 * Holds share details: link, name, cover, content text, and a decoration-binding flag that
 * defaults to false.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

data class SharedInfo(var url: String?,var name : String?,var cover :String?,var content: String?,var isBindDecoration: Boolean = false)
