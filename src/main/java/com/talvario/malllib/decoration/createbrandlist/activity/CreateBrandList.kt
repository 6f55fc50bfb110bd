/*
 * Runs the screen for creating a new recommended-brand list or editing an existing one, depending
 * on whether the recommend_brand_id extra is empty. In edit mode the presenter fetches the saved
 * list and calls back showRecommendBrand, which fills the name, the description, mData and the
 * per-category selection map. mData holds the brands on screen, and mCatalogSelectBrand maps each
 * category to its chosen brand ids. Both change when an item is removed, when the saved list
 * loads, and when the brand picker returns through onActivityResult or onNewIntent. Pressing
 * submit validates the form, serializes a CreateBrandRecommendBean to JSON and hands it to the
 * presenter, whose createSuccess or createError callbacks end the flow.
 */
package com.talvario.malllib.decoration.createbrandlist.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.adapter.CreateBrandListAdapter
import com.talvario.malllib.decoration.createbrandlist.entity.BrandItemBean
import com.talvario.malllib.decoration.createbrandlist.entity.CreateBrandRecommendBean
import com.talvario.malllib.decoration.createbrandlist.entity.ModifyRecommendBrandBean
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean
import com.talvario.malllib.decoration.createbrandlist.presenter.CreateBrandListContral
import com.talvario.malllib.decoration.createbrandlist.presenter.CreateBrandListPresenter
import com.talvario.malllib.decoration.recommendlist.activity.RecommendListActivity
import com.talvario.malllib.decoration.recommendlist.entity.UpdateRecommendListEntity

import kotlinx.android.synthetic.main.activity_create_brand_list.*

import org.greenrobot.eventbus.EventBus

/**
 * Implements the presenter's view contract so the presenter can drive loading, error and result
 * states, and handles clicks for the add-brand image and the submit button.
 */
class CreateBrandList : BaseActivity(), CreateBrandListContral.CreateBarndListView<Any>,
    View.OnClickListener {

    companion object {
        /**
         * onActivityResult only applies a result that arrives with this request code and
         * RESULT_OK.
         */
        private const val REQUEST_CODE_ADD_RECOMMEND_BRAND_LIST = 300
        private const val PATTERN_RECOMMEND_LIST_NAME = "^[\\u4e00-\\u9fa5a-zA-Z\\-]{2,20}\$"

        /**
         * 启动新建品牌清单
         * @param context 上下文
         * @param recommendBrandId 推荐品牌Id
         */
        @JvmStatic
        fun start(context: Context, recommendBrandId: String) {
            val intent = Intent(context, CreateBrandList::class.java)
            // The key must match the one read in initData; an empty id opens the screen in create
            // mode.
            intent.putExtra("recommend_brand_id", recommendBrandId)
            context.startActivity(intent)
        }
    }

    private var mAdapter: CreateBrandListAdapter? = null

    private var mPresenter: CreateBrandListPresenter? = null

    /**
     * Brands currently listed; it is handed to the adapter in initData, and each change here is
     * followed by notifyDataSetChanged.
     */
    private var mData = mutableListOf<RecommendBrandBean>()
    /**
     * Category id to the brand ids chosen in it; it is passed to AddRecommendBrandActivity
     * together with mData and merged back from the picker's results.
     */
    private var mCatalogSelectBrand: MutableMap<String, MutableList<String>> = mutableMapOf()
    /**
     * Empty means create mode; a non-empty value means edit mode and is sent with the save
     * request.
     */
    private var recommendBrandId = ""


    override fun getLayoutResId(): Int {
        return R.layout.activity_create_brand_list
    }

    override fun initView() {
        super.initView()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_brand_list.layoutManager = linearLayoutManager
    }

    /**
     * mAdapter must already exist when initListener runs, because the item listener is attached
     * through a null-safe call and would otherwise be skipped.
     */
    override fun initData() {
        super.initData()
        mPresenter = CreateBrandListPresenter()
        mPresenter?.init(this)
        mAdapter = CreateBrandListAdapter(this, mData)
        recycler_brand_list.adapter = mAdapter
        // Assumes the extra is present, as start always supplies it.
        recommendBrandId = intent.getStringExtra("recommend_brand_id")
        // Edit mode hides the submit button and shows the loading state until showRecommendBrand
        // or an error callback replaces it.
        if (recommendBrandId.isNotEmpty()) { //修改品牌
            setToolbarTitle(UIUtils.getString(R.string.mall_string_recommend_modify_brand))
            create_brand_list.text = "修改"
            create_brand_list.visibility = View.GONE
            create_recommend_brand_empty.setLoadingStart()
            loadRecommendBrandList()
        } else { //新建品牌
            setToolbarTitle(UIUtils.getString(R.string.mall_string_recommend_create_brand))
            create_brand_nested_scrollview.visibility = View.VISIBLE
            create_brand_list.visibility = View.VISIBLE
            create_recommend_brand_empty.setLoadingEnd()
        }



    }

    override fun initListener() {
        super.initListener()
        image_add_brand.setOnClickListener(this)
        create_brand_list.setOnClickListener(this)
        // Tapping an item removes the brand from both mData and its category entry in
        // mCatalogSelectBrand, keeping the two in step.
        mAdapter?.setOnItemClickListener(object : CreateBrandListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Guards against a stale position, such as position 3 after the list has shrunk to
                // 3 items.
                if (mData.isNotEmpty() && mData.size > position) {
                    val brandBean = mData[position]
                    if (mCatalogSelectBrand.containsKey(brandBean.cat2Id) && mCatalogSelectBrand[brandBean.cat2Id]!!.isNotEmpty() && mCatalogSelectBrand[brandBean.cat2Id]!!.contains(brandBean.id)) {
                        mCatalogSelectBrand[brandBean.cat2Id]!!.remove(brandBean.id)
                    }
                    mData.removeAt(position)
                    mAdapter?.notifyDataSetChanged()

                }
            }
        })
        // Returning false lets the scroll view still handle the touch; the listener only hides the
        // keyboard.
        create_brand_nested_scrollview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                InputMethodUtil.hideSoftInput(baseContext, create_brand_nested_scrollview.windowToken)
                return false
            }
        })
        // The retry action of both the empty and the error state reloads the saved list.
        create_recommend_brand_empty.setOnClickLayoutListener(object :
            EmptyLayout.OnClickLayoutListener {
            override fun onEmpty() {
                loadRecommendBrandList()
            }
            override fun onError() {
                loadRecommendBrandList()
            }
        })

    }

    /**
     * Does nothing in create mode; otherwise it hides the form until the presenter reports back.
     */
    private fun loadRecommendBrandList() {
        if (!StringUtils.isEmpty(recommendBrandId)) {
            create_brand_nested_scrollview.visibility = View.GONE
            mPresenter?.loadRecommendBrandList(recommendBrandId)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the brand picker with the current selection; the chosen brands come back
            // through onActivityResult or onNewIntent.
            R.id.image_add_brand -> {
                AddRecommendBrandActivity.start(
                    this@CreateBrandList,
                    mData,
                    mCatalogSelectBrand
                )
            }
            R.id.create_brand_list -> {
                buildQueries()
            }
        }
    }

    /**
     * 显示已有的推荐品牌清单
     */
    override fun showRecommendBrand(modifyRecommendBrandBean: ModifyRecommendBrandBean) {
        // Restores the form and submit button that edit mode hid in initData.
        create_brand_nested_scrollview.visibility = View.VISIBLE
        create_brand_list.visibility = View.VISIBLE
        if (!modifyRecommendBrandBean?.name.isNullOrEmpty()) {
            et_brand_list_name.setText(modifyRecommendBrandBean.name)
        }

        if (!modifyRecommendBrandBean?.description.isNullOrEmpty()) {
            et_brand_list_introduce.setText(modifyRecommendBrandBean.description)
        }
        if (modifyRecommendBrandBean.brandItemList != null) {
            val brandItemList = modifyRecommendBrandBean.brandItemList!!
            val recommendBrandList: MutableList<RecommendBrandBean> = mutableListOf()
            brandItemList.forEach {
                // Converts each loaded item into the adapter's RecommendBrandBean and records its
                // brand id under its category, skipping duplicates; brandId and categoryId must be
                // non-null here.
                val recommendBrandBean = RecommendBrandBean(it.recommendsBrandId, it.brandName, it.brandLogo, it.brandId, it.categoryId,it.categoryName,it.description )
                recommendBrandList.add(recommendBrandBean)
                if (mCatalogSelectBrand.containsKey(it.categoryId) && mCatalogSelectBrand[it.categoryId] != null) {
                    val currentBrandIdList = mCatalogSelectBrand[it.categoryId]!!
                    if (!currentBrandIdList.contains(it.brandId)) {
                        currentBrandIdList.add(it.brandId!!)
                    }
                } else {
                    val brandIdList: MutableList<String> = mutableListOf()
                    brandIdList.add(it.brandId!!)
                    mCatalogSelectBrand[it.categoryId!!] = brandIdList
                }
            }
            // The loaded brands are appended rather than replacing the list, so anything already
            // in mData is kept.
            mData.addAll(recommendBrandList)
            mAdapter?.notifyDataSetChanged() }
    }

    /**
     * 加载推荐品牌清单失败
     * @param errorMsg 错误消息
     */
    override fun loadRecommendBrandError(errorMsg: String) {
        create_brand_list.visibility = View.GONE
        // Shows the server message with a refresh action, which reaches onError and reloads.
        create_recommend_brand_empty.setStateLayout(
            EmptyLayout.LOADING_ERROR,
            R.drawable.ic_no_data,
            errorMsg,
            getString(R.string.refresh),
            true
        )
    }

    /**
     * 加载推荐品牌清单网络异常
     */
    override fun loadRecommendBrandNewWork() {
        // Same as loadRecommendBrandError, but with the fixed network-error text and image.
        create_brand_list.visibility = View.GONE
        create_recommend_brand_empty.setStateLayout(
            EmptyLayout.LOADING_ERROR,
            R.drawable.img_no_network,
            getString(R.string.string_network_error),
            getString(R.string.refresh),
            true
        )
    }


    /**
     * 组装请求数据
     */
    private fun buildQueries() {
        // In edit mode the existing id is set on the request body, and it is also passed
        // separately to the presenter.
        val modifyRecommendBean = CreateBrandRecommendBean() //创建清单需要的参数
        if (recommendBrandId.isNotEmpty()) {
            modifyRecommendBean.recommendsBrandId = recommendBrandId
        }
        // Validation stops at the first failure and shows a single toast, checking in this order:
        // empty name, name not matching PATTERN_RECOMMEND_LIST_NAME, empty description,
        // description containing emoji or outside 10 to 100 characters, then zero brands or more
        // than 50.
        if (et_brand_list_name.text.toString().isEmpty()) {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.mall_string_recommend_list_name_empty))
        } else if (!Regex(PATTERN_RECOMMEND_LIST_NAME).matches(et_brand_list_name.text.toString())
        ) {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.mall_string_recommend_list_name_error))
        } else {
            modifyRecommendBean.name = et_brand_list_name.text.toString()
            if (et_brand_list_introduce.text.toString().isEmpty()) {
                ToastUtil.showBottomtoast(UIUtils.getString(R.string.mall_string_recommend_list_introduce_empty))
            } else if (EmojiCheckUtils.containsEmoji(et_brand_list_introduce.text?.toString()) || et_brand_list_introduce.text.toString().length < 10 || et_brand_list_introduce.text.toString().length > 100
            ) {
                ToastUtil.showBottomtoast(UIUtils.getString(R.string.mall_string_recommend_list_introduce_error))
            } else {
                modifyRecommendBean.description = et_brand_list_introduce.text.toString()
                if (mData.size == 0) {
                    ToastUtil.showBottomtoast(UIUtils.getString(R.string.mall_string_recommend_list_num_error1))
                } else if (mData.size > 50) {
                    // The format string receives the number of brands over the limit; for example,
                    // 53 selected gives 3.
                    var msg = UIUtils.getString(R.string.mall_string_recommend_list_num_error)
                    msg = String.format(
                        msg,
                        mData.size - 50
                    )
                    ToastUtil.showBottomtoast(
                        msg
                    )
                } else {
                    // Only the brand id and the recommendation text are sent for each item; the
                    // other fields stay null.
                    val branditemList = mData.map {
                        val brandBean = BrandItemBean(
                            recommendsBrandId = null,
                            brandId = it.id,
                            brandName = null,
                            brandLogo = null,
                            categoryId = null,
                            categoryName = null,
                            description = it.recommendReasion
                        )
                        return@map brandBean
                    }
                    modifyRecommendBean.itemList = branditemList
                    val json = GsonUtil.beanToString(modifyRecommendBean)
                    // Nothing is sent if serialization yields null or an empty string.
                    if (!json.isNullOrEmpty()) {
                        mPresenter?.createRecommendBrandList(json, recommendBrandId)
                    }
                }
            }
        }


    }

    override fun createError(errorMsg: String) {
        ToastUtil.showBottomtoast(errorMsg)
    }

    //清单新建成功
    override fun createSuccess(message: String) {
        ToastUtil.showBottomtoast(message)
        // Posts an update event for recommend-list subscribers, then opens RecommendListActivity.
        EventBus.getDefault().post(UpdateRecommendListEntity())
        val intent = Intent(this, RecommendListActivity::class.java)
        startActivity(intent)
    }


    /**
     * Loading is shown through the same empty-state layout that displays errors.
     */
    override fun showLoading() {
        create_recommend_brand_empty.setLoadingStart()
    }


    override fun hideLoading() {
        create_recommend_brand_empty.setLoadingEnd()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both extras are read with unchecked casts, so a matching result must carry selectBrand
        // and catalogSelectBrand.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADD_RECOMMEND_BRAND_LIST && data != null) {
            val intent = data
            val brandList =
                intent.getSerializableExtra("selectBrand") as List<RecommendBrandBean>
            val catalogSelectBrand =
                intent.getSerializableExtra("catalogSelectBrand") as MutableMap<String, MutableList<String>>
            // An empty returned list leaves the current mData unchanged instead of clearing it.
            if (brandList.isNotEmpty()) {
                mData.clear()
                mData.addAll(brandList)
                mAdapter?.notifyDataSetChanged()

            }
            // putAll replaces the brand-id list of every returned category and keeps categories
            // absent from the result.
            if (catalogSelectBrand.isNotEmpty()) {
                mCatalogSelectBrand.putAll(catalogSelectBrand)
            }
        }
    }

    /**
     * Reads the same extras as onActivityResult when a new intent is delivered to this instance,
     * but without any request-code or result check.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val brandList =
                intent.getSerializableExtra("selectBrand") as List<RecommendBrandBean>
            val catalogSelectBrand =
                intent.getSerializableExtra("catalogSelectBrand") as MutableMap<String, MutableList<String>>
            if (brandList.isNotEmpty()) {
                mData.clear()
                mData.addAll(brandList)
                mAdapter?.notifyDataSetChanged()

            }
            if (catalogSelectBrand.isNotEmpty()) {
                mCatalogSelectBrand.putAll(catalogSelectBrand)
            }
        }
    }


    /**
     * Pairs with init(this) in initData, detaching this view from the presenter when the activity
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }


}
