/*
 * Turns a list of saved invoices into dropdown rows, reusing row views through a holder kept in
 * each row's tag. getView fills a row from the InvoiceBean at its position. It then attaches a
 * click listener that forwards that position to the listener given to setOnItemClick. If no
 * listener is set, the tap is ignored.
 */
package com.talvario.malllib.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvario.malllib.R;

import java.util.List;

/**
 * Rows of the invoice history dropdown: company name and tax number of each saved invoice. A tap
 * on a row reports its position.
 */
public class HistoryInvoiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<InvoiceBean> mInvoices;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The list is kept by reference, so the caller refills it and calls notifyDataSetChanged.
     */
    public HistoryInvoiceAdapter(Context context, List<InvoiceBean> invoices) {
        this.mContext = context;
        this.mInvoices = invoices;
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are only asked for positions
        // below this count.
        return mInvoices == null ? 0 : mInvoices.size();
    }

    @Override
    public Object getItem(int position) {
        return mInvoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same invoice only while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_invoice, parent, false);
            holder = new ViewHolder();
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_history_invoice_company);
            holder.tvTaxNumber = (TextView) convertView.findViewById(R.id.tv_history_invoice_number);
            // Keeping the holder in the tag lets a recycled row skip the two findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvoiceBean bean = mInvoices.get(position);
        holder.tvCompanyName.setText(bean.getCompanyName());
        holder.tvTaxNumber.setText(bean.getTaxpayerRegistrationNumber());
        // A new listener is set on every bind and replaces the one from the row's earlier
        // position. A recycled row therefore reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvCompanyName;
        TextView tvTaxNumber;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
