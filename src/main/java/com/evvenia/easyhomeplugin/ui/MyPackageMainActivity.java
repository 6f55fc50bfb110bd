/*
 * Lets a user enter a phone number and a password in a PEEditText, then start EvveNiaMyPackage
 * flows from ten buttons. Each onStart posts Timestamp.do and keeps the response in token. Every
 * click builds a parameter map whose password is read from the PEEditText with that token, adds
 * the button's entrance codes, and hands the map to one of three launch helpers. Results return
 * through MyPackageCallBack as toasts, and onDestroy unregisters the callback and releases the
 * password field.
 */
package com.evvenia.easyhomeplugin.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.network.gson.Gson;
import com.melvitix.powerenter.PEEditText;
import com.evvenia.easyhomeplugin.PEUtil;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.evvenia.easyhomeplugin.core.bean.OrderBean;
import com.evvenia.easyhomeplugin.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Each button starts an EvveNiaMyPackage entry with its own fixed parameters. Nothing starts
 * until the timestamp response has arrived.
 */
public class MyPackageMainActivity extends AppCompatActivity implements View.OnClickListener{

	private static final String TAG = "MainActivity";
	public EvveNiaMyPackage evveNiaMyPackage;
	public EditText name;
	public PEEditText etpwd;
	/**
	 * Set only by a successful Timestamp.do response and never cleared, so after one success later
	 * clicks reuse it even if a newer request fails.
	 */
	public Object token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_package_main);
		evveNiaMyPackage = EvveNiaMyPackage.getInstance();

		etpwd = (PEEditText) findViewById(R.id.et_pwd);
		name = (EditText) findViewById(R.id.name);
		// The field is cleared and then configured with PEUtil's password attribute set before any
		// click can read it.
		etpwd.clear();
		etpwd.initialize(PEUtil.getLoginPEEditAttrSet("password"));
		findViewById(R.id.tv).setOnClickListener(this);
		findViewById(R.id.tv2).setOnClickListener(this);
		findViewById(R.id.tv3).setOnClickListener(this);
		findViewById(R.id.tv4).setOnClickListener(this);
		findViewById(R.id.tv5).setOnClickListener(this);
		findViewById(R.id.tv6).setOnClickListener(this);
		findViewById(R.id.tv7).setOnClickListener(this);
		findViewById(R.id.tv8).setOnClickListener(this);
		findViewById(R.id.tv9).setOnClickListener(this);
		findViewById(R.id.tv10).setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Map<String, String> map = new HashMap<>();
		// Requested on every onStart, so returning to the screen fetches a fresh value; a failure
		// only shows a network toast.
		NetWorkUtil.getInstance(this).requestPost("Timestamp.do", this, map, new NetWorkUtil.ResultCallBack() {
			@Override
			public void onSuccess(Object response) {
				LogUtil.i(TAG, "onSuccess:==================== " + response);
				token = response;
			}

			@Override
			public void onError(Object errorMsg) {
				Toast.makeText(MyPackageMainActivity.this, "网络波动，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (token != null) {
			HashMap<String, String> content = new HashMap<>();
			content.put("tokenId", "YOUR_TOKEN_ID");
			content.put("phone", name.getText().toString());
			// The password is extracted using the current token string, so the value sent depends
			// on the last timestamp response.
			content.put("password", etpwd.getValue(token.toString()));
			if (view.getId() == R.id.tv) {
				content.put("entrance", "QBTZ");
				goToEvveNiaMyPackage(content);
			} else if (view.getId() == R.id.tv2) {
				content.put("entrance", "EDTZ");
				goToEvveNiaMyPackage(content);
			}else if (view.getId() == R.id.tv3|| view.getId() == R.id.tv4) {
				content.put("entrance", "EDTZ");
				content.put("status", "SQZT_NULL");
				goToEvveNiaMyPackage(content);
			} else if (view.getId() == R.id.tv5) {
				content.put("entrance", "EDTZ");
				content.put("status", "SQZT_SPZ");
				content.put("occurType", "FSLX_00");
				goToEvveNiaMyPackage(content);
			} else if (view.getId() == R.id.tv6) {
				content.put("entrance", "EDTZ");
				content.put("status", "SQZT_TG");
				content.put("occurType", "FSLX_00");
				goToEvveNiaMyPackage(content);
			}else if (view.getId() == R.id.tv7) {
				content.put("entrance", "EDTZ");
				content.put("status", "SQZT_JH");
				goToEvveNiaMyPackage(content);
			}else if (view.getId() == R.id.tv8) {
				content.put("entrance", "HPTZ");
				goToEvveNiaPay(content);
			} else if (view.getId() == R.id.tv9) {
				// Reads the password again with the same token, then replaces tokenId and adds the
				// order fields the pay flow takes.
				content.put("password", etpwd.getValue(token.toString()));
				content.put("entrance", "HPTZ");
				content.put("prodId", "3000");
				content.put("tokenId", "YOUR_PAY_TOKEN_ID");
				content.put("amount", "100");
				content.put("term","6");
				content.put("merNo", "70606");
				content.put("storeNo", "DS1");
				content.put("boothNo", "YD01-1-1-001");
				// The current time in milliseconds gives each click its own order number unless
				// two clicks fall in the same millisecond.
				content.put("orderNo", "" + System.currentTimeMillis());
				content.put("tranDate", "2017-12-18");
				content.put("merchantRate", "0.0");
				content.put("custRate", "1.0");
				content.put("memo", "Memo");
				content.put("charge", "300");
				content.put("payTerm", "333");
				// Serializes the map to JSON and parses it back into an OrderBean; goToEvveNiaPay
				// still receives the map itself.
				Gson gson = new Gson();
				String jsonString = gson.toJson(content);
				OrderBean orderBean = gson.fromJson(jsonString, OrderBean.class);
				// the order JSON carries the password and tokenId, so only its size is logged
				LogUtil.i(TAG, "jsonString length: " + jsonString.length());
				goToEvveNiaPay(content);
			} else if (view.getId() == R.id.tv10) {
				content.put("entrance", "QBTZ");
				goToEvveNiaMyPackage1(content);
			}
		}
	}

	/**
	 * Despite its name, this helper calls goToMyPackage1 and toasts the errCode from the result
	 * map.
	 */
	private void goToEvveNiaMyPackage(Map<String, String> content) {
		evveNiaMyPackage.goToMyPackage1(this, content, new EvveNiaMyPackage.MyPackageCallBack() {

			@Override
			public void callBack(Map<String, String> map) {
				Toast.makeText(MyPackageMainActivity.this, map.get("errCode"), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Calls goToMyPackage, which only the tv10 button uses, and also toasts errCode.
	 */
	private void goToEvveNiaMyPackage1(Map<String, String> content) {
		evveNiaMyPackage.goToMyPackage(this, content, new EvveNiaMyPackage.MyPackageCallBack() {

			@Override
			public void callBack(Map<String, String> map) {
				Toast.makeText(MyPackageMainActivity.this, map.get("errCode"), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Starts the pay flow through goToEvveNiaPay1; its result toast shows errMsg rather than
	 * errCode.
	 */
	private void goToEvveNiaPay(Map<String, String> content) {
		evveNiaMyPackage.goToEvveNiaPay1(this, content, new EvveNiaMyPackage.MyPackageCallBack() {

			@Override
			public void callBack(Map<String, String> map) {
				Toast.makeText(MyPackageMainActivity.this, map.get("errMsg"), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the package callback and lets the password field release its resources once
		// the Activity is gone.
		evveNiaMyPackage.unRegisterMyPackageCallBack();
		etpwd.onDestroy();
	}
}
