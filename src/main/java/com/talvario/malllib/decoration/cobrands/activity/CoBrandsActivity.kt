/*
 * Hosts one CoBrandsFragment in the product-list container and hands it the launching intent's
 * extras as arguments. A new CoBrandsPresenter is then bound to that fragment as its view. The
 * toolbar gets the brand title, a white background and a search action that opens
 * MaterialSearchActivity.
 */
package com.talvario.malllib.decoration.cobrands.activity

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.talvario.malllib.R
import com.talvario.malllib.decoration.cobrands.fragment.CoBrandsFragment
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsContract
import com.talvario.malllib.decoration.cobrands.presenter.CoBrandsPresenter
import com.talvario.malllib.search.view.activity.MaterialSearchActivity

class CoBrandsActivity : BaseActivity() {


    private lateinit var mPresenter: CoBrandsPresenter

    override fun getLayoutResId(): Int {
        return R.layout.activity_material_productlist
    }

    override fun initView() {
        super.initView()
        val fragment = CoBrandsFragment()
        supportFragmentManager.beginTransaction().add(R.id.material_productlist_container, fragment).commit()

        val intent = intent
        // Presenter binding, toolbar styling and showing the spacer view all happen only inside
        // this block, so they run only when the activity has a non-null intent.
        intent?.apply {
            fragment.arguments = extras
            mPresenter = CoBrandsPresenter()
            // The cast requires CoBrandsFragment to implement CoBrandsContract.View, and it throws
            // if it does not.
            mPresenter.init(fragment as CoBrandsContract.View)

            setToolbarTitle(getString(R.string.mall_string_title_brand))
            mToolbar.setBackgroundColor(ContextCompat.getColor(this@CoBrandsActivity, R.color.white))
            findViewById<View>(R.id.view_space).visibility = View.VISIBLE
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // This method can run each time the menu is prepared, so the check keeps the search item
        // from being inflated a second time.
        if (menu.findItem(R.id.menu_toolbar_search) == null) {
            menuInflater.inflate(R.menu.menu_toolbar_search, menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_toolbar_search) {
            MaterialSearchActivity.start(this, 5, "")
        }
        // The superclass result decides whether the selection counts as handled, so the search
        // item is not consumed here.
        return super.onOptionsItemSelected(item)

    }

    companion object {

        /**
         * The intent carries no extras, so a fragment started this way receives null arguments.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CoBrandsActivity::class.java))
        }
    }
}
