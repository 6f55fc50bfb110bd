/*
 * Shows the goods' coupon groups in a list inside a bottom sheet. Builder puts the coupon list
 * into an argument bundle. onCreateDialog then makes the sheet, onCreateView inflates the layout,
 * and onViewCreated binds the views and hands the list to CouponsListAdapter. The bindings made in
 * onViewCreated are released in onDestroyView, and the close icon dismisses the sheet.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Coupons;
import com.talvario.malllib.goodsinfo.ui.adapter.CouponsListAdapter;

import java.util.ArrayList;

/**
 * 优惠券弹窗: a bottom sheet listing the goods' coupon groups. Create it with Builder.
 */
public class CouponsListDialog extends AppCompatDialogFragment {

    /**
     * Builder writes the list under this key, and onViewCreated reads it back under the same key.
     */
    private static final String KEY_COUPONS = "goods_info_coupons";

    @BindView(R.id.list_coupons_bottom)
    ListView mListView;

    private Unbinder mBind;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning a BottomSheetDialog makes the fragment's view appear as a bottom sheet, styled
        // by the given theme.
        return new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme_ShopCard);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_goods_coupons_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBind = ButterKnife.bind(this, view);
        // The arguments bundle is set only by Builder.create, so the dialog has to be made through
        // Builder. If Builder was given null, the list shows empty.
        ArrayList<Coupons> coupons = (ArrayList<Coupons>) getArguments().getSerializable(KEY_COUPONS);
        mListView.setAdapter(new CouponsListAdapter(getActivity(), coupons == null ? new ArrayList<Coupons>() : coupons));
    }

    @OnClick(R.id.iv_coupons_close)
    public void toCloseCouponsList() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting mBind to null after unbind means the bindings are released at most once.
        if (mBind != null) {
            mBind.unbind();
            mBind = null;
        }
    }

    public static class Builder {
        /**
         * create() passes this same bundle to every dialog it returns, so all dialogs from one
         * Builder share their arguments.
         */
        private final Bundle mBundle = new Bundle();

        public Builder(ArrayList<Coupons> coupons) {
            mBundle.putSerializable(KEY_COUPONS, coupons);
        }

        public CouponsListDialog create() {
            CouponsListDialog dialog = new CouponsListDialog();
            dialog.setArguments(mBundle);
            return dialog;
        }
    }
}
