package com.talvario.malllib.fund.contact;

import java.util.List;

/**
 * A paged fund log list: its page, the presenter, and the model that loads one kind of log.
 */
public interface MyFundContact {

    interface View<T> {

        /**
         * One more page of rows; haveMore tells whether a further page exists.
         */
        void showData(List<T> data, boolean haveMore);

        void showEmpty();

        void showDataError();

        void showNetworkError();
    }

    interface Presenter<T> {

        void attachView(View<T> view);

        void detachView();

        /**
         * Asks the model for a page of limit rows from offset.
         */
        void getData(int limit, int offset);

        void showData(List<T> data, boolean haveMore);

        void showEmpty();

        void showDataError();

        void showNetworkError();
    }

    interface Model {

        void attachPresenter(Presenter presenter);

        void detachPresenter();

        void getData(int limit, int offset);
    }
}
