package com.talvario.malllib.search.contact;

import android.content.Context;

import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.util.List;

/**
 * The search page: its keyword history, one per search type.
 */
public interface MaterialSearchContact {

    interface View {
        void showKeywords(List<SearchKeyItem> keywords);
    }

    interface Presenter {
        void attachView(View view);

        void loadKeywords(Context context, int searchType);

        void saveKeyword(Context context, String keyword, int searchType);

        void clearKeywords(Context context, int searchType);

        /**
         * Moves a keyword searched again to the front of its history.
         */
        void updateKeySort(Context context, String keyword, int searchType);

        void detachView();
    }
}
