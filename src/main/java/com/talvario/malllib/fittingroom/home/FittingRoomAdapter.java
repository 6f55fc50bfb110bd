/*
 * Shows the fitting-room home as a vertical list with one row per sample group in the list it is
 * given. Each row has a header image block and a horizontal strip of case thumbnails. The header
 * size is computed once in the constructor from the screen width and applied on every bind. Header
 * texts and pictures come from fixed resources chosen by row position. The thumbnails come from a
 * FittingRoomCaseAdapter built on each bind from that group's case list. Tapping the header or the
 * look-more control records a tracking event and opens FittingRoomListActivity for the group's
 * space type.
 */
package com.talvario.malllib.fittingroom.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.fittingroom.list.FittingRoomListActivity;

import java.util.List;

public class FittingRoomAdapter extends RecyclerView.Adapter<FittingRoomAdapter.ViewHolder> {
    private Context context;
    /**
     * Rows to show. The list is held by reference, so changes the owner makes to it are what this
     * adapter counts and binds.
     */
    private List<FittingRoomHomeBean.SampleListBean> mData;
    private LayoutInflater mInflater;
    /**
     * Header block size in pixels, set once in the constructor and reused for every row.
     */
    private int headImageWidth = 0;
    private int headImageHeight = 0;
    /**
     * Divisor applied to the full screen width to get the header height.
     */
    private static float RATIO = 2.0f;

    public FittingRoomAdapter(Context context, List<FittingRoomHomeBean.SampleListBean> mData) {
        this.context = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
        // The width is the screen width minus 30 dp of margin, while the height is half of the
        // full screen width. For example, a 1080-pixel-wide screen gives a 540-pixel-tall header.
        headImageWidth = ScreenUtil.screenWidth - DensityUtils.dp2px(context, 30);
        headImageHeight = (int) (ScreenUtil.screenWidth / RATIO);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fitting_room_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The fixed size is reapplied on each bind, so every row's header block has the same pixel
        // size whatever the layout file sets.
        android.view.ViewGroup.LayoutParams layoutParams = holder.itemHeadLayout.getLayoutParams();
        layoutParams.height = headImageHeight;
        layoutParams.width = headImageWidth;
        holder.itemHeadLayout.setLayoutParams(layoutParams);

        setHeadContent(holder, position);
        // A new inner adapter and layout manager are made on each bind, so a recycled holder drops
        // the previous group's thumbnails. The row position is passed on so case taps can be
        // tracked against this group.
        FittingRoomCaseAdapter adapter = new FittingRoomCaseAdapter(context, mData.get(position).getCaseList(), position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvCaseList.setLayoutManager(linearLayoutManager);
        holder.rvCaseList.setAdapter(adapter);

        // Both listeners capture the bound position. The header tap passes -1 and the look-more
        // tap passes 3 as the last tracking argument. Both then open the same list screen with the
        // group's space type and row position.
        holder.itemHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.umengFittingPlate(context, position, -1);
                FittingRoomListActivity.start(context, mData.get(position).getSpaceType(), position);
            }
        });

        holder.tvLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.umengFittingPlate(context, position, 3);
                FittingRoomListActivity.start(context, mData.get(position).getSpaceType(), position);
            }
        });
    }

    /**
     * Picks the title, description, icon and background from resources by row position. Only
     * positions 0, 1 and 2 have a case, so any other row sets nothing here and keeps whatever its
     * holder showed before.
     */
    private void setHeadContent(ViewHolder viewHolder, int position) {
        switch (position) {
            case 0:
                viewHolder.tvHeadFittingRoomHomeTitle.setText(context.getString(R.string.fitting_room_first_title));
                viewHolder.tvFittingRoomHomeContent.setText(context.getString(R.string.fitting_room_first_content));
                viewHolder.ivHeadFittingRoomHomeIcon.setImageResource(R.drawable.icon_living_room);
                viewHolder.ivHead.setImageResource(R.drawable.bg_living_room);
                break;

            case 1:
                viewHolder.tvHeadFittingRoomHomeTitle.setText(context.getString(R.string.fitting_room_two_title));
                viewHolder.tvFittingRoomHomeContent.setText(context.getString(R.string.fitting_room_two_content));
                viewHolder.ivHeadFittingRoomHomeIcon.setImageResource(R.drawable.icon_bedroom);
                viewHolder.ivHead.setImageResource(R.drawable.bg_bedroom);
                break;

            case 2:
                viewHolder.tvHeadFittingRoomHomeTitle.setText(context.getString(R.string.fitting_room_three_title));
                viewHolder.tvFittingRoomHomeContent.setText(context.getString(R.string.fitting_room_three_content));
                viewHolder.ivHeadFittingRoomHomeIcon.setImageResource(R.drawable.icon_room);
                viewHolder.ivHead.setImageResource(R.drawable.bg_room);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position is used directly as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the row's views, which are filled by ButterKnife.bind when the holder is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lv_update_description)
        ImageView ivHead;
        @BindView(R.id.imgbtn_not_standard)
        View viewItemFittingRoomHead;
        @BindView(R.id.tv_update_update)
        TextView tvHeadFittingRoomHomeTitle;
        @BindView(R.id.iv_update_close)
        ImageView ivHeadFittingRoomHomeIcon;
        @BindView(R.id.view_pager)
        TextView tvFittingRoomHomeContent;
        @BindView(R.id.btn_next_step)
        FrameLayout itemHeadLayout;
        @BindView(R.id.cb_checkbox)
        RecyclerView rvCaseList;
        @BindView(com.talvario.mall.R.id.img_head)
        LinearLayout tvLookMore;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
