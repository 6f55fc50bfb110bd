/*
 * Shows a list of recommended products in a RecyclerView, each row with an image and a name, and
 * opens the product's detail page when the row's detail area is tapped. The constructor's type
 * value does two jobs: it picks the row layout and sets how many text lines the name takes. A
 * value of 1 gives the item_recomment_layout row with one line, and any other value gives the list
 * layout with that many lines. Rows read the caller's list by position, so the caller owns the
 * list and must notify the adapter after changing it.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.entity.ProductListBean;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter{

    private Context context;

    private List<ProductListBean> productListBeen;

    /**
     * Serves as both the layout selector and the name's line count; 1 means the single-line
     * layout, and the fragment passes 2.
     */
    private int line = 1;

    private LayoutInflater inflater;



    public RecommendAdapter(Context context, List<ProductListBean> recommendList, int type) {
        this.context = context;
        this.productListBeen = recommendList;
        inflater = LayoutInflater.from(context);
        this.line = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(line == 1){
            View view = inflater.inflate(R.layout.item_recomment_layout, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }else{
            View view = inflater.inflate(R.layout.item_recomment_list_layout, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        ImageUtils.loadMaterialSpuareImageIcon(viewHolder.ivRecommentImage, productListBeen.get(position).getImgUrl());
        // setLines fixes the name's height at exactly line rows, e.g. two rows for the fragment's
        // grid.
        viewHolder.tvRecommentName.setLines(line);
        viewHolder.tvRecommentName.setAutoSplitText(productListBeen.get(position).getSkuName());
        viewHolder.recommendDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, and the click reads the item at that
                // index only when tapped, so the list must still hold that index then.
                GoodsInfoActivity.start(context, productListBeen.get(position).getCatentryId(),null);
                ToastUtil.showCentertoast("跳转商品详情");
            }
        });
    }

    @Override
    public int getItemCount() {
        return productListBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.talvario.mall.R.id.iv_commitment_logo)
        ImageView ivRecommentImage;
        @BindView(com.talvario.mall.R.id.tv_commitment_intro)
        AutoSplitTextView tvRecommentName;
        @BindView(com.talvario.mall.R.id.ll_goods_common_header)
        View viewItemRecomment;
        @BindView(R.id.tv_goods_address)
        LinearLayout recommendDetail;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
