/*
 * Passes each keyword-history action straight to the SearchKeywordHelper singleton for the given
 * search type. Only loading uses the view: it reads the keys and hands them to the attached view.
 * Saving, clearing and reordering work without a view and don't refresh it, so callers load again
 * to see the change.
 */
package com.talvario.malllib.search.present;

import android.content.Context;

import com.talvario.malllib.search.contact.MaterialSearchContact;
import com.talvario.malllib.search.util.SearchKeywordHelper;

/**
 * The search page's keyword history, kept in the app's database by SearchKeywordHelper.
 */
public class MaterialSearchPresenter implements MaterialSearchContact.Presenter {

    private MaterialSearchContact.View mView;

    @Override
    public void attachView(MaterialSearchContact.View view) {
        mView = view;
    }

    @Override
    public void loadKeywords(Context context, int searchType) {
        // After detachView, loading is skipped so no keywords reach a page that has gone.
        if (mView != null) {
            mView.showKeywords(SearchKeywordHelper.getInstance(context).getKeys(searchType));
        }
    }

    @Override
    public void saveKeyword(Context context, String keyword, int searchType) {
        SearchKeywordHelper.getInstance(context).saveKey(keyword, searchType);
    }

    @Override
    public void clearKeywords(Context context, int searchType) {
        SearchKeywordHelper.getInstance(context).clear(searchType);
    }

    @Override
    public void updateKeySort(Context context, String keyword, int searchType) {
        SearchKeywordHelper.getInstance(context).updateKey(keyword, searchType);
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
