/*
 * Defines a fixed catalog of commitment badges, each pairing a drawable resource with a display
 * label. getAllCommitment turns the whole catalog into Commitment objects.
 */
package com.talvario.malllib.goodsinfo.utils;

import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Commitment;

import java.util.ArrayList;
import java.util.List;

public enum CommitmentRules {
    Commitment0(R.drawable.ic_goods_xxpf, "先行赔付"),
    Commitment1(R.drawable.ic_goods_lshb, "绿色环保"),
    Commitment2(R.drawable.ic_goods_thh, "一个月无理由退换货"),
    Commitment3(R.drawable.ic_goods_tythh, "统一收银\n统一退换货"),
    Commitment4(R.drawable.ic_goods_lyc, "先行赔付\n零延迟"),
    Commitment5(R.drawable.ic_goods_mmsj, "明码实价"),
    Commitment6(R.drawable.ic_goods_typp, "同一品牌\n同一价"),
    Commitment7(R.drawable.ic_goods_lzx, "家装零增项"),
    Commitment8(R.drawable.ic_goods_qbz, "红木全保真"),
    Commitment9(R.drawable.ic_goods_cjk, "进口家具\n100%纯进口"),
    Commitment10(R.drawable.ic_goods_sb, "3年三包服务"),
    Commitment11(R.drawable.ic_goods_sg, "施工服务"),
    Commitment12(R.drawable.ic_goods_gm, "一次消费\n终身服务");


    /**
     * Set once by the constructor and read only through getCommitmentEnum.
     */
    private int resId;
    private String commitmentStr;

    CommitmentRules(int resId, String commitmentStr) {
        this.resId = resId;
        this.commitmentStr = commitmentStr;
    }

    /**
     * Builds a new list on each call, presized to the 13 constants and filled in declaration
     * order, so Commitment0 comes first.
     */
    public static List<Commitment> getAllCommitment() {
        final List<Commitment> commitments = new ArrayList<>(CommitmentRules.values().length);
        for (final CommitmentRules data : CommitmentRules.values()) {
            commitments.add(getCommitmentEnum(data));
        }
        return commitments;
    }

    /**
     * Copies the constant's drawable id and label into a new Commitment; callers never see the
     * enum itself.
     */
    private static Commitment getCommitmentEnum(final CommitmentRules data) {
        return new Commitment(data.resId, data.commitmentStr);
    }
}
