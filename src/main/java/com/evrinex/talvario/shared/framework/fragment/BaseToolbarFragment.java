package com.evrinex.talvario.shared.framework.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * A fragment that may add items to the host's toolbar: a non-zero getMenuResId is inflated into
 * the options menu.
 */
public abstract class BaseToolbarFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(getMenuResId() != 0);
    }

    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getMenuResId() != 0) {
            inflater.inflate(getMenuResId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}
