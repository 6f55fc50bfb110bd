/*
 * Stand-in for the NetEase IM UI kit's one-to-one chat screen
 * (com.netease.nim.uikit.session.activity.P2PMessageActivity), opened by NimUIKit.startP2PSession.
 * Built in code: the contact as the title, the session's messages from the message service
 * stand-in (MsgService), a text box and a send button. Showing the session reads it, which clears
 * its unread count.
 */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class P2PMessageActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";

    private String account;
    private ArrayAdapter<String> adapter;
    private EditText input;

    public static void start(Context context, String contactId) {
        Intent intent = new Intent(context, P2PMessageActivity.class).putExtra(EXTRA_ACCOUNT, contactId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText(account);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && NIMClient.getService(MsgService.class).sendMessage(account, text)) {
                    input.setText("");
                    refresh();
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        MsgService service = NIMClient.getService(MsgService.class);
        service.clearUnreadCount(account);
        adapter.clear();
        for (IMMessage message : service.queryMessages(account)) {
            adapter.add((account.equals(message.getFromAccount()) ? account : "我") + "：" + message.getContent());
        }
        adapter.notifyDataSetChanged();
    }
}
