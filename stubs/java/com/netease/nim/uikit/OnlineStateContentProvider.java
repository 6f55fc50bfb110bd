/*
 * Stand-in for the UI kit's source of online-state texts (com.netease.nim.uikit). The stand-in
 * shows no online state and calls nothing on it.
 */
package com.netease.nim.uikit;

public interface OnlineStateContentProvider {
}
