/*
 * Holds process-wide settings as static fields: fixed switches, server addresses, page
 * identifiers, transaction names ending in .do, and a few mutable values shared across the plugin.
 * The shared values include the login flag, the current user JSON and the screen scale. Every
 * value here is a literal except Trans_APP, which is derived once from EnvironmentConfig.SERVER
 * when the class is initialised. The mutable fields are plain statics with no change notification,
 * so every reader sees the same single value.
 */
package com.evvenia.easyhomeplugin.utils;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;

import org.json.JSONObject;

/**
 * 全局变量配置类
 */
public class AppConfig {

    /**
     * Has no initialiser here, so it stays null until some code assigns it; readers must check it
     * before calling.
     */
    public static EvveNiaMyPackage.MyPackageCallBack myPackageCallBack;

    /**
     * Mutable switch that starts true; unlike the final flags below, it can be changed at run
     * time.
     */
    public static boolean test = true;

    /**
     * Like isLocalJSON and isLoggable below, this is a compile-time constant. Classes that read it
     * get the value inlined, so changing it means rebuilding those readers as well.
     */
    public static final boolean isDebug = false;

    /**
     * 开发时是否使用本地json模拟
     */
    public final static boolean isLocalJSON = false;
    // 调试用的标志，是否输出 log，true 为 log打印，false为log不打印
    public static final boolean isLoggable = false;

    //刷新UI
    public static boolean refreshUIFlag = true;

    /**
     * Built from EnvironmentConfig.SERVER plus a fixed path when AppConfig is initialised, so it
     * follows whichever server the environment config names at that moment.
     */
    public static final String Trans_APP = EnvironmentConfig.SERVER + "/clients/app";
    /**
     * This address and the version-check address below point at one fixed host rather than at
     * EnvironmentConfig.SERVER, so switching environments does not move them.
     */
    public static final String TRANS_GETTABDATA = "http://172.16.251.183:8080/clients/nav";
    public final static String Trans_CheckAppVersion = "http://172.16.251.183:8080/clients/versionupdate";
    /**
     * Full logout address; TR_LOGOUT below holds only the bare transaction name.
     */
    public static final String Trans_LoginOut = "https://www.loanhub.example/mpweb/logout.do";

    /**
     * Not final, unlike its neighbour, so it can be reassigned at run time.
     */
    public static String ActViewFroBalPre = "https://www.loanhub.example/mpweb/ActViewFroBalPre.do";
    public static final String AcountIncomeExpendSub = "https://www.loanhub.example/mpweb/AcountIncomeExpendSub.do";

    /**
     * 登录状态
     */
    public static boolean isLogin = false;

    /**
     * Starts null and must be null-checked until it is assigned.
     * HintDialogUtil.showCommonLogoutDialog resets isLogin above to false but leaves this object
     * untouched.
     */
    public static JSONObject userInfo = null;

    /**
     * 屏幕密度
     */
    public static float scale = 1;

    // VX 核心模块
    public final static String VX_E_SHOP_LOAN = "ShopLoan"; //商户贷款（小企业贷款）
    /**
     * Values keep their own spelling and case, which often differ from the constant names
     * (VX_BANK_CARD holds FirmBankaccount), so trace uses by value as well as by constant name.
     */
    public final static String VX_P_SHOP_LOAN = "PShopLoan"; //商户贷款（个人贷款）
    public final static String VX_E_BRIDGE_LOAN = "BridgeLoan"; //过桥贷款
    public final static String VX_P_BRIDGE_LOAN = "PBridgeLoan"; //过桥贷款
    public final static String VX_CONSUMER_LOAN_DETAIL = "LoanDetail"; //消费贷
    public final static String VX_EMPLOYEE_LOAN_DETAIL = "EmployeeLoanDetail"; //员工贷
    public final static String VX_BANK_CARD = "FirmBankaccount"; //银行卡管理
    public final static String VX_REPAYMENT = "Repayment"; //还款
    public final static String VX_INTEREST_TRIAL = "InterestTrial"; //利息试算
    public final static String VX_DRAW_MONEY = "DrawMoney"; //提现
    public final static String VX_RLT_MAIN_PAGE = "RLTMainPage"; //国任通首页
    public final static String VX_RLT_TRS_DETAIL = "RLTTrsDetail"; //国任通贷款资金详情
    public final static String VX_QR_CODE = "QRCode"; // 收款
    public final static String VX_CONSUME_APPLY = "consume_apply"; // 消费金融申请页面
    public final static String VX_CONSUME_UPLOAD = "consume_upload"; // 消费金融影像资料上传页面
    public final static String VX_CONSUME_REPAY = "consume_repay"; // 消费金融还款页面
    public final static String VX_CONSUME_ACTIVE = "consume_active"; // 消费金融活动页面
    public final static String VX_RL_MAIN_PAGE = "RLMainPage"; //睿隆通首页

    /**
     * The sjj_ keys use a snake_case style, and apart from VX_SJJ_BANKCARDMGMT their constant
     * names drop the VX_ prefix.
     */
    public final static String VX_STAFF_LOAN = "StaffLoan"; //员工贷(RL)
    public final static String VX_SJJ_BANKCARDMGMT = "sjj_BankCardMgmt";//三江银行卡管理页面
    public final static String SJJ_TRSDETAIL = "sjj_TrsDetail";//三江资金交易详情页面
    public final static String SJJ_WITHDRAWALS = "sjj_Withdrawals";//三江提现页面
    public final static String SJJ_RECHARGE = "sjj_Recharge";//三江充值页面
    public final static String SJJ_CONSUME_RAISELIMITY = "sjj_consume_raiseLimitY";//三江我要提额-提额成功页面
    public final static String SJJ_CONSUME_RAISELIMITF = "sjj_consume_raiseLimitF";//三江我要提额-提额失败页面

    // TR
    public final static String TR_REGISTER = "OnlineRegister.do"; //注册
    /**
     * Each TR_ value is only a name ending in .do, with no host or path in the value itself.
     */
    public final static String TR_TIMESTAMP = "Timestamp.do"; //获取时间戳
    public final static String TR_CHECK_USER_INFO = "CheckUserInfo.do"; //校验用户信息
    public final static String TR_REAL_NAME_AUTH = "RealNameAuth.do"; //实名认证
    /**
     * Login uses the _CC form of the name, as does TR_MODIFY_PASSWORD below.
     */
    public final static String TR_LOGIN = "login_CC.do"; //登录
    public final static String TR_VERIFY_SMS = "VerifySMS.do"; //验证短信
    public final static String TR_BANK_LIST_QRY = "BankListQry.do"; //柜金管代理银行列表查询
    public final static String TR_BOND_ACCOUNT = "BondAccount.do"; //银行侧绑定管金管账号
    public final static String TR_CARD_BIN_QRY = "CardBINQry.do"; //银行卡BIN号查询
    public final static String TR_BANK_MSG_LIST_QRY = "BankMsgListQry.do"; //获取可用银行列表
    public final static String TR_USER_HOME_PAGE_INFO_QRY = "UserHomePageInfoQry.do"; //首页数据查询
    public final static String TR_USER_LOAN_INFO_QRY = "UserLoanInfoQry.do"; //信贷页
    /**
     * Holds the same text as LOANAPPROVESTATEQRY further down; the two must change together if the
     * transaction name changes.
     */
    public static final String TR_LOAN_APPROVE_STATE_QRY = "LoanApproveStateQry.do";//贷款审批状态查询
    public static final String TR_ERROR_FILE_UPLOADING = "ErrorFileUploading.do";     //异常日志文件上送
    public final static String TR_MESSAGE = "Message.do"; //消息展示
    public final static String TR_ENTERPRISE_ACCOUNT_MSG_QRY = "EAccountMsgQry.do"; //企业会员账户信息查询
    public final static String TR_YS_CONSUMER_LOAN_LIMIT_QUERY = "YsConsumerLoanLimitQuery.do"; //云商消费金融额度查询
    public final static String TR_CHANGE_PHONE = "ChangePhone.do"; //修改手机号
    public final static String TR_IMG_QUERY = "ImgQuery.do"; //影像资料查询
    public final static String TR_IMG_CHECK = "ImgCheck.do"; //影像资料初审
    public final static String TR_IMG_UPLOAD = "ImgUpload.do"; //影像资料上传
    public final static String TR_GET_TOKEN_FOR_CONSUME_LOAN = "GetTokenForConsumeLoan.do"; //消费金融获取token
    public final static String TR_CONSUMER_LOAN_REQUEST = "ConsumerLoanRequest.do"; //消费金融贷款申请请求
    public final static String TR_INVOICED_QRY = "DrawSuccessListQry.do"; //已开票信息查询
    public final static String TR_NOT_INVOICED_QRY = "IOUQry.do"; //未开票信息查询
    public final static String TR_NOT_INVOICED_TYPE_QRY = "wkpshlQry.do"; // 未开票受理类型查询
    public final static String TR_QUICK_LOAN_LIMIT_QRY = "trueSesameQry.do"; // 掌神贷额度查询
    public final static String TR_WATER_LOAN_LINES_QRY = "WaterLoanLinesQry.do"; // 水票可贷余额查询
    public final static String TR_USABLE_QUOTA_STATE_QRY = "usableQuotaStateQry.do"; // 消费可用额度查询
    public final static String TR_MERCHANT_QRY = "MerchantQry.do"; // 商家查询
    public final static String TR_GEN_TOKEN_IMG = "GenTokenImg.do"; // 生成Token和图片资料
    public final static String TR_DRAW_INVOICE = "InvoiceKJ.do"; //提现受理开票
    public final static String TR_ZHIMA_CREDIT_SCORE_QRY = "ZhimaCreditScoreQry.do"; //获取芝麻信用

    public final static String TR_SEND_SMS = "SendSMS.do"; //发送短信验证码
    /**
     * Bare-name counterpart of the full Trans_LoginOut address above.
     */
    public final static String TR_LOGOUT = "logout.do"; //登出
    public final static String TR_CHANGE_TRAN_PASSWORD = "ChangeTranPassword.do"; //修改交易密码
    public final static String TR_MODIFY_PASSWORD = "EBankPassModify_CC.do"; //个人修改用户密码
    public final static String TR_PUBLIC_IMG_UPLOAD = "PublicImgUpload.do"; //公共影像资料上传

    /**
     * A registration name distinct from TR_REGISTER's value; the two constants are not
     * interchangeable.
     */
    public final static String USERREGIST = "UserRegist.do"; // 注册
    public final static String TOKEN_LOGIN = "TokenLogin.do";
    public final static String LN1102Qry = "LN1102Qry.do"; // 消费贷贷款信息查询(新)
    public final static String TR_BANK_NOTICE_MSG_QRY = "MBankNoticeMsgQry.do"; // 移动银行公告消息查询
    public final static String TR_PUSH_MSG_LIST_QRY = "PushMsgListQry.do"; // 信息推送列表查询
    public final static String REPAYLOANLISTTOTAL = "RepayLoanListTotal.do"; // 还款列表
    public final static String LOANAPPROVESTATEQRY = "LoanApproveStateQry.do"; // 贷款审批状态查询

    /**
     * 融金通接口
     */
    public final static String TR_LOGIN_PWD_RESET = "LoginPwdReset.do"; // 融金通登录密码重置
    public final static String TR_LOGIN_PWD_RESET_CONFIRM = "LoginPwdResetConfirm.do"; // 融金通登录密码重置确认
    /**
     * Personal reset names carry a P prefix, and each reset has a matching ...Confirm name.
     */
    public final static String TR_TRANS_PWD_RESET = "PTransPwdReset.do"; // 融金通交易密码重置
    public final static String TR_TRANS_PWD_RESET_CONFIRM = "PTransPwdResetConfirm.do"; // 融金通交易密码重置确认

    /**
     * 企业版接口
     */
    public final static String TR_ENTERPRISE_TRANS_PWD_RESET = "ETransPwdReset.do"; // 企业版交易密码重置
    /**
     * Enterprise counterparts use an E prefix with the same request-then-confirm pairing.
     */
    public final static String TR_ENTERPRISE_TRANS_PWD_RESET_CONFIRM = "ETransPwdResetConfirm.do"; // 企业版交易密码重置确认
    public final static String TR_ENTERPRISE_SETTING_INFO_QRY = "ESettingInfoQry.do"; // 企业会员设置信息查询
    public static final String TR_ENTERPRISE_CHANGE_TRAN_PASSWORD = "EChangeTranPassword.do"; // 企业版修改交易密码

    public static String registrationID = "";

}
