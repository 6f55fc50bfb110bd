/*
 * Binds each ElementList's Extend_dic into a product grid cell showing name, price with an
 * optional 起 label, image, activity logo, discount tag, struck-through original price and a row of
 * tag labels. The constructor works out one image size from the screen width, and every cell uses
 * it. getLayoutId and initHolder supply the cell layout and a ViewHolder of its views, which
 * initItem fills for position i. setList swaps the contents in place and refreshes the grid.
 */
package com.talvario.malllib.materialhome.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.adapter.BaseAdapter;
import com.evrinex.talvario.shared.components.common.entity.Extend_dic;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;
import com.talvario.malllib.materialhome.entity.ElementList;
import com.talvario.malllib.productlist.utils.ProductUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialGridAdapter extends BaseAdapter<ElementList> {
    private int imageWidth;
    private int imageHeight;

    public MaterialGridAdapter(Context context, List<ElementList> selectedLists) {
        super(context, selectedLists);
        // mDatas is made non-null so setList can clear and add to it without a check.
        if (mDatas == null) {
            mDatas = new ArrayList<ElementList>();
        }
        // Two columns share the screen width minus three size_14 gaps; e.g. a 1080 px screen with
        // a 28 px gap gives (1080 - 84) / 2 = 498 px per image.
        imageWidth = (DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.size_14) * 3) / 2;
        // With a ratio of 1.0 the height equals the width, so every image cell is square, 498 x
        // 498 in the example above.
        double GRID_IMG_RATIO = 1.0;
        imageHeight = (int) (imageWidth / GRID_IMG_RATIO);
    }

    /**
     * Clears and refills the existing list rather than swapping the reference, then asks the grid
     * to redraw.
     */
    public void setList(List<ElementList> selectedLists) {
        mDatas.clear();
        mDatas.addAll(selectedLists);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_material_grid;
    }


    @Override
    public BaseAdapter.Holder initHolder(View view) {
        ViewHolder viewholder = new ViewHolder();
        viewholder.tv_info = (TextView) view.findViewById(R.id.tv_info);
        viewholder.tv_money = (TextView) view.findViewById(R.id.tv_money);
        viewholder.tv_money_start = (TextView) view.findViewById(R.id.txt_money_start);
        viewholder.img_info = (ImageView) view.findViewById(R.id.img_info);
        viewholder.ll_choice = (LinearLayout) view.findViewById(R.id.ll_choice);
        viewholder.fl_derate_container = (FrameLayout) view.findViewById(R.id.fl_derate_container);
        viewholder.tv_derate_money = (TextView) view.findViewById(R.id.tv_derate_money);
        viewholder.tv_product_discount = (TextView) view.findViewById(R.id.tv_product_discount);
        viewholder.tv_product_origin_price = (TextView) view.findViewById(R.id.tv_product_origin_price);
        viewholder.img_double_twelve_logo = (ImageView) view.findViewById(R.id.img_double_twelve_logo);
        viewholder.fl_tags_container = (FlowLayout) view.findViewById(R.id.fl_tags_container);
        return viewholder;
    }


    @Override
    public void initItem(View view, BaseAdapter.Holder holder, int i) {
        ((ViewHolder) holder).img_info.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        ((ViewHolder) holder).img_info.setScaleType(ImageView.ScaleType.FIT_XY);
        // A null element or a null Extend_dic stops binding here, after the image size and scale
        // type have already been applied.
        ElementList selectedList = mDatas.get(i);
        if (null == selectedList || null == selectedList.getExtend_dic()) {
            return;
        }
        // The price text drops every 起 and adds a ¥ prefix, while isMoneyStart shows the separate
        // start label instead; e.g. "99起" shows as ¥99 with the label visible, and a null price
        // shows only ¥.
        Extend_dic materialInfo = selectedList.getExtend_dic();
        ((ViewHolder) holder).tv_info.setText(materialInfo.getName());
        ((ViewHolder) holder).tv_money.setText("¥" + (materialInfo.getPrice() == null ? "" : materialInfo.getPrice().replace("起", "")));
        ((ViewHolder) holder).tv_money_start.setVisibility(isMoneyStart(materialInfo.getPrice()) ? View.VISIBLE : View.GONE);
        ImageUtils.loadTenCircleIcon(((ViewHolder) holder).img_info, HtmlUtils.getImageUrl(selectedList.getExtend_dic().getImage(), 1, 0));
        /**双旦活动标签图片**/
        String actLogoUrl = selectedList.getExtend_dic().actLogo;
        // The logo is shown only for a non-null, non-empty actLogo and is hidden otherwise, so a
        // reused cell does not keep an earlier logo.
        if (actLogoUrl != null && !"".equals(actLogoUrl)) {
            String srcAddress = HtmlUtils.getFinalUrl(selectedList.getExtend_dic().actLogo);
            ((ViewHolder) holder).img_double_twelve_logo.setVisibility(View.VISIBLE);
            ImageUtils.loadImageIcon(((ViewHolder) holder).img_double_twelve_logo, srcAddress);
        } else {
            ((ViewHolder) holder).img_double_twelve_logo.setVisibility(View.GONE);
        }
        /**双旦活动的优惠金额**/
        if (materialInfo.getOffTag() != null && !"".equals(materialInfo.getOffTag())) {
            ((ViewHolder) holder).fl_derate_container.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tv_derate_money.setText(materialInfo.getOffTag());
        } else {
            ((ViewHolder) holder).fl_derate_container.setVisibility(View.GONE);
        }
        /**原价**/
        if (materialInfo.getPriceOriginal() != null && !"".equals(materialInfo.getPriceOriginal())) {
            ((ViewHolder) holder).tv_product_origin_price.setText(String.format("%s%s", mContext.getString(R.string.string_order_currency_symbol), BaseApplication.decimalFormat.format(Double.parseDouble(materialInfo.getPriceOriginal()))));
            ((ViewHolder) holder).tv_product_origin_price.getPaint().setFlags(((ViewHolder) holder).tv_product_origin_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ((ViewHolder) holder).tv_product_origin_price.setText("");
        }

        ((ViewHolder) holder).fl_tags_container.removeAllViews();
        // The tag container was emptied just above because cells are reused; a null or empty
        // proTag leaves it empty, and each tag otherwise adds one label built by ProductUtils.
        List<String> tagList = materialInfo.proTag;
        if (tagList != null && tagList.size() > 0) {
            for (String tag : tagList) {
                ((ViewHolder) holder).fl_tags_container.addView(ProductUtils.getTagsLabel(mContext, tag));
            }
        }

    }

    //当金额有起添加时，加一个textview
    private boolean isMoneyStart(String money) {
        // True only for a non-empty string containing 起, e.g. "120起"; null or "120" gives false.
        return !StringUtils.isEmpty(money) && money.contains("起");
    }

    /**
     * Holds the views found once in initHolder so initItem can bind them without searching the
     * layout again.
     */
    public class ViewHolder extends BaseAdapter.Holder {
        TextView tv_info;
        TextView tv_money;
        TextView tv_money_start;
        ImageView img_info;
        LinearLayout ll_choice;
        FrameLayout fl_derate_container;
        TextView tv_derate_money;
        TextView tv_product_discount;
        TextView tv_product_origin_price; // 原价
        ImageView img_double_twelve_logo; // 双12标签
        FlowLayout fl_tags_container;   //标签容器
    }
}
