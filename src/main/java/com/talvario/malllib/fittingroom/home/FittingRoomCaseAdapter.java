/*
 * Fills one horizontal strip of case thumbnails for a single fitting-room group. The constructor
 * sizes every cell from the screen width. Each bind applies that size, loads the case image and
 * shows a spacer after every cell except the last. A tap records a tracking event with the group
 * index and the case index, then opens CaseLibraryDetailActivity for that case.
 */
package com.talvario.malllib.fittingroom.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.casedetail.CaseLibraryDetailActivity;

import java.util.List;

public class FittingRoomCaseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FittingRoomHomeBean.SampleListBean.CaseListBean> mCaseData;
    /**
     * Cell size in pixels, computed once and shared by every cell in the strip.
     */
    private int mFittingRoomCasewidth = 0;
    private int mFittingRoomCaseHeight = 0;
    private static float CASE_RATIO = 1.32f;
    /**
     * Row index of the owning group in the outer list, passed through to tracking.
     */
    private int groupPosition = 0;

    public FittingRoomCaseAdapter(Context context, List<FittingRoomHomeBean.SampleListBean.CaseListBean> mCaseData, int groupPosition) {
        this.context = context;
        this.mCaseData = mCaseData;
        // Three cells share the screen width less 50 dp, and integer division drops any remainder.
        // The height is the width times 1.32, truncated. For example, 930 px left over gives cells
        // of 310 by 409.
        mFittingRoomCasewidth = (ScreenUtil.screenWidth - ScreenUtil.dip2px(50)) / 3;
        mFittingRoomCaseHeight = (int) (mFittingRoomCasewidth * CASE_RATIO);
        this.groupPosition = groupPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fitting_room_case_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        android.view.ViewGroup.LayoutParams layoutParams = viewHolder.ivCaseLayout.getLayoutParams();
        layoutParams.width = mFittingRoomCasewidth;
        layoutParams.height = mFittingRoomCaseHeight;
        viewHolder.ivCaseLayout.setLayoutParams(layoutParams);
        ImageUtils.loadImageCenterCroup(viewHolder.ivCaseLayout, mCaseData.get(position).getCaseImgUrl());

        // The spacer separates a cell from the next one, so it is hidden only on the last cell.
        // Both branches set visibility because holders are recycled between positions.
        if (position == mCaseData.size() - 1) {
            viewHolder.viewRightBg.setVisibility(View.GONE);
        } else {
            viewHolder.viewRightBg.setVisibility(View.VISIBLE);
        }

        // The listener captures the position and reads mCaseData at tap time, so it uses whatever
        // entry that index holds when the tap happens.
        viewHolder.ivCaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.umengFittingPlate(context, groupPosition, position);
                CaseLibraryDetailActivity.start(context, mCaseData.get(position).getCaseId(), true, "", mCaseData.get(position).getBrandId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCaseData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgbtn_monitor_absence)
        RoundImageView ivCaseLayout;
        @BindView(R.id.tv_interface_not_standard)
        View viewRightBg;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
