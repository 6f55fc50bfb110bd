/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), a banner pager library not served
 * by Maven Central. Told the position of a tapped banner page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
