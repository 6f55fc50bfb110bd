/*
 * Shows the banks a card can be bound to. On setup it builds a vertical RecyclerView, requests the
 * bank list from the server, and fills the adapter once the response parses. Before the rows reach
 * the adapter, each server entry whose bankId matches an entry in the embedded LIMIT_DATA table
 * gets its single and daily limit text from that table. A mask dialog covers the screen while the
 * request runs, a failed request shows an alert whose confirm closes the screen, and requests tied
 * to this activity are cancelled on destroy.
 */
package com.evvenia.easyhomeplugin.ui.bindcard;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.network.gson.Gson;
import com.melvitix.network.gson.JsonArray;
import com.melvitix.network.gson.JsonElement;
import com.melvitix.network.gson.JsonObject;
import com.melvitix.network.gson.JsonParser;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.adapter.BankListAdapter;
import com.evvenia.easyhomeplugin.core.bean.BankBean;
import com.evvenia.easyhomeplugin.utils.AlertUtil;

import java.util.List;
import java.util.Map;

public class BankListActivity extends IAPRootActivity implements View.OnClickListener {

    private RecyclerView rvBankList;
    /**
     * Created in initWidgetReference before the request starts. The success callback writes
     * straight into it, so it must exist before qryBankList runs.
     */
    private BankListAdapter adapter;

    /**
     * Fixed JSON array of limit rules keyed by bankId. Each entry's dealLimit object holds aLimit,
     * copied into the single limit, and dayLimit, copied into the daily limit, as display text
     * rather than numbers. Every entry must keep bankId and dealLimit with both keys, because a
     * missing key makes JsonObject.get return null and the following getAsString call fails. The
     * same table also appears in BankQuotaActivity.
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
        return R.layout.activity_bank_list;
    }

    /**
     * The left drawable's clicks go to this activity's onClick, which only reacts when the clicked
     * view's id is R.id.iv_left.
     */
    @Override
    protected void initTitleBarView() {
        //返回键
        getTitleBarView().setLeftDrawableOnClickListener(this);
        getTitleBarView().showLeftImageView();
        //设置标题
        getTitleBarView().setCenterTitleText("绑定银行卡");
        getTitleBarView().showCenterTitle();
    }

    @Override
    protected void initWidgetReference() {
        rvBankList = findViewById(R.id.rv_bank_list);
        adapter = new BankListAdapter();
        rvBankList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvBankList.addItemDecoration(new MyDecoration(this, RecyclerView.VERTICAL));
        rvBankList.setAdapter(adapter);

        // Runs last so the adapter is already attached when the success callback adds rows to it.
        qryBankList();
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id is ignored. This path closes with finish(), while the error alert
        // path closes with finishWithAnim().
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        }
    }

    /**
     * 获取可绑定的银行卡列表
     */
    private void qryBankList() {
        // Only page 1 with a page size of 200 is requested, and no later page is ever fetched, so
        // anything the server puts beyond that first page is not shown.
        Map<String, String> map = new ArrayMap<>();
        map.put("PageSize", "200");
        map.put("PageIndex", "1");
        // Both callbacks hide the mask as their first step, before any parsing, so an exception
        // while parsing in onSuccess happens with the mask already gone.
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestGet("BankMsgListQry.do", this, map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                hideMaskDialog();
                // When checkResponse rejects the response, or the bean or its list is null,
                // nothing reaches the adapter and this method shows no message.
                if (checkResponse(response)) {
                    BankBean bean = new Gson().fromJson(response.toString(), BankBean.class);
                    if (bean != null && bean.getList() != null) {
                        // Example: a server row with bankId "0047" leaves converterData with
                        // singleLimit "2千" and dailyLimit "1万" taken from the table.
                        adapter.addData(converterData(bean.getList()));
                    }
                }
            }

            @Override
            public void onError(Object errorMsg) {
                hideMaskDialog();
                // Confirm closes the screen with finishWithAnim. Cancel does nothing, so the
                // screen stays open.
                AlertUtil.showAlert(BankListActivity.this, "网络异常,请稍后再试", "确定", new AlertUtil.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        finishWithAnim();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelRequest is given the same activity object that was passed as the second argument
        // to requestGet in qryBankList.
        NetWorkUtil.getInstance(this).cancelRequest(this);
    }

    //数据转换
    private List<BankBean.ListBean> converterData(List<BankBean.ListBean> list){
        JsonArray limitJsonArray = new JsonParser().parse(LIMIT_DATA).getAsJsonArray();
        for (int i = 0; i < list.size(); i++) {
            BankBean.ListBean _bean = list.get(i);
            for (JsonElement json : limitJsonArray) {
                if (json.getAsJsonObject().get("bankId").getAsString().equals(_bean.getBankId())){
                    JsonObject limitJsonObject = json.getAsJsonObject().get("dealLimit").getAsJsonObject();
                    list.get(i).setSingleLimit(limitJsonObject.get("aLimit").getAsString());
                    list.get(i).setDailyLimit(limitJsonObject.get("dayLimit").getAsString());
                }
            }
        }
        return list;
    }
}
