/*
 * RecyclerView adapter that shows a list of MaterialsEsports groups. Each row shows a main title,
 * a sub title, an inner grid of the group's elements and a "more" link. onBindViewHolder passes
 * each group to convert, which fills the titles, sets up the more link and calls
 * updateMaterialGrid. That method gives the inner grid a new MaterialGridAdapter and a click
 * handler that logs an analytics event and opens the goods page. fromType is set once in the
 * constructor and chooses which event grid clicks report.
 */
package com.talvario.malllib.materialhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.InnerGridView;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.materialhome.entity.ElementList;
import com.talvario.malllib.materialhome.entity.MaterialsEsports;
import com.talvario.malllib.productlist.ProductListActivity;

import java.util.List;

public class MaterialListViewAdapter extends RecyclerView.Adapter {
    private List<MaterialsEsports> materialList;
    private Context mContext;
    /**
     * 0 reports home_selected_plate events and 1 reports liwumarket_hot_sale; any other value
     * sends no grid event but still opens the goods page.
     */
    private int fromType;

    public MaterialListViewAdapter(Context context, List<MaterialsEsports> materialList,int fromType) {
        this.materialList = materialList;
        this.mContext = context;
        this.fromType = fromType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_new_material_home,parent,false);
        return new LocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert((LocalViewHolder)holder,materialList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        return materialList!=null? materialList.size():0;
    }

    class LocalViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_title_cn;
        private TextView tv_title_en;
        private InnerGridView gv_selected_material;

        private TextView tv_material_more;

        public LocalViewHolder(View itemView) {
            super(itemView);
            tv_title_cn=(TextView) itemView.findViewById(R.id.tv_title_cn);
            tv_title_en=(TextView) itemView.findViewById(R.id.tv_title_en);
            gv_selected_material=(InnerGridView) itemView.findViewById(R.id.gv_selected_material);
            tv_material_more=(TextView) itemView.findViewById(R.id.tv_material_more);
        }
    }

    public void convert(LocalViewHolder holder,final MaterialsEsports materialsEsports, final int position) {

        holder.tv_title_cn.setText(materialsEsports.getMainTitle());
        holder.tv_title_en.setText(materialsEsports.getSubTitle());
        updateMaterialGrid(holder.gv_selected_material, materialsEsports.getElementList(),position);
        // INVISIBLE rather than GONE keeps the link's space in the header for supermarket groups.
        holder.tv_material_more.setVisibility(materialsEsports.isSuperMarket ? View.INVISIBLE : View.VISIBLE);
        holder.tv_material_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name joins the row position and a literal "1", so row 2 sends
                // "home_selected_plate_21" with the fixed value 5.
                UmengUtils.umengEventPosition(mContext, "home_selected_plate_" + position + "1", 5);
                ProductListActivity.start(mContext, "1", materialsEsports.getCategoryId(), materialsEsports.getMainTitle());
            }
        });
    }

    private void updateMaterialGrid(InnerGridView gv_selected_material, final List<ElementList> elementList, final int groupPosition) {
        // A new click listener and a new grid adapter are set on every bind, replacing those left
        // on a reused row.
        gv_selected_material.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(fromType==0){
                    // Reported cell positions start at 1: the first cell reports 1, the third
                    // reports 3.
                    UmengUtils.umengEventPosition(mContext, "home_selected_plate_" + groupPosition + "1", (position + 1));
                }else if(fromType ==1){
                    //礼包-热卖榜单
                    UmengUtils.umengEventPosition(mContext,"liwumarket_hot_sale",(position+1));
                }
                // The clicked cell's resourceId from its Extend_dic picks the product to open.
                String resouceId = elementList.get(position).getExtend_dic().getResourceId();
                GoodsInfoActivity.start(mContext, resouceId, null);

            }
        });

        MaterialGridAdapter adapter = new MaterialGridAdapter(mContext, elementList);
        gv_selected_material.setAdapter(adapter);
    }

    /**
     * Copies into the existing list, so materialList must be non-null here, unlike in
     * getItemCount, which allows null.
     */
    public void setList(List<MaterialsEsports> materialList) {
        this.materialList.clear();
        this.materialList.addAll(materialList);
        notifyDataSetChanged();
    }
}
