/*
 * Each row is inflated once and its four views are found once. The ViewHolder is stored as the
 * row's tag, so a recycled row reuses it instead of searching again. getView reads the entry at
 * the row's position and fills the avatar, name, time and comment text.
 */
package com.talvario.malllib.decorationlibrarys.casedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;

import java.util.List;

/**
 * The comments under a case: who wrote each one, when, and what. The list is kept by reference,
 * so the screen refills it and calls notifyDataSetChanged.
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;

    /**
     * This is the caller's own list, not a copy, so changes the caller makes show after
     * notifyDataSetChanged.
     */
    private List<CommentBean.DataBean> commentList;

    private LayoutInflater inflater;

    public CommentAdapter(Context context, List<CommentBean.DataBean> commentList) {
        this.context = context;
        this.commentList = commentList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list widget asks for no views until a list is
        // given.
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a comment when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the list widget adds the returned row itself.
            convertView = inflater.inflate(R.layout.item_case_library_comment, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries the holder set on the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentBean.DataBean dataBean = commentList.get(position);
        // A null entry is left unbound.
        if (dataBean != null) {
            ImageUtils.displayAvatarImage(dataBean.getAvatar(), viewHolder.ivAvatar);
            // A nick name that StringUtils.isEmpty rejects is shown as the anonymous-comment
            // string resource instead.
            viewHolder.tvName.setText(StringUtils.isEmpty(dataBean.getNickName())
                    ? context.getString(R.string.string_comment_anonymous) : dataBean.getNickName());
            viewHolder.tvTime.setText(UIUtils.getNoStringIfEmpty(dataBean.getCreateTime()));
            viewHolder.tvContent.setText(UIUtils.getNoStringIfEmpty(dataBean.getComment()));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        ViewHolder(View view) {
            // Each id is looked up in the row inflated from item_case_library_comment. An id
            // missing from that layout leaves its field null.
            ivAvatar = (ImageView) view.findViewById(R.id.iv_comment_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_comment_name);
            tvTime = (TextView) view.findViewById(R.id.tv_comment_time);
            tvContent = (TextView) view.findViewById(R.id.tv_comment_content);
        }
    }
}
