package com.talvario.malllib.juranpay.entity;

/**
 * 居然分期的申请和激活状态，名称与服务器下发的状态值一致
 */
public enum JuranPayLoadStatus {
    SQZT_NULL,  //未申请
    SQZT_SQ,    //已申请
    SQZT_SPZ,   //审批中
    SQZT_TG,    //申请通过
    SQZT_TH,    //申请未通过（退回）
    SQZT_JJ,    //拒绝
    SQZT_XTJJ,  //系统拒绝
    SQZT_JH,    //已激活
    SQZT_YGD,   //已归档
    YSJHZT_00,  //预授信未激活
    YSJHZT_01   //预授信已激活
}
