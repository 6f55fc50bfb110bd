/*
 * Stand-in for the NetEase IM demo's recent-sessions screen (com.netease.nim.ui.main.activity).
 * It lists the sessions the IM stand-in (MsgService) holds, newest first, with each contact's last
 * message and unread count; tapping a session opens its chat (NimUIKit.startP2PSession), which
 * reads it.
 */
package com.netease.nim.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentSessionListActivity extends Activity {
    private final List<RecentContact> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static void start(Context context) {
        Intent intent = new Intent(context, RecentSessionListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("消息");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        emptyView = new TextView(this);
        emptyView.setText("暂无消息");
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(padding, padding, padding, padding);
        root.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NimUIKit.startP2PSession(RecentSessionListActivity.this, contacts.get(position).getContactId());
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        contacts.clear();
        contacts.addAll(NIMClient.getService(MsgService.class).queryRecentContacts());
        adapter.clear();
        for (RecentContact contact : contacts) {
            String unread = contact.getUnreadCount() > 0 ? "（" + contact.getUnreadCount() + "条未读）" : "";
            adapter.add(contact.getContactId() + unread + "\n" + (contact.getContent() == null ? "" : contact.getContent()));
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
