/*
 * A dialog that lists the release notes of the first Android entry in a Version and offers update
 * and close actions, which it forwards to an UpdateCallback. getInstance stores the Version in the
 * arguments and the callback in a static field, so every instance shares the callback and the last
 * call wins. onCreateView reads the entry, wires the views and applies the update level. Clicks
 * only call the callback and never dismiss the dialog themselves.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.improve.bean.Version;

import java.util.List;

public class UpdateAppFragment extends DialogFragment implements View.OnClickListener {

    private View mView;

    private ImageView mCloseUpdateView;
    private TextView mUpdateView;

    /**
     * Static rather than saved in the arguments, so a recreated fragment still finds it while the
     * process lives.
     */
    private static UpdateCallback mUpdateCallback;
    private Version.AppVersion mAppVersion;

    public static UpdateAppFragment getInstance(Version version, UpdateCallback updateCallback) {
        UpdateAppFragment updateAppFragment = new UpdateAppFragment();
        Bundle bundle = new Bundle();
        // Version must be Serializable for this; the fragment reads it back in onCreateView.
        bundle.putSerializable("version", version);
        updateAppFragment.setArguments(bundle);
        mUpdateCallback = updateCallback;
        return updateAppFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.fragment_update_app, container, false);
        // Assumes a non-empty android list; get(0) throws otherwise.
        mAppVersion = ((Version) getArguments().get("version")).android.get(0);
        // initView must come first because checkUpdateLevel changes the close button that initView
        // looks up.
        initView();
        initEvent();
        initListener();
        return mView;
    }

    private void initEvent() {
        checkUpdateLevel();
    }


    private void initView() {
        mCloseUpdateView = (ImageView) mView.findViewById(R.id.iv_update_close);
        mUpdateView = (TextView) mView.findViewById(R.id.tv_update_update);
        ListView descListView = (ListView) mView.findViewById(R.id.lv_update_description);
        List<String> messageList = mAppVersion.message;

        // An ArrayAdapter without a text view id expects item_update to be a TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_update, messageList);
        descListView.setAdapter(adapter);
    }

    private void initListener() {
        mCloseUpdateView.setOnClickListener(this);
        mUpdateView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_update_close) {
            if (mUpdateCallback != null) {
                mUpdateCallback.closeUpdate();
            }
        } else if (id == R.id.tv_update_update) {
            if (mUpdateCallback != null) {
                mUpdateCallback.doUpdateApp();
            }
        }
    }

    /**
     * level  0或不写为正常更新级别 1为 建议升级 2为 强制升级
     */
    private void checkUpdateLevel() {
        // Level 2 hides the close button so only the update action remains; 0 leaves the layout's
        // own visibility, and 1 or any unknown level shows the button.
        switch (mAppVersion.level) {
            case 0:
                break;
            case 1:
                mCloseUpdateView.setVisibility(View.VISIBLE);
                break;
            case 2:
                //强制升级
                mCloseUpdateView.setVisibility(View.GONE);
                break;
            default:
                mCloseUpdateView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface UpdateCallback {
        void closeUpdate();

        void doUpdateApp();
    }
}
