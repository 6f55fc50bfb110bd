/*
 * Checks that the IM client is configured once the app has started, and that it logs in as the
 * member who opens the Mine tab. It then drives a one-to-one chat opened through the home service:
 * a received message is shown and marked read, and a typed reply is added to the list and becomes
 * the recent contact's content. Each test starts logged out after AppTest's reset, so the login
 * happens inside the test through MineTest.openMine.
 */
package com.netease.nim.sdk;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nim.ui.config.preference.Preferences;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.mall.mine.MineTest;
import com.talvario.router.common.Service;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IMClientTest extends AppTest {

    @Test
    public void startsWithTheAppAndLogsInWithTheMember() {
        assertEquals("the app's notifications open the main screen", MainActivity.class,
                NIMClient.getOptions().statusBarNotificationConfig.notificationEntrance);
        assertNotNull("the UI kit is set up", NimUIKit.getContext());
        assertEquals("有新消息", NIMClient.getStrings().status_bar_ticker_text);
        // This check must run before openMine, because openMine also logs member 10001 in to IM.
        assertEquals("nobody is logged in to IM before the member logs in", null, NIMClient.getCurrentAccount());

        MineTest.openMine("10001");
        assertTrue(IMClient.isLogin());
        // The IM account is the member's jMemberId itself, and Preferences stores the same value.
        assertEquals("10001", NIMClient.getCurrentAccount());
        assertEquals("10001", Preferences.getUserAccount());
    }

    @Test
    public void showIMOpensTheChatWithThatAccount() {
        MainActivity main = MineTest.openMine("10001");
        MsgService messages = NIMClient.getService(MsgService.class);
        // The message arrives before the chat opens, so the zero unread count checked after setup
        // shows that opening the chat marked it read.
        messages.receiveMessage("dealer-7", "沙发今天可以发货", null);

        Service.getHomeService().showIM(main, "dealer-7");
        // showIM only starts an activity from main, so the intent is read from main's shadow and
        // then built the way the system would build it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), intent.getComponent().getClassName());
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        assertEquals(0, messages.getTotalUnreadCount());
        // Each item reads as sender, a full-width colon, then the text; the member's own messages
        // use the sender "我", as the step below shows.
        assertEquals(List.of("dealer-7：沙发今天可以发货"), shown(chat));

        // find returns the first EditText and the first Button in traversal order, so this relies
        // on the chat layout putting the input and the send button first.
        find(chat.getWindow().getDecorView(), EditText.class).setText("好的，谢谢");
        find(chat.getWindow().getDecorView(), Button.class).performClick();
        assertEquals(List.of("dealer-7：沙发今天可以发货", "我：好的，谢谢"), shown(chat));
        assertEquals("好的，谢谢", messages.queryRecentContacts().get(0).getContent());
    }

    /**
     * Reads the items through String.valueOf, so the result depends on each adapter item's
     * toString producing the "sender：text" form; an empty list yields an empty result.
     */
    private static List<String> shown(P2PMessageActivity chat) {
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return items;
    }
}
