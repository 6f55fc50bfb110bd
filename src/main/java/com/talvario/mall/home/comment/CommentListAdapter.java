/*
 * RecyclerView adapter that shows each comment's text, case name and time in a row, and forwards
 * taps and long presses to an OnListener. It reads the list it was given rather than a copy, so
 * the owner edits that list and then calls a notify method. A tap reports the resource id and
 * whether the type is 2; a long press reports the comment id and the row's bound position.
 */
package com.talvario.mall.home.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrinex.talvario.shared.components.common.uielements.AutoSplitTextView;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.mall.R;
import com.talvario.malllib.decorationlibrarys.entity.CommentBean;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private List<CommentBean.DataBean> commentList;
    private Context context;
    public OnListener onListener;
    public CommentListAdapter(Context context, List<CommentBean.DataBean> commentList) {
        this.context = context;
        this.commentList = commentList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Package-private, so only classes in this package, such as CommentListActivity, can implement
     * it.
     */
    interface OnListener {
        void onClickListener(String resourceID ,boolean is3DCaseType);

        void onLongClickListener(String commentID, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root's layout_* attributes have no parent to build
        // LayoutParams from, so RecyclerView supplies its own defaults.
        View view = mLayoutInflater.inflate(R.layout.item_comment_list_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry or an index past the end leaves the row's old text in place, but the
        // listeners below are still replaced. Null or empty fields show as empty strings.
        if (commentList.size() > position && commentList.get(position) != null) {
            CommentBean.DataBean dataBean = commentList.get(position);
            viewHolder.tvCommentText.setAutoSplitText(StringUtils.isEmpty(dataBean.getComment()) ? "" : dataBean.getComment());
            viewHolder.tvCaseName.setText(StringUtils.isEmpty(dataBean.getResourceName()) ? "" : dataBean.getResourceName());
            viewHolder.tvCommentTime.setText(StringUtils.isEmpty(dataBean.getCreateTime()) ? "" : dataBean.getCreateTime());
        }
        // Both listeners read the list at the position captured when the row was bound, not the
        // holder's position at click time.
        viewHolder.llCommentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null && commentList.get(position) != null && !StringUtils.isEmpty(commentList.get(position).getResourceId())) {
                    // Type 2 is reported as is3DCaseType = true and any other type as false. Rows
                    // without a resource id ignore taps.
                    onListener.onClickListener(commentList.get(position).getResourceId(),commentList.get(position).getType()==2);
                }
            }
        });
        viewHolder.llCommentItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Rows without a comment id offer no delete, but the long press is still consumed.
                if (onListener != null && commentList.get(position) != null && !StringUtils.isEmpty(commentList.get(position).getCommentId())) {
                    onListener.onLongClickListener(commentList.get(position).getCommentId(),position);
                }
                // Returning true consumes the long press, so no click fires when the finger is
                // lifted.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows whatever the shared list holds at the next layout pass.
        return commentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_text)
        AutoSplitTextView tvCommentText;
        @BindView(R.id.tv_case_name)
        TextView tvCaseName;
        @BindView(R.id.ll_comment_item)
        LinearLayout llCommentItem;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onListener is also a public field. While it is null, taps and long presses are ignored.
     */
    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }
}
