/*
 * Shows the chosen certificate images in a RecyclerView grid, and adds one trailing "add" tile
 * while fewer than maxImgCount images are held. setImages rebuilds the backing list, and the
 * isAdded flag records whether that tile is present. Binding, click routing and getImages all use
 * isAdded to tell the tile apart from real images. A tap on an image or on the add tile goes to
 * the item-click listener. A tap on a real image's text button goes to the delete listener.
 */
package com.evvenia.easyhomeplugin.ui.propertycertificate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.imagepicker.ImagePicker;
import com.evvenia.easyhomeplugin.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * des:自定义适配器
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the shown rows: the real images, plus the placeholder ImageItem last when isAdded is
     * true.
     */
    private List<ImageItem> mData;
    private OnRecyclerViewItemClickListener listener;

    private int maxImgCount;
    /**
     * True exactly when mData ends with the placeholder add tile.
     */
    private boolean isAdded;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list and then checks its size. With a limit of 9, three images give four
     * rows with the tile last. Nine images give nine rows and no tile.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // 未选满时在末尾追加一个“添加”占位项
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Strips the placeholder so callers see only real images. When no tile is present, the backing
     * list itself is returned.
     */
    public List<ImageItem> getImages() {
        //由于图片未选满时，最后一张显示添加图片，因此这个方法返回真正的已选图片
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        // maxImgCount must be set before setImages runs, because setImages compares against it to
        // decide on the tile.
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectedPicViewHolder holder = new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        // A fresh listener is built on every bind so that it captures this bind's position for the
        // delete callback.
        MyOnclickListener myOnclickListener = new MyOnclickListener(position, holder);
        holder.tv_btn.setOnClickListener(myOnclickListener);
        holder.iv_img.setOnClickListener(myOnclickListener);

        ImageItem item = mData.get(position);
        // Only the last row can be the add tile, and only while isAdded is set.
        if (isAdded && position == getItemCount() - 1) {
            holder.tv_btn.setText("添加");
            holder.tv_btn.setTextColor(Color.parseColor("#7a7b87"));
            holder.iv_img.setImageResource(R.drawable.selector_image_add);
            // Sends the sentinel instead of a position, so the activity opens the picker rather
            // than a preview.
            holder.clickPosition = PropertyCertificateActivity.IMAGE_ITEM_ADD;
        } else {
            // The image loader is given an Activity, so this adapter needs an Activity as its
            // context.
            Activity activity = (Activity) mContext;
            ImagePicker.getInstance().getImageLoader().displayImage(activity, item.path, holder.iv_img, 0, 0);
            holder.clickPosition = position;
            holder.tv_btn.setText("删除");
            holder.tv_btn.setTextColor(Color.parseColor("#2696c4"));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Serves both views of a row. The image tap reports the holder's clickPosition, and the button
     * tap reports the captured position.
     */
    class MyOnclickListener implements View.OnClickListener {
        public final int position;
        public final SelectedPicViewHolder holder;

        public MyOnclickListener(int position, SelectedPicViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_img) {
                if (listener != null) listener.onItemClick(view, holder.clickPosition);
            } else if (view.getId() == R.id.tv_btn) {
                // On the add tile the button reads "添加", so tapping it does nothing here and
                // deletion is not reported.
                if (isAdded && position == getItemCount() - 1) {//添加按钮不触发删除事件

                } else {
                    if (onclickListerner != null) onclickListerner.deleOnclick(view, position);
                }
            }
        }
    }

    public OnclickListerner onclickListerner;

    public void setItemDeleOnClickListerner(OnclickListerner onclickListerner) {
        this.onclickListerner = onclickListerner;
    }

    public interface OnclickListerner {
        void deleOnclick(View view, int position);
    }

    /**
     * Keeps the row's views and clickPosition, which is either a real position or the add sentinel
     * set during bind.
     */
    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private TextView tv_btn;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onItemClick(v, clickPosition);
        }

        public void bind(int pos) {
        }

    }

}
