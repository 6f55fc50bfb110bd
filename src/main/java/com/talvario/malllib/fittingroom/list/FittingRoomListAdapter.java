/*
 * Turns a list of Prototype.DataBean entries into rows for a BaseAdapter-backed list. getView
 * reuses row views through a ViewHolder kept in the view tag, then loads the item's image,
 * description, name and a row of tag labels. The tags come from CaseUtils.getAvailableTags on the
 * item's feature value. They are added left to right until their estimated width would exceed the
 * room left beside the description text.
 */
package com.talvario.malllib.fittingroom.list;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.R2;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.utils.CaseUtils;
import com.talvario.malllib.view.CaseTypeView;

import java.util.ArrayList;
import java.util.List;

public class FittingRoomListAdapter extends BaseAdapter {

    private Context context;
    private List<Prototype.DataBean> mFittingRoomList;
    private LayoutInflater inflater;

    public FittingRoomListAdapter(Context context, List<Prototype.DataBean> fittingRoomList) {
        this.context = context;
        this.mFittingRoomList = fittingRoomList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFittingRoomList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFittingRoomList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so an item's id changes whenever entries before it
        // are added or removed.
        return position;
    }


    /**
     * 加载解析每个item
     *
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its holder stored as the tag, while a recycled row reuses
        // the holder saved the first time, so views are bound once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_prototype_mall, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Prototype.DataBean dataBean = mFittingRoomList.get(position);
        if (dataBean != null) {
            ImageUtils.loadTenCircleIcon(viewHolder.imgPrototypeCase, HtmlUtils.getImageUrl(mFittingRoomList.get(position).defaultImg, 0, 0));
            viewHolder.txtPrototypeCaseDescription.setText(UIUtils.getNoStringIfEmpty(mFittingRoomList.get(position).caseDescription));

            ArrayList<String> availableTags = CaseUtils.getAvailableTags(dataBean.feature);
            TextPaint paint = viewHolder.txtPrototypeCaseDescription.getPaint();
            int caseDescriptionWidth = (int) paint.measureText(UIUtils.getNoStringIfEmpty(mFittingRoomList.get(position).caseDescription));
            // The width left for tags is the screen width minus the measured description width
            // minus DensityUtils.dp2px(context, 20). For example, a 1080 screen, a 400 description
            // and a 60 margin give 620.
            int caseWidth = DensityUtils.getScreenWidth(BaseApplication.getInstance()) - caseDescriptionWidth - DensityUtils.dp2px(context, 20);
            int tempCaswWidth = 0;
            // Every tag view added in this call shares this one LayoutParams instance and its left
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = UIUtils.dip2px(context, 3);

            // A recycled row still holds the previous item's tags, and without clearing them the
            // tags would pile up across rebinds.
            viewHolder.llPrototypeTags.removeAllViews();

            for (String tag : availableTags) {
                CaseTypeView caseTypeView = new CaseTypeView(context);
                TextPaint castTypePaint = caseTypeView.getPaint();
                caseTypeView.setText(tag);
                caseTypeView.setLayoutParams(layoutParams);
                // Each tag adds its text width plus UIUtils.dip2px(context, 3) plus
                // UIUtils.dip2px(context, 20). With those at 9 and 60 and tags 90 wide, the totals
                // run 159, 318, 477 and 636. Against 620 the fourth tag breaks the loop, so three
                // are shown and later tags are skipped even if shorter.
                tempCaswWidth += castTypePaint.measureText(tag) + UIUtils.dip2px(context, 3);
                tempCaswWidth += UIUtils.dip2px(context, 20);

                if (caseWidth < tempCaswWidth) {
                    break;
                } else {
                    viewHolder.llPrototypeTags.addView(caseTypeView);
                }
            }
            viewHolder.txtPrototypeCaseName.setText(dataBean.caseName);
        }

        return convertView;
    }


    class ViewHolder {
        @BindView(R2.id.img_prototype_case)
        ImageView imgPrototypeCase;
        @BindView(R2.id.txt_prototype_case_description)
        TextView txtPrototypeCaseDescription;
        @BindView(R2.id.ll_prototype_tags)
        LinearLayout llPrototypeTags;
        @BindView(R2.id.rl_prototype_type)
        LinearLayout rlPrototypeType;
        @BindView(R2.id.txt_prototype_case_name)
        TextView txtPrototypeCaseName;
        @BindView(R2.id.ll_prototype_item)
        LinearLayout llPrototypeItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
