/*
 * Lists the brands picked for a new brand list, one row each, with an editable recommendation
 * reason per brand. Typing writes straight into the bound RecommendBrandBean, so the caller reads
 * the reasons from its own list. Removal is left to the caller through OnItemClickListener, which
 * receives the row's position. Only the first row shows the header, and every row shows the total
 * brand count.
 */
package com.talvario.malllib.decoration.createbrandlist.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.SimpleTextWatcher
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean

class CreateBrandListAdapter(val context: Context, val list: List<RecommendBrandBean>) :
    RecyclerView.Adapter<CreateBrandListAdapter.ViewHolder>() {
    /**
     * This stays null until setOnItemClickListener is called; remove taps are ignored while it is
     * null.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, position: Int) {
        viewHolder?.bindData(list[position], position, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Inflating with a null parent means the row's root layout params are not taken from the
        // RecyclerView.
        var inflate: View = LayoutInflater.from(context).inflate(R.layout.item_create_brande_list, null)
        return ViewHolder(inflate)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * The class is inner so each row can read the adapter's current onItemClickListener at tap
     * time.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        private var reasonWatcher: TextWatcher? = null
        fun bindData(brandBean: RecommendBrandBean, position: Int, number: Int) {
            // The header shows only above position 0; with four brands, every row formats the
            // count 4 but only the first displays it.
            itemView.findViewById<LinearLayout>(R.id.item_recommend_title).visibility =
                    if (position == 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.item_recommend_brand_num).text =
                    String.format("%s个品牌", number)
            ImageUtils.loadMaterialSpuareImageIcon(
                itemView.findViewById<ImageView>(R.id.item_brand_image),
                brandBean.logo
            )
            itemView.findViewById<TextView>(R.id.item_tv_brand_name).text = brandBean.name
            itemView.findViewById<TextView>(R.id.item_tv_classify).text =
                    String.format("品类：%s", brandBean.cat2Name)
            // The watcher of the brand this row showed before goes, so it writes no other brand's reason.
            itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).removeTextChangedListener(reasonWatcher)
            // The new watcher is attached only after setText, so filling the field with the stored
            // reason neither writes back to the bean nor triggers the length toast.
            itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons)
                .setText(brandBean.recommendReasion)
            // The listener reports the position captured when this row was bound.
            itemView.findViewById<LinearLayout>(R.id.remove_brand).setOnClickListener {
                if (onItemClickListener != null) {
                    onItemClickListener?.onItemClick(position)
                }
            }
            // The watcher is kept in reasonWatcher so the next bind can find and remove this exact
            // instance.
            itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons)
                .addTextChangedListener(object : SimpleTextWatcher() {
                    override fun afterTextChanged(s: Editable?) {
                        // The field's text is always written back, so clearing the field also
                        // clears the reason in the bean.
                        if (!StringUtils.isEmpty(
                                itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).text.toString()
                            )
                        ) {
                            // At 50 or more characters a toast is shown on each edit, but the text
                            // is still stored; the field's length is not capped here.
                            if (itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).text.toString().length >= 50) {
                                ToastUtil.showBottomtoast(UIUtils.getString(R.string.mall_string_recommend_list_brand_reason))
                            }
                            brandBean.recommendReasion =
                                    itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).text.toString()
                        } else {
                            brandBean.recommendReasion =
                                    itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).text.toString()
                        }
                    }
                }.also { reasonWatcher = it })
        }

    }

}
