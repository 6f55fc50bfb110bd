/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), a banner pager library not served
 * by Maven Central. Gives the banner a Holder for each page it makes.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
