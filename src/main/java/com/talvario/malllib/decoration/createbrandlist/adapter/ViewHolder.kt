/*
 * Holds one optional TextView reference, text_filter, null until assigned.
 */
package com.talvario.malllib.decoration.createbrandlist.adapter

import android.widget.TextView

class ViewHolder {
    var text_filter: TextView? = null
}
