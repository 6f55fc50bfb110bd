/*
 * Shows a bottom sheet with three linked wheels: the selected province decides which cities are
 * loaded, and the selected city decides which districts are loaded, each list read through the
 * data helper and shown by name. onCreateView loads the three lists in that order and selects the
 * names found in the given address before attaching the change listener. After that, a province or
 * city change reloads the lists below it and moves them to their first item. OK passes the
 * selected names and codes to the listener or, without one, just dismisses.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Dialog;
import android.app.DialogFragment;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.tools.wheel.CityDataHelper;
import com.evrinex.talvario.shared.components.common.tools.wheel.ICityDataHelper;
import com.evrinex.talvario.shared.components.common.tools.wheel.OnWheelChangedListener;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;
import com.evrinex.talvario.shared.components.common.tools.wheel.adapters.ArrayWheelAdapter;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.CityModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.DistrictModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.ProvinceModel;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker at the bottom of the screen: province, city and district wheels over the districts
 * database. It opens on the address given ("province city district", names separated by spaces)
 * and hands the picked names and codes to the listener on OK; the listener dismisses it.
 */
public class AddressDialog extends DialogFragment implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Argument keys for the address shown at the top and opened on, and for the title.
     */
    private static final String ARG_ADDRESS = "address";
    private static final String ARG_TITLE = "title";
    /**
     * Text size in sp for all three wheels.
     */
    private static final int TEXT_SIZE = 15;

    /**
     * Passed to getInstance and kept in a field, not in the arguments; onCreateView falls back to
     * the app helper when it is null.
     */
    private ICityDataHelper mDataHelper;
    private OnAddressCListener mListener;
    /**
     * Stored so onCreateView can apply it when it is set before the wheels exist.
     */
    private boolean mProvinceAndCityEnabled = true;

    private WheelView mProvinceWheel;
    private WheelView mCityWheel;
    private WheelView mDistrictWheel;

    /**
     * The models behind each wheel, in the same order as its names; replaced on every reload.
     */
    private List<ProvinceModel> mProvinces = new ArrayList<>();
    private List<CityModel> mCities = new ArrayList<>();
    private List<DistrictModel> mDistricts = new ArrayList<>();

    public static AddressDialog getInstance(String address) {
        return getInstance(address, null, null);
    }

    public static AddressDialog getInstance(String address, String title) {
        return getInstance(address, title, null);
    }

    /**
     * @param dataHelper where the regions are read; the app's districts database when null
     */
    public static AddressDialog getInstance(String address, String title, ICityDataHelper dataHelper) {
        AddressDialog dialog = new AddressDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ADDRESS, address);
        bundle.putString(ARG_TITLE, title);
        dialog.setArguments(bundle);
        dialog.mDataHelper = dataHelper;
        return dialog;
    }

    public void setAddressListener(OnAddressCListener listener) {
        mListener = listener;
    }

    /**
     * false keeps the province and city as opened, so only the district can be changed.
     */
    public void setProvinceAndCityEnabled(boolean enabled) {
        mProvinceAndCityEnabled = enabled;
        // Before onCreateView the wheels are null and only the flag is kept. A disabled WheelView
        // ignores touches and is drawn paler.
        if (mProvinceWheel != null) {
            mProvinceWheel.setEnabled(enabled);
            mCityWheel.setEnabled(enabled);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        Window window = dialog.getWindow();
        // Bottom of the screen, full width, as high as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_address_picker, container, false);
        // The default helper is chosen here, once the fragment has an activity.
        if (mDataHelper == null) {
            mDataHelper = CityDataHelper.getInstance(getActivity());
        }
        String address = getArguments() == null ? null : getArguments().getString(ARG_ADDRESS);
        String title = getArguments() == null ? null : getArguments().getString(ARG_TITLE);

        TextView titleView = (TextView) view.findViewById(R.id.tv_address_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        TextView currentView = (TextView) view.findViewById(R.id.tv_address_current);
        currentView.setText(address);
        currentView.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_address_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_address_ok).setOnClickListener(this);

        mProvinceWheel = (WheelView) view.findViewById(R.id.wv_address_province);
        mCityWheel = (WheelView) view.findViewById(R.id.wv_address_city);
        mDistrictWheel = (WheelView) view.findViewById(R.id.wv_address_district);
        mProvinceWheel.setVisibleItems(7);
        mCityWheel.setVisibleItems(7);
        mDistrictWheel.setVisibleItems(7);

        // E.g. "A B C" gives A, B and C for the province, city and district; a missing part gives
        // item 0.
        String[] names = TextUtils.isEmpty(address) ? new String[0] : address.trim().split("\\s+");
        // Order matters: cities are read for the province just selected, and districts for the
        // city just selected.
        mProvinces = mDataHelper.getProvince(mDataHelper.openDataBase());
        setNames(mProvinceWheel, mProvinces);
        mProvinceWheel.setCurrentItem(indexOf(mProvinces, names, 0));
        updateCities();
        mCityWheel.setCurrentItem(indexOf(mCities, names, 1));
        updateDistricts();
        mDistrictWheel.setCurrentItem(indexOf(mDistricts, names, 2));

        // Listeners are added only after the opening selection, so that selection runs without
        // calling onChanged.
        mProvinceWheel.addChangingListener(this);
        mCityWheel.addChangingListener(this);
        // Applies a flag set before the view existed.
        setProvinceAndCityEnabled(mProvinceAndCityEnabled);
        return view;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A new province reloads the cities and the districts of its first city.
        // mCityWheel.setCurrentItem(0) calls back here for the city wheel when the city index was
        // not already 0, which loads districts too; the two lines after it cover the case where it
        // was.
        if (wheel == mProvinceWheel) {
            updateCities();
            mCityWheel.setCurrentItem(0);
            updateDistricts();
            mDistrictWheel.setCurrentItem(0);
        } else if (wheel == mCityWheel) {
            // The district wheel has no listener, so changing it reloads nothing.
            updateDistricts();
            mDistrictWheel.setCurrentItem(0);
        }
    }

    private void updateCities() {
        // No province at that index, as with an empty list, leaves the city wheel empty.
        ProvinceModel province = itemAt(mProvinces, mProvinceWheel.getCurrentItem());
        mCities = province == null ? new ArrayList<CityModel>()
                : mDataHelper.getCityByParentId(mDataHelper.openDataBase(), province.CODE);
        setNames(mCityWheel, mCities);
    }

    private void updateDistricts() {
        CityModel city = itemAt(mCities, mCityWheel.getCurrentItem());
        mDistricts = city == null ? new ArrayList<DistrictModel>()
                : mDataHelper.getDistrictById(mDataHelper.openDataBase(), city.CODE);
        setNames(mDistrictWheel, mDistricts);
    }

    /**
     * Each model's toString, its NAME, becomes its wheel text; a new adapter resets the wheel's
     * scroll and clamps its current item.
     */
    private void setNames(WheelView wheel, List<?> models) {
        String[] names = new String[models.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(models.get(i));
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(getActivity(), names);
        adapter.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_2d2d34));
        adapter.setTextSize(TEXT_SIZE);
        wheel.setViewAdapter(adapter);
    }

    /**
     * The position of the model named names[part], or 0 when there is no such name.
     */
    private static int indexOf(List<?> models, String[] names, int part) {
        // Compares with the displayed names, and the first match wins; e.g. names A B with part 2
        // returns 0.
        if (part < names.length) {
            for (int i = 0; i < models.size(); i++) {
                if (names[part].equals(String.valueOf(models.get(i)))) {
                    return i;
                }
            }
        }
        return 0;
    }

    private static <T> T itemAt(List<T> list, int index) {
        // null for an index outside the list, so an empty wheel gives null.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_address_cancel) {
            dismiss();
        } else if (id == R.id.tv_address_ok) {
            ProvinceModel province = itemAt(mProvinces, mProvinceWheel.getCurrentItem());
            // With no provinces there is nothing to return; a toast is shown and the dialog stays
            // open.
            if (province == null) {
                ToastUtil.showCentertoast(getString(R.string.address_no_region_data));
                return;
            }
            CityModel city = itemAt(mCities, mCityWheel.getCurrentItem());
            // A missing city or district is passed as an empty name and code.
            DistrictModel district = itemAt(mDistricts, mDistrictWheel.getCurrentItem());
            // With a listener the dialog stays open; the listener is left to dismiss it.
            if (mListener != null) {
                mListener.onClick(province.NAME, province.CODE,
                        city == null ? "" : city.NAME, city == null ? "" : city.CODE,
                        district == null ? "" : district.NAME, district == null ? "" : district.CODE);
            } else {
                dismiss();
            }
        }
    }

    public interface OnAddressCListener {
        void onClick(String provinceName, String provinceCode, String cityName, String cityCode,
                     String districtName, String districtCode);
    }
}
