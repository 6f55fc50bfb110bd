/*
 * Feeds a list of stores to a ListView, one row per store showing its name and phone number, with
 * two tap targets. getView inflates a row only when none can be reused, keeps the row's views in a
 * ViewHolder stored in the row's tag, and rebinds that holder for each position it is reused at.
 * Tapping the navigation icon asks for confirmation and then passes the store's name and
 * coordinates to an external map app as a URI. Tapping the sub layout opens the phone dialer with
 * the store's number. Both listeners read the list by position at click time.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Store;

import java.util.List;

public class StoreListMapAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Kept by reference and read directly by every adapter method, so changes the caller makes to
     * this list show up on the next getView.
     */
    private List<Store> storeList;

    public StoreListMapAdapter(Context context, List<Store> storeList) {
        this.context = context;
        this.storeList = storeList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return storeList.size();
    }

    @Override
    public Object getItem(int i) {
        return storeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to a store only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row is free for reuse, and only then is the layout inflated and a
        // holder created. Passing a null parent means the row root's layout params are not
        // resolved against the list.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_store_map, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A reused row already carries the holder set in the branch above, so no view lookup
            // is repeated.
            viewHolder = (ViewHolder) view.getTag();
        }

        Store store = storeList.get(position);
        // A non-empty phone number selects the active icon and one text color, otherwise the
        // normal icon and another color. Both branches set both values because a reused row may
        // still show the other state.
        if (!StringUtils.isEmpty(store.mobile)) {
            viewHolder.mItemStoreMobileIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mobile_select));
            viewHolder.mItemStoreAddress.setTextColor(ContextCompat.getColor(context, R.color.goodsCustomEnableBackground));
        } else {
            viewHolder.mItemStoreMobileIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mobile_nomal));
            viewHolder.mItemStoreAddress.setTextColor(ContextCompat.getColor(context, R.color.c_2d2d34));
        }

        // A null or empty name shows as blank text, so a reused row never keeps the previous
        // store's name.
        viewHolder.mItemStoreName.setText(!StringUtils.isEmpty(storeList.get(position).storeName) ? storeList.get(position).storeName : "");
        // The address view shows the phone number, or a fixed placeholder text when there is none.
        // Its color was chosen above by the same emptiness test.
        viewHolder.mItemStoreAddress.setText(!StringUtils.isEmpty(storeList.get(position).mobile) ? storeList.get(position).mobile : "暂无商家电话");

        // Each bind attaches a new listener, replacing the one left from the row's previous
        // position.
        viewHolder.mImageNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks by package name whether the map app is installed before offering to open
                // it.
                boolean avilible = DeviceUtils.isAvilible(context, "com.autonavi.minimap");
                if (avilible) {
                    // An exception while building or showing the confirm dialog is caught here and
                    // shown as a failure toast. The dialog's own click handler runs later, outside
                    // this try block.
                    try {
                        DialogHelper.getConfirmDialog(context, UIUtils.getString(R.string.open_gaode_map), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The store name goes into the URI encoded, the coordinates as they
                                // are. For example, latitude 31.2 and longitude 121.5 give
                                // "&lat=31.2&lon=121.5&dev=0".
                                String data = "androidamap://viewMap?sourceApplication=talvario&poiname=" + Uri.encode(storeList.get(position).storeName) + "&lat=" + storeList.get(position).latitude + "&lon=" + storeList.get(position).longitude + "&dev=0";
                                DeviceUtils.startApp(context, data);
                            }
                        }).show();
                    } catch (Exception ex) {
                        ToastUtil.showBottomtoast("启动失败");
                    }
                } else {
                    ToastUtil.showBottomtoast("未安装高德地图");
                }
            }
        });

        viewHolder.mItemSubLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty number opens the dialer, and with no number the tap does
                // nothing. ACTION_DIAL only fills in the number and places no call.
                if (!StringUtils.isEmpty(storeList.get(position).mobile)) {
                    //设置拨号页调整Action
                    Intent intent = new Intent();
                    intent.setAction(intent.ACTION_DIAL);
                    //设置拨号页调整Data
                    Uri data = Uri.parse("tel:" + storeList.get(position).mobile);
                    intent.setData(data);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Holds one row's six views. The constructor fills them through ButterKnife.bind, which has to
     * run before getView touches any field.
     */
    class ViewHolder {
        @BindView(R.id.tv_provide_time_title)
        ImageView mImageNav;
        @BindView(com.talvario.mall.R.id.tv_return_cash)
        LinearLayout mLayoutLocation;
        @BindView(R.id.tv_pay_cash_title)
        TextView mItemStoreName;
        @BindView(com.talvario.mall.R.id.tv_pay_time)
        TextView mItemStoreAddress;
        @BindView(com.talvario.mall.R.id.tv_pay_time_title)
        ImageView mItemStoreMobileIcon;
        @BindView(com.talvario.mall.R.id.tv_pay_cash)
        LinearLayout mItemSubLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
