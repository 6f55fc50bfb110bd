/*
 * Lists addresses to pick from, split into enabled ones in the located province and city and
 * disabled ones elsewhere, with a single title row between the two groups. initAddressArray sorts
 * incoming entities into the two lists. It runs from the constructor and from add(), and it
 * decides whether the first enabled row is checked by default. getItemViewType and
 * getAddressEntity map adapter positions onto the lists: enabled rows first, then the title, then
 * the disabled rows. Only enabled rows respond to taps. A tap marks that entity selected, drops
 * the default and passed-id choices, and reports the address to SelectAddressListener.
 */
package com.talvario.malllib.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.address.entity.SelectAddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址适配器
 *
 */
public class SelectAddressAdapter extends RecyclerView.Adapter {

    //- const
    private static final int ADDRESS_ENABLED_TYPE = 0;
    private static final int ADDRESS_DISABLE_TYPE = 1;
    private static final int ADDRESS_DISABLE_GROUP_TITLE_TYPE = -1;

    private List<SelectAddressEntity> mEnabledAddresses;
    private List<SelectAddressEntity> mDisabledAddresses;
    /**
     * Index into mEnabledAddresses of the row last tapped, or -1 when none. It equals the adapter
     * position because enabled rows come first.
     */
    private int mCurrentSelected = -1;

    private SelectAddressListener mListener;

    public void setSelectAddressListener(SelectAddressListener listener) {
        this.mListener = listener;
    }

    Context mContext;

    //- Data

    private String mPassedAddressId = null; // 已传地址的Id
    private boolean mNeedSelectedFirst = false; // 是否需要选中第一个可用地址
    private String mLocationProvince;
    private String mLocationCity;

    //- Methods

    public SelectAddressAdapter(Context context, List<SelectAddressEntity> entities, String passedAddressId) {
        this.mContext = context;

        // The located names are copied once here. The code comparison in initAddressArray reads
        // the BaseApplication fields each time it runs.
        mLocationProvince = BaseApplication.province;
        mLocationCity = BaseApplication.city;

        this.mPassedAddressId = passedAddressId;

        initAddressArray(entities);
    }

    /**
     * 初始化地址列表
     *
     * @param addressEntities
     */
    private void initAddressArray(List<SelectAddressEntity> addressEntities) {

        // Covers only the batch being processed. A match from an earlier add() call is not
        // remembered.
        boolean havePassedAddressId = false;
        if (addressEntities != null && addressEntities.size() > 0) {
            for (int i = 0; i < addressEntities.size(); i++) {
                SelectAddressEntity entity = addressEntities.get(i);
                AddressEntity addressEntity = entity.address;

                if (!StringUtils.isEmpty(mPassedAddressId) && mPassedAddressId.equals(addressEntity.addressId)) {
                    // 本次修改的地址在地址列表中
                    havePassedAddressId = true;
                }

                // An address counts as local if either test passes. The first: its province and
                // city names equal the located names. The second: both codes are non-empty on both
                // sides and equal.
                boolean localAddress1 = false;
                boolean localAddress2 = false;

                if (addressEntity.province.equals(mLocationProvince) && addressEntity.city.equals(mLocationCity)) {
                    localAddress1 = true;
                }

                if (!StringUtils.isEmpty(addressEntity.provinceCode) && !StringUtils.isEmpty(BaseApplication.privinceCode) && addressEntity.provinceCode.equals(BaseApplication.privinceCode)
                        && !StringUtils.isEmpty(addressEntity.cityCode) && !StringUtils.isEmpty(BaseApplication.citycode) && addressEntity.cityCode.equals(BaseApplication.citycode)) {
                    localAddress2 = true;
                }

                // Entities are appended to any existing lists, so add() accumulates rows unless
                // reset() ran first. For example, 3 loaded and then 2 added gives 5.
                if (localAddress1 || localAddress2) {
                    if (mEnabledAddresses == null) {
                        mEnabledAddresses = new ArrayList<>();
                    }

                    mEnabledAddresses.add(entity);
                } else {
                    if (mDisabledAddresses == null) {
                        mDisabledAddresses = new ArrayList<>();
                    }

                    mDisabledAddresses.add(entity);
                }
            }

            // The constructor runs this before any listener can be set, so this callback can fire
            // only from add(). It reports the first enabled address, the row shown checked, or
            // null when every address is outside the located city.
            if (!havePassedAddressId && mCurrentSelected == -1) {
                // 本次没有修改的地址在地址列表中，则返回给调用Activity第一个可用地址
                if (mListener != null) {
                    mListener.onSelectFirstAddress(getEnabledAddressCount() > 0 ? mEnabledAddresses.get(0).address : null);
                }
            }
        } else if (mListener != null && mCurrentSelected == -1) {
            // 地址列表为空
            mListener.onSelectFirstAddress(null);
        }

        // 如果没有已有的地址选中，则选中第一条可用的地址
        mNeedSelectedFirst = !havePassedAddressId && mCurrentSelected == -1;
    }

    /**
     * 更新地址列表
     *
     * @param selectAddressEntities
     */
    public void add(List<SelectAddressEntity> selectAddressEntities) {
        initAddressArray(selectAddressEntities);

        // A full refresh is needed because new enabled entities come before the title row and
        // shift every disabled position.
        notifyDataSetChanged();
    }

    /**
     * 重置地址列表
     */
    public void reset() {
        boolean needNotify = false;
        // Forgets the tapped index. mPassedAddressId is kept, so the next add() can still match
        // that address and check it.
        mCurrentSelected = -1;
        if (mEnabledAddresses != null && mEnabledAddresses.size() > 0) {
            mEnabledAddresses.clear();
            needNotify = true;
        }

        if (mDisabledAddresses != null && mDisabledAddresses.size() > 0) {
            mDisabledAddresses.clear();
            needNotify = true;
        }

        // Skips the refresh when both lists were already empty or never created, since the row
        // count did not change.
        if (needNotify) {
            notifyDataSetChanged();
        }
    }

    //- Override methods

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Any other type leaves the holder null. getItemViewType only returns these three values.
        switch (viewType) {
            case ADDRESS_ENABLED_TYPE: {
                View enabledAddressLayout = LayoutInflater.from(mContext).inflate(R.layout.item_select_address, viewGroup, false);
                viewHolder = new ViewHolder(enabledAddressLayout, viewType);
            } break;

            case ADDRESS_DISABLE_TYPE: {
                View enabledAddressLayout = LayoutInflater.from(mContext).inflate(R.layout.item_select_disabled_address, viewGroup, false);
                viewHolder = new ViewHolder(enabledAddressLayout, viewType);
            } break;

            case ADDRESS_DISABLE_GROUP_TITLE_TYPE: {
                View disabledAddressGroupTitle = LayoutInflater.from(mContext).inflate(R.layout.item_select_address_title, viewGroup, false);
                viewHolder = new TitleViewHolder(disabledAddressGroupTitle);
            } break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The title position returns null here, so the cast to ViewHolder below is reached only
        // for address rows.
        final SelectAddressEntity entity = getAddressEntity(position);
        if (entity != null) {
            final AddressEntity addressEntity = entity.address;

            if (addressEntity != null) {
                ViewHolder vh = (ViewHolder)viewHolder;
                // Clears any checkbox listener so setChecked reports nothing. Row taps go through
                // the item click listener instead.
                vh.cbxSelected.setOnCheckedChangeListener(null);
                vh.tvUsername.setText(addressEntity.name);
                vh.tvPhoneNumber.setText(addressEntity.phone);
                vh.tvDetail.setText(addressEntity.province + " " + addressEntity.city + " " + addressEntity.district + " " + addressEntity.addressInfo);
                vh.tvPrimaryMark.setVisibility(addressEntity.isPrimary ? View.VISIBLE : View.GONE);

                // The row is checked when its entity was tapped, when the default applies and this
                // is position 0, or when its id equals the passed id. Position 0 is the first
                // enabled row when any exist. When none exist, position 0 is the title and never
                // reaches this line.
                boolean selected = entity.isSelected
                        || mNeedSelectedFirst && position == 0
                        || addressEntity.addressId.equals(mPassedAddressId);
                vh.cbxSelected.setChecked(selected);

                // Hides the divider on the last enabled row and the last disabled row. With 2
                // enabled and 3 disabled, these are positions 1 and 5. A reused row shows it again.
                if (position == getEnabledAddressCount() - 1
                        || position == getEnabledAddressCount() + getDisabledAddressCount()) {
                    vh.mDivider.setVisibility(View.GONE);
                } else {
                    vh.mDivider.setVisibility(View.VISIBLE);
                }

                // Attaches the row click listener again on each bind for enabled rows. Disabled
                // rows get none.
                vh.addCheckBoxListener();
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mEnabledAddresses != null || mDisabledAddresses != null) {
            int enabledCount = getEnabledAddressCount();
            int disabledCount = getDisabledAddressCount();

            count = enabledCount + disabledCount;
            // Adds one for the title when disabled addresses exist. For example, 2 enabled and 3
            // disabled give 6 rows, while 2 enabled and none disabled give 2.
            if (count > 0) {
                if (disabledCount != 0) {
                    count += 1; //一条不可用地址title条目
                }
            }
        }

        return count;
    }

    /**
     * Counts addresses only, without the title row. With 2 enabled and 3 disabled it returns 5.
     */
    public int getRealItemCount() {
        int count = 0;
        if (mEnabledAddresses != null || mDisabledAddresses != null) {
            int enabledCount = getEnabledAddressCount();
            int disabledCount = getDisabledAddressCount();

            count = enabledCount + disabledCount;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With no enabled addresses, the title is at 0 and every later row is disabled. Otherwise,
        // with 2 enabled, positions 0 and 1 are enabled, 2 is the title, and 3 onward are
        // disabled.
        int type = ADDRESS_ENABLED_TYPE;
        if (mEnabledAddresses == null || mEnabledAddresses.size() == 0) {
            if (position == 0) {
                type = ADDRESS_DISABLE_GROUP_TITLE_TYPE;
            } else {
                type = ADDRESS_DISABLE_TYPE;
            }
        } else {
            int enabledCount = getEnabledAddressCount();
            int disabledCount = getDisabledAddressCount();
            if (position >= enabledCount && disabledCount >= 0) {
                if (position == enabledCount) {
                    type = ADDRESS_DISABLE_GROUP_TITLE_TYPE;
                } else if (position > enabledCount) {
                    type = ADDRESS_DISABLE_TYPE;
                }
            }
        }

        return type;
    }

    /**
     * Converts an adapter position into a list entry, returning null for the title row. For
     * example, with 2 enabled, position 4 gives disabled index 4 - 2 - 1 = 1. With none enabled,
     * position 3 gives disabled index 2.
     */
    private SelectAddressEntity getAddressEntity(int position) {
        SelectAddressEntity entity = null;

        int enabledCount = getEnabledAddressCount();
        int disabledCount = getDisabledAddressCount();
        if (enabledCount > 0 || disabledCount > 0) {

            if (enabledCount == 0) {
                if (position == 0) {
                    entity = null;
                } else {
                    int entityPosition = position - 1;
                    entity = mDisabledAddresses.get(entityPosition);
                }
            } else {
                if (position < enabledCount) {
                    entity = mEnabledAddresses.get(position);
                } else if (position > enabledCount && disabledCount > 0) {
                    int entityPosition = position - enabledCount - 1;
                    entity = mDisabledAddresses.get(entityPosition);
                }
            }
        }

        return entity;
    }

    private int getEnabledAddressCount() {
        return mEnabledAddresses == null ? 0 : mEnabledAddresses.size();
    }

    private int getDisabledAddressCount() {
        return mDisabledAddresses == null ? 0 : mDisabledAddresses.size();
    }

    //- ViewHolder

    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvUsername;
        public TextView tvPhoneNumber;
        public TextView tvDetail;
        public TextView tvPrimaryMark;
        public CheckBox cbxSelected;
        public LinearLayout mDivider;

        /**
         * Kept so that addCheckBoxListener can tell enabled rows from disabled ones when a row is
         * rebound.
         */
        int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tvUsername = (TextView)itemView.findViewById(R.id.tv_select_address_username);
            tvPhoneNumber = (TextView)itemView.findViewById(R.id.tv_select_address_phone);
            tvDetail = (TextView)itemView.findViewById(R.id.tv_select_address_detail);
            tvPrimaryMark = (TextView)itemView.findViewById(R.id.tv_select_address_primary_mark);
            cbxSelected = (CheckBox)itemView.findViewById(R.id.cbx_select_address);
            mDivider = (LinearLayout)itemView.findViewById(R.id.divider);


            this.viewType = viewType;
            // Only enabled rows get a click listener, so disabled addresses can never be selected.
            if (viewType == ADDRESS_ENABLED_TYPE) {
                cbxSelected.setEnabled(true);
                itemView.setOnClickListener(this);
            }
        }

        public void addCheckBoxListener() {
            if (viewType == ADDRESS_ENABLED_TYPE) {
                itemView.setOnClickListener(this);
            }
        }

        /**
         * Hands selection over to the isSelected flags. The passed id and the first-row default
         * are cleared so they stop checking rows, the previous entity is unflagged, and this one
         * is flagged. Indexing mEnabledAddresses by adapter position works because only enabled
         * rows, which come first, reach here. A listener must be set before any tap, since it is
         * called without a null check. notifyDataSetChanged then redraws every row so the old
         * check disappears.
         */
        private void refreshCheckBox() {
            mPassedAddressId = null;
            mNeedSelectedFirst = false;
            if (-1 != mCurrentSelected) {
                mEnabledAddresses.get(mCurrentSelected).isSelected = false;
            }
            mEnabledAddresses.get(getAdapterPosition()).isSelected = true;
            mListener.onAddressSelected(mEnabledAddresses.get(getAdapterPosition()).address, getAdapterPosition());
            mCurrentSelected = getAdapterPosition();
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is being removed or is not yet laid out, so the tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Checks the box at once. The refresh below then rebinds every row from the flags.
            cbxSelected.setChecked(true);
            refreshCheckBox();
        }
    }

    //- Interface

    public interface SelectAddressListener {
        void onAddressSelected(AddressEntity address, int position);

        /**
         * Receives the first enabled address, or null when none qualifies or the list is empty. It
         * is called only when no passed id matched and nothing has been tapped.
         */
        void onSelectFirstAddress(AddressEntity address);
    }
}
