/*
 * Shows saved addresses in a RecyclerView, one row each with name, phone, the address parts joined
 * by spaces, a primary-address radio button, and edit and delete buttons. Rows are added with
 * addAddresses and emptied with reset, and each call is followed by a full refresh. Edit and
 * delete taps, and a radio button becoming checked, are passed to one OnAddressItemEditListener
 * with the row's entity and position. When no listener is set, these events are ignored.
 */
package com.talvario.malllib.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表条目
 *
 */
public class AddressItemAdapter extends RecyclerView.Adapter {

    //- Listeners

    private OnAddressItemEditListener mOnAddressItemEditListener;

    /**
     * May be set or replaced at any time. Every handler reads this field when its event happens,
     * so passing null silences all three callbacks.
     */
    public void setOnAddressItemEditListener(OnAddressItemEditListener onAddressItemEditListener) {
        this.mOnAddressItemEditListener = onAddressItemEditListener;
    }

    //- Data

    private Context mContext;

    /**
     * The adapter owns this list and changes it only through addAddresses and reset. Its order is
     * the row order.
     */
    private List<AddressEntity> mAddressEntities = new ArrayList<>();

    public AddressItemAdapter(Context context) {
        this.mContext = context;
    }

    //- Override methods

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_address_manage, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder)holder;
        final AddressEntity entity = mAddressEntities.get(position);
        // Removes the listener left by an earlier bind of this recycled row, so that setting the
        // checked state below does not report onSetPrimary for data that was only being displayed.
        vh.mCbxPrimary.setOnCheckedChangeListener(null);
        vh.mCbxPrimary.setChecked(entity.isPrimary);

        String addressStr = entity.province + " " + entity.city + " " + entity.district + " " + entity.addressInfo;
        vh.mTvAddress.setText(addressStr);
        vh.mTvPhone.setText(entity.phone);
        vh.mTvUsername.setText(entity.name);

        // Reports only a change to checked, not unchecking. Other rows' buttons are not changed
        // here, so they update only when the data is rebound. The callback uses the position
        // captured at this bind.
        vh.mCbxPrimary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mOnAddressItemEditListener != null) {
                    AddressEntity currentChecked = mAddressEntities.get(position);
                    mOnAddressItemEditListener.onSetPrimary(currentChecked, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAddressEntities.size();
    }

    /**
     * 重置地址列表
     */
    public void reset() {
        mAddressEntities.clear();

        notifyDataSetChanged();
    }

    /**
     * 添加一个地址列表
     *
     * @param addresses 地址列表
     */
    public void addAddresses(List<AddressEntity> addresses) {
        // Appends after any rows already held, so replacing the list needs reset first.
        mAddressEntities.addAll(addresses);

        notifyDataSetChanged();
    }

    //- ViewHolder

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTvUsername;
        public TextView mTvPhone;
        public TextView mTvAddress;
        public RadioButton mCbxPrimary;
        public Button mBtnDelete;
        public Button mBtnEdit;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvUsername = (TextView)itemView.findViewById(R.id.tv_address_manage_name);
            mTvPhone = (TextView)itemView.findViewById(R.id.tv_address_manage_phone);
            mTvAddress = (TextView)itemView.findViewById(R.id.tv_address_manage_address);
            mCbxPrimary = (RadioButton)itemView.findViewById(R.id.cb_address_manage_primary);
            mBtnEdit = (Button)itemView.findViewById(R.id.btn_address_manage_edit);
            mBtnDelete = (Button)itemView.findViewById(R.id.btn_address_manage_del);

            mBtnEdit.setOnClickListener(this);
            mBtnDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnAddressItemEditListener != null) {
                int id = v.getId();

                // The position is read at click time, not bind time. NO_POSITION means the row is
                // being removed or the layout is pending, so the click is dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                final AddressEntity addressEntity = mAddressEntities.get(position);

                // Both buttons share this handler and are told apart by view id.
                if (id == R.id.btn_address_manage_edit) {
                    mOnAddressItemEditListener.onEdit(addressEntity, position);
                } else if (id == R.id.btn_address_manage_del) {
                    mOnAddressItemEditListener.onDelete(addressEntity, position);
                }
            }
        }
    }

    //- Interface

    public interface OnAddressItemEditListener {

        void onEdit(AddressEntity entity, int position);

        void onDelete(AddressEntity entity, int position);

        /**
         * Called when a row's radio button becomes checked by a tap.
         */
        void onSetPrimary(AddressEntity entity, int position);
    }

}
