/*
 * Pages sample rooms in a ViewPager, one page per SampleRoom, with an image, a description and an
 * optional web link. instantiateItem builds the page view, adds it to the container and returns
 * that same view as the page key. That is why isViewFromObject compares by identity and
 * destroyItem removes the view it is given.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.uielements.RoundImageView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.SampleRoom;

import java.util.List;

public class PrototypeAdapter extends PagerAdapter {

    private Context mContext;
    private List<SampleRoom> mSampleRooms;

    public PrototypeAdapter(Context context, List<SampleRoom> sampleRooms) {
        mContext = context;
        mSampleRooms = sampleRooms;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is never asked for a position.
        return CollectionUtils.isEmpty(mSampleRooms) ? 0 : mSampleRooms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return buildItemView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @NonNull
    private View buildItemView(ViewGroup container, int position) {
        final SampleRoom sampleRoom = mSampleRooms.get(position);
        // Inflated with no parent; the view is added to the container at the end of this method.
        View views = LayoutInflater.from(mContext).inflate(R.layout.item_vp_prototype, null);
        RoundImageView prototypeImgView = (RoundImageView) views.findViewById(R.id.img_item_goods_prototype);
        TextView descView = (TextView) views.findViewById(R.id.txt_item_goods_prototype);
        ImageUtils.loadSquareImage(prototypeImgView, sampleRoom.defaultImg);
        descView.setText(UIUtils.getNoStringIfEmpty(sampleRoom.caseInformation));
        prototypeImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image opens the room's url in the web activity only when the url is
                // non-empty; otherwise the tap does nothing.
                if (null != sampleRoom && !StringUtils.isEmpty(sampleRoom.url)) {
                    BBSWebActivity.start(mContext, "", true, sampleRoom.url);
                }
            }
        });
        container.addView(views);
        return views;
    }
}
