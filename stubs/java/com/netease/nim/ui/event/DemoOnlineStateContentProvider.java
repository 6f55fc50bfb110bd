/*
 * Stand-in for the NetEase IM demo's online-state texts (com.netease.nim.ui.event), handed to the
 * UI kit.
 */
package com.netease.nim.ui.event;

import com.netease.nim.uikit.OnlineStateContentProvider;

public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
}
