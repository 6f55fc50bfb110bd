/*
 * Shows a recommended-brand list: initData reads a base id from the hosting activity's intent,
 * asks the presenter to load the detail and shows a progress dialog. When loadDetailOK arrives,
 * the header, item count and one row per item are filled in. The loaded detail also supplies the
 * recommend id used by edit and delete, and the SharedInfo used by the share menu item. The
 * presenter is attached at construction and detached in onDestroy, and every load callback
 * dismisses the progress dialog.
 */
package com.talvario.malllib.decoration.recommendlist.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.evrinex.talvario.shared.components.common.uielements.CustomProgress
import com.evrinex.talvario.shared.components.common.uielements.FlatActionSheetDialog
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView
import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.ShareUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.activity.CreateBrandList
import com.talvario.malllib.decoration.recommendlist.entity.RecommendBrandDetailEntity
import com.talvario.malllib.decoration.recommendlist.entity.UpdateRecommendListEntity
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandDetailContact
import com.talvario.malllib.decoration.recommendlist.presenter.RecommendBrandDetailPresenter
import com.talvario.malllib.decoration.recommendlist.util.RecommendDetailUtil
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity
import com.sina.weibo.sdk.share.WbShareHandler

import org.greenrobot.eventbus.EventBus

class RecommendBrandDetailFragment : BaseFragment(), RecommendBrandDetailContact.View {

    /**
     * Created in the field initializer so the init block below can attach this view to it.
     */
    private var mPresenter: RecommendBrandDetailContact.Presenter? = RecommendBrandDetailPresenter()

    private var mShareHandler: WbShareHandler? = null
    private var mBaseId: String? = null
    private var mRecommendId: String? = null
    private var mSharedInfo: SharedInfo? = null

    /**
     * Runs after the property initializers, so mPresenter is already set when attach is called.
     */
    init {
        mPresenter?.attach(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_recommend_brand_detail
    }

    override fun initView() {
        super.initView()
        // The handler is registered here and kept so that share() can hand it to ShareUtils.
        mShareHandler = WbShareHandler(getActivity())
        mShareHandler?.registerApp()
        // Without this call, the toolbar share and edit items never reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun initData() {
        super.initData()

        showLoading()

        // The id sits in a nested Bundle under the key "bundle"; if that bundle or its "baseId"
        // entry is missing, null is passed on to loadDetail.
        mBaseId = activity.intent.extras.getBundle("bundle")?.getString("baseId")
        mPresenter?.loadDetail(mBaseId)

    }

    override fun showLoading() {
        CustomProgress.show(getActivity(), "", false, null)
    }

    override fun hideLoading() {
        CustomProgress.cancelDialog()
    }

    /**
     * A null detail only hides the dialog, leaving mRecommendId and mSharedInfo as they were.
     */
    override fun loadDetailOK(detail: RecommendBrandDetailEntity?) {
        hideLoading()
        if (null != detail) {
            mRecommendId = detail.recommendsBrandId
            val link: String? = detail.shareAppUrl
            val name: String? = detail.shareAppTitle

            // The share icon is the first item's brand logo; a null or empty item list gives a
            // null icon.
            val icon: String? = detail.itemList?.firstOrNull()?.brandLogo
            val content: String? = detail.shareAppContent
            val isBindDecoration: Boolean = detail.isBindDecoration

            mSharedInfo = SharedInfo(link, name, icon, content, isBindDecoration)

            initUIData(detail)
        }
    }

    /**
     * Only the dialog is dismissed; no message is shown, and the same holds for the network error
     * below.
     */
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
        when (item?.itemId) {
            R.id.menu_toolbar_share -> share(mSharedInfo)
            R.id.menu_toolbar_edit -> showEditMenu()
        }
        // The item is handled first, then super's result is returned for every item, including
        // share and edit.
        return super.onOptionsItemSelected(item)
    }

    private fun initUIData(detail: RecommendBrandDetailEntity) {
        getView()!!.findViewById<TextView>(R.id.tvDetailTitle).setText(detail.name)

        ImageUtils.loadImage(getView()!!.findViewById<PolygonImageView>(R.id.imgHeader), detail.avatar)
        getView()!!.findViewById<TextView>(R.id.tvName).setText(detail.designerName)
        getView()!!.findViewById<TextView>(R.id.tvDesciption).setText(detail.description)

        // A null list counts as 0; three items put 3 into the formatted title string.
        val total: Int = if (null == detail.itemList) 0 else detail.itemList!!.size
        getView()!!.findViewById<TextView>(R.id.tvRecommendCount).text =
            String.format(
                getString(R.string.mall_string_recomemnd_brand_total_title),
                total
            )

        if (null != detail.itemList) {
            val container: LinearLayout = getView()!!.findViewById(R.id.llRecommendContainer)
            // Clearing first keeps a repeated load from appending a second set of rows.
            container.removeAllViews()

            // One item view per recommended goods; clicking opens its goods page by spu, else by sku
            detail.itemList?.forEach {
                val view =
                    RecommendDetailUtil.getRecommendBrandDetailItem(
                        getActivity(),
                        it
                    ) { spuCode: String?, skuCode: String? ->

                        if (spuCode?.isNotEmpty() == true) {
                            GoodsInfoActivity.start(getActivity(), spuCode, "spu")
                        } else if (skuCode?.isNotEmpty() == true) {
                            GoodsInfoActivity.start(getActivity(), skuCode, "sku")
                        } else {
                            ToastUtil.showBottomtoast("参数错误")
                        }
                    }

                // Looks up the same container held in `container` and appends the row in list
                // order.
                getView()!!.findViewById<LinearLayout>(R.id.llRecommendContainer).addView(view)
            }

        }
    }


    private fun share(sharedInfo: SharedInfo?) {
        if (null != sharedInfo) {
            // The toast only informs the user; the share popup still opens afterwards.
            if (sharedInfo.isBindDecoration) {
                ToastUtil.showCentertoast(
                    resources.getString(
                        R.string.string_is_bind_decoration
                    ), Toast.LENGTH_LONG
                )
            }

            val shareUtils = ShareUtils(
                getActivity(), getActivity().window.decorView,
                sharedInfo.url, sharedInfo.name,
                sharedInfo.content, sharedInfo.cover, mShareHandler
            )
            shareUtils.showSharePopupWindow()
        }
    }

    /**
     * The sheet offers edit and delete; the cancel text is set but then hidden by hideCancel.
     */
    private fun showEditMenu() {
        FlatActionSheetDialog(activity)
            .addSheetItem(
                getString(R.string.common_edit),
                FlatActionSheetDialog.OnSheetItemClickListener {
                    // Edit does nothing until a successful load has set mRecommendId.
                    mRecommendId?.let {
                        CreateBrandList.start(activity, it)
                    }
                })
            .addSheetItem(
                getString(R.string.common_delete),
                FlatActionSheetDialog.OnSheetItemClickListener {
                    // Delete needs a second confirmation; only the positive button asks the
                    // presenter to remove the list, passing whatever mRecommendId holds.
                    AlertDialog.Builder(activity)
                        .setMessage(R.string.mall_delete_brand_tip)
                        .setPositiveButton(
                            R.string.common_delete,
                            DialogInterface.OnClickListener { dialog, which ->
                                mPresenter?.removeRecommendBrand(
                                    mRecommendId
                                )
                            })
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                })
            .setCancelText(getString(R.string.cancel))
            .hideCancel()
            .setDividerSize(0.5f)
            .setDividerPadding(15, 15)
            .setTextSize(13f)
            .setCancelTextSize(13f)
            .setDividerColor(ContextCompat.getColor(activity, R.color.c_d8d8d8))
            .setTextColor(ContextCompat.getColor(activity, R.color.c_4a4a4a))
            .setCancelTextColor(ContextCompat.getColor(activity, R.color.c_7a7b87))
            .show()
    }

    /**
     * The posted event notifies any subscriber on the default bus that the list changed.
     */
    override fun removeRecommendBrandOk() {
        EventBus.getDefault().post(UpdateRecommendListEntity())

        val handler = Handler()
        // The activity closes 500 ms after the event is posted; the safe call skips finish if the
        // fragment has no activity by then.
        handler.postDelayed({
            activity?.finish()
        }, 500)
    }

    /**
     * On failure the screen stays open and only a bottom toast is shown.
     */
    override fun removeRecommendBrandError() {
        ToastUtil.showBottomtoast("删除推荐品牌失败")
    }

}
