/*
 * Shows one edit box filled from the intent's content extra and lets the user clear it. The
 * toolbar's save item posts the trimmed text on the default EventBus as an InfoModifyEntity,
 * together with the intent's tag, then closes the page. The receiver tells which field changed
 * only by that tag; the title is the nickname string whatever the tag is. No result is returned
 * through setResult.
 */
package com.talvario.mall.mine.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.mall.constants.MallConstants;
import com.talvario.mall.mine.entity.InfoModifyEntity;
import com.talvario.mall.view.TextViewContent;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改个人信息的编辑页（昵称）：保存时把新内容以 InfoModifyEntity 发回，标签原样带回
 */
public class EditUserInfoActivity extends BaseActivity {
    /**
     * Item id of the save entry, matched again in onOptionsItemSelected.
     */
    private static final int MENU_SAVE = 1;

    @BindView(R.id.ll_essential_amend_clear)
    LinearLayout ll_clear;
    @BindView(R.id.tvc_info_content)
    TextViewContent tvc_content;

    /**
     * Passed through unchanged, and null when the intent had no tag extra.
     */
    private String mTag;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_essential_amend;
    }

    @Override
    protected void onAfterSetContentLayout(Bundle savedInstanceState) {
        super.onAfterSetContentLayout(savedInstanceState);
        setToolbarTitle(UIUtils.getString(R.string.essential_amend_nickname));
        mTag = getIntent().getStringExtra(MallConstants.PersonCenterTagKey.ESSENTIAL_INFO_TAG);
        CharSequence content = getIntent().getCharSequenceExtra(MallConstants.PersonCenterTagKey.CONSUMER_CONTENT);
        // A missing extra becomes an empty box instead of a null text.
        tvc_content.setText(content == null ? "" : content);
        // Puts the cursor after the last character, so typing appends to the current value.
        tvc_content.setSelection(tvc_content.length());
    }

    /**
     * 清空输入内容
     */
    @OnClick(R.id.ll_essential_amend_clear)
    public void toClearTxt() {
        tvc_content.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.essential_amend_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            // Trimmed, so input made only of spaces counts as empty.
            String content = tvc_content.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                ToastUtil.showCentertoast(UIUtils.getString(R.string.essential_amend_empty));
                // Returns true without finishing, so the user stays on the page to correct the
                // text.
                return true;
            }
            // Only subscribers registered at this moment receive the change, since the page closes
            // right after posting.
            EventBus.getDefault().post(new InfoModifyEntity(content, mTag));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
