/*
 * Shows one recommendation's detail: up to three cover images, a clickable product row for each
 * product, designer info, and a share action in the toolbar. The presenter is attached when the
 * fragment is constructed and detached in onDestroy. initData reads the id, shows the progress
 * dialog, and asks the presenter for the detail. loadDetailOK closes the dialog, saves the share
 * data in mSharedInfo, and fills the layout through initUIData. Tapping the share menu item uses
 * mSharedInfo, so sharing does nothing until a detail has loaded.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress
import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.ShareUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.recommendlist.entity.RecommendDetailEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendDetailContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendDetailPresenter
import com.talvario.malllib.decoration.recommendlist.util.RecommendDetailUtil
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity
import com.sina.weibo.sdk.share.WbShareHandler
import kotlinx.android.synthetic.main.fragment_recommend_detail.*

class RecommendDetailFragment : BaseFragment(), RecommendDetailContact.View {
    // Attached in the init block at construction, before any view exists.
    private var mPresenter: RecommendDetailContact.Presenter? = RecommendDetailPresenter()
    private var mShareHandler: WbShareHandler? = null
    private var mSharedInfo: SharedInfo? = null
    private var mBaseId: String? = null


    init {
        mPresenter?.attach(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_recommend_detail
    }

    override fun initView() {
        super.initView()
        // Created once per view setup and handed to ShareUtils on every share.
        mShareHandler = WbShareHandler(getActivity())
        mShareHandler?.registerApp()
        // Needed for onOptionsItemSelected to receive the share menu item.
        setHasOptionsMenu(true)
    }

    override fun initData() {
        super.initData()
        showLoading()
        // The id comes from a bundle nested under "bundle" in the activity intent. It is null when
        // that bundle or key is absent, and loadDetail receives it as is.
        mBaseId = activity.intent.extras.getBundle("bundle")?.getString("baseId")
        mPresenter?.loadDetail(mBaseId)
    }


    override fun showLoading() {
        CustomProgress.show(getActivity(), "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
    }

    override fun loadDetailOK(detail: RecommendDetailEntity?) {
        hideLoading()
        // The layout is gone once the view is destroyed; a late result is then dropped.
        if (view == null) return
        detail?.let {
            val url = it.shareAppUrl
            val name = it.shareAppTitle
            var cover: String? = null
            // The cover stays null when the product list is null or empty.
            it.productList?.let {
                if (it.isNotEmpty() && it[0] != null) {
                    cover = it[0].image
                }
            }
            val description = it.shareAppContent
            val isBindDecoration = it.isBindDecoration
            // Only set when the detail is non-null; a null detail leaves the previous share data
            // in place.
            mSharedInfo = SharedInfo(url, name, cover, description, isBindDecoration)
            initUIData(detail)
        }
    }

    override fun loadDetailError() {
        hideLoading()
    }

    override fun loadDetailNetworkError() {
        hideLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached here so the presenter stops calling back into this fragment.
        mPresenter?.detach()
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The super result is returned whether or not the share item was handled.
        if (item?.itemId == R.id.menu_toolbar_share) {
            share(mSharedInfo)
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetTextI18n")
    private fun initUIData(detailInfo: RecommendDetailEntity) {
        detailInfo.productList?.let {
            // Fills one cover per product up to three. With no products all covers stay untouched,
            // and covers two and three fall back to a default drawable.
            when (it.size) {
                0 -> {

                }
                1 -> {
                    imgCover1.setImageWithUrl(it[0].image)
                }
                2 -> {
                    imgCover1.setImageWithUrl(it[0].image)
                    imgCover2.setImageWithUrl(it[1].image, R.drawable.ic_goods_banner_default)
                }
                else -> {
                    imgCover1.setImageWithUrl(it[0].image)
                    imgCover2.setImageWithUrl(it[1].image, R.drawable.ic_goods_banner_default)
                    imgCover3.setImageWithUrl(it[2].image, R.drawable.ic_goods_banner_default)
                }
            }
            // Existing rows are removed so a repeated load does not duplicate the product list.
            llRecommendContainer.removeAllViews()
            //商品列表
            detailInfo.productList?.let {
                for (productListEntity in it) {
                    // Read per iteration, so each row's listener keeps its own product's ids.
                    val spu = productListEntity.spu
                    val sku = productListEntity.sku
                    val item = RecommendDetailUtil.getRecommendDetailItem(getActivity(), productListEntity)
                    llRecommendContainer.addView(item)
                    item.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The spu is preferred; the sku is used only when the spu is null or
                            // blank, and with neither the row shows an error toast.
                            if (!spu.isNullOrBlank()) {
                                GoodsInfoActivity.start(getActivity(), spu, "spu")
                            } else if (!sku.isNullOrBlank()) {
                                GoodsInfoActivity.start(getActivity(), sku, "sku")
                            } else {
                                ToastUtil.showBottomtoast("参数错误")
                            }
                        }

                    })

                }
            }
        }
        tvDetailTitle.text = detailInfo.name
        ImageUtils.loadImage(imgHeader,detailInfo.avatar)
        tvName.text = detailInfo.designerName
        tvHomeType.text = detailInfo.space
        tvHomeStyle.text = detailInfo.style
        tvDesciption.text = detailInfo.description
        // Inserts itemCount into the localized total-count template.
        tvRecommendCount.text = String.format(getString(R.string.mall_string_recomemnd_total_title), detailInfo.itemCount)
    }

    private fun share(sharedInfo: SharedInfo?) {
        sharedInfo?.let {
            // Bound recommendations get a notice toast, but the share popup still opens.
            if (sharedInfo.isBindDecoration) {
                ToastUtil.showCentertoast(resources.getString(R.string.string_is_bind_decoration), 1)
            }
            // ShareUtils gets the url, title, description and cover, plus the Weibo handler
            // created in initView.
            var shareUtils = ShareUtils(getActivity(), getActivity().window.decorView, sharedInfo.url, sharedInfo.name,
                    sharedInfo.content, sharedInfo.cover, mShareHandler)
            shareUtils.showSharePopupWindow()
        }
    }


}
