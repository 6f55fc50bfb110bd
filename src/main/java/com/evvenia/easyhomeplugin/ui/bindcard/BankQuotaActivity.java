/*
 * Displays a fixed table of per-bank limits that needs no network request. After the RecyclerView
 * and its adapter are set up, the embedded LIMIT_DATA JSON is parsed into BankQuotaBean rows and
 * handed to the adapter in a single setData call. The title bar's left image closes the screen
 * with finishWithAnim.
 */
package com.evvenia.easyhomeplugin.ui.bindcard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvitix.network.gson.JsonArray;
import com.melvitix.network.gson.JsonElement;
import com.melvitix.network.gson.JsonObject;
import com.melvitix.network.gson.JsonParser;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.adapter.BankQuotaListAdapter;
import com.evvenia.easyhomeplugin.core.bean.BankQuotaBean;

import java.util.ArrayList;
import java.util.List;

public class BankQuotaActivity extends IAPRootActivity {

    /**
     * Public, and assigned in initWidgetReference. converterData writes to it, so it must be
     * created before that call.
     */
    public BankQuotaListAdapter bankQuotaListAdapter;

    /**
     * Read by converterData in array order, so the order of entries here is the order of rows on
     * screen after the leading blank row. Each entry needs bank, and a dealLimit object with
     * aLimit and dayLimit. A missing key makes JsonObject.get return null, and the getAsString
     * call on it then fails. The same table also appears in BankListActivity.
     */
    private static final String LIMIT_DATA = "[\n" +
            "    {\n" +
            "        \"bankId\": \"0044\",\n" +
            "        \"bank\": \"工商银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0047\",\n" +
            "        \"bank\": \"农业银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"2千\",\n" +
            "            \"dayLimit\": \"1万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0046\",\n" +
            "        \"bank\": \"中国银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0045\",\n" +
            "        \"bank\": \"建设银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"10万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0081\",\n" +
            "        \"bank\": \"交通银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"2万\",\n" +
            "            \"dayLimit\": \"2万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0061\",\n" +
            "        \"bank\": \"邮储银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5千\",\n" +
            "            \"dayLimit\": \"5千\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0151\",\n" +
            "        \"bank\": \"光大银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"10万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0131\",\n" +
            "        \"bank\": \"中信银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5千\",\n" +
            "            \"dayLimit\": \"1万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0049\",\n" +
            "        \"bank\": \"浦发银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"0203\",\n" +
            "        \"bank\": \"兴业银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5万\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"5015\",\n" +
            "        \"bank\": \"上海银行\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5千\",\n" +
            "            \"dayLimit\": \"5万\"\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"bankId\": \"2008\",\n" +
            "        \"bank\": \"平安银行（含深发）\",\n" +
            "        \"sex\": \"借记卡\",\n" +
            "        \"dealLimit\": {\n" +
            "            \"aLimit\": \"5千\",\n" +
            "            \"dayLimit\": \"5千\"\n" +
            "        }\n" +
            "    }\n" +
            "]";

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bank_quota;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().showLeftImageView();
        getTitleBarView().setCenterTitleText("银行限额规定");
        getTitleBarView().showCenterTitle();

        // The listener is set directly on the left image view, so every click on it closes the
        // screen without any id check.
        getTitleBarView().getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    @Override
    protected void initWidgetReference() {

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Uses the default LinearLayoutManager orientation and adds no item decoration, unlike the
        // bank list screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bankQuotaListAdapter = new BankQuotaListAdapter();
        recyclerView.setAdapter(bankQuotaListAdapter);

        // Called last because it needs bankQuotaListAdapter already created. It fills the list
        // synchronously during setup.
        converterData();
    }

    private void converterData() {
        // The table is parsed on every call. A malformed edit to LIMIT_DATA therefore fails here
        // while the screen is being set up.
        JsonArray limitJsonArray = new JsonParser().parse(LIMIT_DATA).getAsJsonArray();
        List<BankQuotaBean> list = new ArrayList<>();
        // An empty BankQuotaBean with no bank or limits goes first, so table entry i lands at list
        // index i + 1. With the 12 entries here, the adapter receives 13 items.
        list.add(new BankQuotaBean());
        for (JsonElement json : limitJsonArray) {
            BankQuotaBean bankQuotaEvent = new BankQuotaBean();
            // Only bank, aLimit and dayLimit are copied. For example, the second entry becomes a
            // bean with aLimit "2千" and dayLimit "1万".
            bankQuotaEvent.setBank(json.getAsJsonObject().get("bank").getAsString());
            JsonObject limitJsonObject = json.getAsJsonObject().get("dealLimit").getAsJsonObject();
            bankQuotaEvent.setaLimit(limitJsonObject.get("aLimit").getAsString());
            bankQuotaEvent.setDayLimit(limitJsonObject.get("dayLimit").getAsString());
            list.add(bankQuotaEvent);
        }
        // The whole list, blank first row included, goes to the adapter in one call once every
        // table entry has been converted.
        bankQuotaListAdapter.setData(list);
    }
}
