/*
 * Shows recommended brands as a checkable list and keeps two shared selection stores in step with
 * each tap: selectBrand holds the chosen beans, and catalogSelectBrand maps a bean's cat2Id to the
 * ids chosen under it. The caller passes in both collections and the add button, and the adapter
 * changes them in place, so the caller sees every change without a callback. On bind, each row's
 * check state is rebuilt from catalogSelectBrand. A tap updates both stores, flips the box, and
 * then enables the add button only while selectBrand is non-empty.
 */
package com.talvario.malllib.decoration.createbrandlist.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean

/**
 * The adapter only reads list; the caller owns selectBrand and catalogSelectBrand and must keep
 * them consistent with each other.
 */
class AddRecommendBrandAdapter(
    var context: Context,
    var list: List<RecommendBrandBean>,
    var selectBrand: MutableList<RecommendBrandBean>,
    var catalogSelectBrand: MutableMap<String, MutableList<String>>,
    var addBrandButton: Button
) : RecyclerView.Adapter<AddRecommendBrandAdapter.ViewHolder>() {
    override fun onBindViewHolder(viewHolder: ViewHolder?, position: Int) {
        viewHolder?.bindData(list[position], selectBrand, catalogSelectBrand, addBrandButton)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.item_recommend_brand, null)
        return AddRecommendBrandAdapter.ViewHolder(inflate)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(
            brandBean: RecommendBrandBean,
            selectBrand: MutableList<RecommendBrandBean>,
            catalogSelectBrand: MutableMap<String, MutableList<String>>,
            addBrandButton: Button
        ) {
            ImageUtils.loadMaterialSpuareImageIcon(
                view.findViewById<ImageView>(R.id.item_recommend_brand_image),
                brandBean.logo
            )
            val textview = view.findViewById<TextView>(R.id.text_brand_name).apply {
                text = brandBean.name
            }
            val checkBox = view.findViewById<CheckBox>(R.id.check_brand).apply {
                // The box is checked only when cat2Id has a list and that list holds this bean's
                // id; a missing key or a null list leaves it unchecked, which matters because rows
                // are reused.
                isChecked =
                        catalogSelectBrand.containsKey(brandBean.cat2Id) && catalogSelectBrand.get(
                    brandBean.cat2Id
                ) != null && catalogSelectBrand.get(
                    brandBean.cat2Id
                )!!.contains(
                    brandBean.id
                )
            }

            view.findViewById<RelativeLayout>(R.id.item_select_layout).setOnClickListener {
                // 判断catalogSelectBrand中是否存在key(cat） 存在就直接添加 不存在就创建一个数组添加
                if (catalogSelectBrand == null || !catalogSelectBrand.containsKey(brandBean.cat2Id)) {
                    // This is the first pick in a category, so no count check runs here, since the
                    // new list starts empty.
                    var addArray = arrayListOf<String>()
                    selectBrand.add(brandBean)
                    addArray.add(brandBean.id!!)
                    catalogSelectBrand.put(brandBean.cat2Id!!, addArray)

                } else {
                    val strList = catalogSelectBrand.get(brandBean.cat2Id)
                    if (!view.findViewById<CheckBox>(R.id.check_brand).isChecked) {
                        // Each category allows at most three ids: with three already stored,
                        // tapping a fourth shows a toast and returns before the toggle below, so
                        // the box and the button stay as they were.
                        if (strList!!.size >= 3) {
                            ToastUtil.showBottomtoast(UIUtils.getString(R.string.mall_string_outnumbering))
                            return@setOnClickListener
                        } else {
                            selectBrand.add(brandBean)
                            strList!!.add(brandBean.id!!)
                        }
                    } else {
                        // filter builds a separate list, so removing from selectBrand does not
                        // touch the collection being iterated; every bean with this id is removed.
                        selectBrand.filter {
                            it.id.equals(brandBean.id)
                        }.forEach {
                            selectBrand.remove(it)
                        }
                        if (strList!!.contains(brandBean.id)) {
                            brandBean.id?.let { strList!!.remove(it) }
                        }
                    }
                }
                // The box is flipped only after the stores change, so the branch choice above
                // reads the box state from before this tap.
                view.findViewById<CheckBox>(R.id.check_brand).isChecked =
                        !view.findViewById<CheckBox>(R.id.check_brand).isChecked
                addBrandButton.isEnabled = (selectBrand.isNotEmpty())
            }
        }

    }
}
