/*
 * Fills a list widget with the second-level catalogs. Each row is inflated from
 * item_filter_catalog once, then reused through the holder kept in its tag, so recycled rows skip
 * findViewById.
 */
package com.talvario.malllib.decoration.createbrandlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.SubListBean

/**
 * Rows of the second-level catalog filter: one sub-catalog name per row.
 */
class FilterBCataLogAdapter(val context: Context, val list: List<SubListBean>) : BaseAdapter() {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        // position must be in 0 until size; list[position] throws for anything else.
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is the position, so it does not follow an item when the list changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            // attachToRoot is false because the list widget adds the returned row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_filter_catalog, parent, false)
            holder = ViewHolder()
            holder.text_filter = view.findViewById(R.id.text_filter) as TextView
            view.tag = holder
        } else {
            view = convertView
            // A recycled row always carries the holder set when it was inflated.
            holder = view.tag as ViewHolder
        }
        // If text_filter is null, the safe call skips setting the text.
        holder.text_filter?.text = list[position].name
        return view
    }
}
