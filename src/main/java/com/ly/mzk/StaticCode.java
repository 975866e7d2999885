/*
 * Holds the string keys and relative endpoint paths used to talk to the app server. RETURN_*
 * constants name fields of a response, PARAMETER_* constants name request parameters or supply
 * defaults, and URL_* constants are endpoint paths. The URL_* constants have package access, so
 * only classes in com.ly.mzk can read them. The keys and codes are public.
 */
package com.ly.mzk;

public class StaticCode {
    public static final String VALUE = "value";
    public static final String TAG = "tag";
    /**
     * ERROR_INFO below holds the same "return_info" string, so both constants name one response
     * field.
     */
    public static final String RETURN_INFO = "return_info";
    public static final String RETURN_CODE = "return_code";
    /**
     * An absolute base that ends in a slash. A relative name joined to it needs no extra
     * separator, unlike the URL_ paths, which are relative.
     */
    public static final String IMG_HOST = "http://203.0.113.6:8080/mzk/img_small/";
    public static final String RETURN_DATA = "return_data";
    /**
     * The value is "list", not "return_list"; only the constant name follows the other RETURN_
     * names.
     */
    public static final String RETURN_LIST = "list";

    /**
     * Every URL_ path has the form phone_xxx/action.do with no leading slash, so a request needs a
     * base joined in front of it.
     */
    static final String URL_LOGIN = "phone_login/doLogin.do";//登录
    static final String URL_GET_BACK_PWD = "phone_login/doResetPwd.do";//重置密码
    static final String URL_REGISTER = "phone_login/doRegist.do";//注册
    static final String URL_UPDATEPWD = "phone_login/updatePwd.do";//修改密码
    public static final String PARAMETER_VERF_CODE = "verf_code";//验证码
    public static final String PARAMETER_REFER_CODE = "refer_code";//推荐码
    public static final String PARAMETER_DEVICE_TYPE = "device_type";//设备类型
    public static final String PARAMETER_DEVICE_VER = "device_ver";//设备版本号
    public static final String PARAMETER_DEVICE_INFO = "device_info";//设备信息
    public static final String PARAMETER_TAKE_ACCOUNT_ID = "take_account_id";//被关注帐号
    public static final String PARAMETER_FOLLOW_ACCOUNT_ID = "follow_account_id";//关注帐号
    public static final String PARAMETER_AGE = "age";//年龄
    public static final String PARAMETER_HEIGHT = "height";//身高
    public static final String PARAMETER_WEIGHT = "weight";//体重
    public static final String PARAMETER_NICKNAME = "nickname";//昵称
    public static final String PARAMETER_HOBBY = "hobby";//爱好
    public static final String PARAMETER_OLDPWD= "old_pwd";//原密码
    public static final String PARAMETER_NEWPWD = "new_pwd";//新密码
    public static final String PARAMETER_PHONE = "phone";//手机号
    /*搜索参数*/
    public static final String PARAMETER_CITY_CODE = "city_code";//城市编码
    public static final String PARAMETER_PAGE = "page";//页码
    public static final String PARAMETER_LIMIT = "limit";//每页条数
    public static final String PARAMETER_AREA_CODE = "area_code";//地区编码
    public static final String PARAMETER_SEX = "sex";//性别
    public static final String PARAMETER_PROFESSION = "profession";//职业
    public static final String PARAMETER_SERVER_MONEY = "server_money";//价格 多钱
    public static final String PARAMETER_SERVER_ADDRESS = "server_address";//服务地址
    public static final String PARAMETER_SERVER_DESC = "server_desc";//服务内容
    public static final String PARAMETER_BIND_NUMBER = "bind_number";//被绑定人手机号码
    public static final String PARAMETER_BIND_TYPE = "bind_type";//绑定类型
    public static final String PARAMETER_PAY_TYPE = "pay_type";//支付类型
    public static final String PARAMETER_SESSION_ID = "session_id";//会话ID
    public static final String PARAMETER_SERVER_MINS = "server_mins";//服务时间
    public static final String PARAMETER_START_TIME = "start_time";//过滤起始时间
    public static final String PARAMETER_END_TIME = "end_time";//过滤结束时间
    public static final String PARAMETER_SOTR_TYPE = "sort_type";//排序方式
    public static final String PARAMETER_LOCATION = "location";//地理位置
    public static final String PARAMETER_STATE = "state";//状态
    public static final String PARAMETER_MONEY = "money";//支付金额
    public static final String PARAMETER_APPLY_ACCOUNT_ID = "apply_account_id";//申请人账号
    public static final String PARAMETER_SERVER_SEX = "server_sex";//性别要求
    public static final String PARAMETER_REQUIRE_NUM = "require_num";//需求人数
    public static final String PARAMETER_PWD = "pwd";//密码
    public static final String PARAMETER_LAT = "lat";//纬度
    public static final String PARAMETER_LNG = "lng";//经度
    public static final String PARAMETER_REWARD_MONEY = "reward_money";
    public static final String PARAMETER_OPEN_BANK = "open_bank";//开户行
    public static final String PARAMETER_BANK_ADDRESS = "bank_address";//开户行地址
    public static final String PARAMETER_DESCRIBTION = "describtion";//选择原因
    //默认地点
    public static final String PARAMETER_DEFAULT_LOCATION = "leyou";
    /**
     * The fallback coordinates are decimal strings, not doubles, so numeric use needs parsing, for
     * example Double.parseDouble.
     */
    public static final String PARAMETER_DEFAULT_LAT = "32.4031910000";
    public static final String PARAMETER_DEFAULT_LNG = "119.4939100000";
    public static final String PARAMETER_BANK_NO = "bank_no";//银行卡号码
    public static final String PARAMETER_BANK_ID = "id";//银行卡解绑ID
    public static final String PARAMETER_COMMISSION_MONEY = "commission_money";//佣金
    /*账号*/
    public static final String PARAMETER_ACCOUNT_ID= "account_id";
    //默认系统
    public static final String PARAMETER_DEFAULT_DEVICE_VER = "V1.0";
    public static final String PARAMETER_DEFAULT_DEVICE_TYPE = "2";
    /**
     * PARAMETER_TYPE and PARAMETER_DEVICE_TYPE are both "device_type", so either constant names
     * the same parameter.
     */
    public static final String PARAMETER_TYPE = "device_type";

    public static final String PARAMETER_MAIN_ID = "main_id";
    /*评价类型*/
    public static final String PARAMETER_EV_TYPE = "type";
   /*错误信息*/
    public static final String ERROR_INFO = "return_info";
    static final String URL_MY_INFO = "phone_login/getMyInfo.do";//获取用户个人信息
    static final String URL_IDAUTH = "phone_grade/idAuth.do";//实名制（身份证）
    /**
     * "psw" is a different key from PARAMETER_PWD ("pwd"), so the two are not interchangeable in a
     * request.
     */
    public static final String PARAMETER_MD5_PWD = "psw";
    public static final String PARAMETER_BANK_NAME = "bank_name";
    static final String URL_UPLOADIMG = "phone_login/uploadImg.do";//上传头像
    static final String URL_SKILLTIME = "phone_rent/querySkillTime.do";//获取技能的时间/费用

    static final String URL_TO_FOLLOW = "phone_follow/doSetFollow.do";//关注(取消)
    static final String URL_GETAUTHINFO = "phone_grade/getAuthInfo.do";//获取身份证信息
    public static final String PARAMETER_AGE_SECTION = "age_section";//年龄段ID
    static final String URL_QUERYGRADE = "phone_grade/queryGrade.do";//查询能玩的段位
    static final String URL_SAVE_ACCOUNT = "phone_login/saveAccount.do";//添加游戏账号信息
    static final String URL_REFRESH = "phone_rent/currRefresh.do";//刷新当前用户的坐标位置
    static final String URL_SAVERENT = "phone_rent/saveRent.do";//保存出租信息
    static final String URL_HOME_LIST = "phone_index/doIndex.do";//首页列表信息
    static final String URL_SELECTRENT = "phone_rent/selectRent.do";//选择技能后获取的列表
    static final String URL_GET_VCODE = "phone_login/sendVerfCode.do";//获取验证码
    static final String URL_QUERYSKILL = "phone_rent/querySkill.do";//获取技能列表
    /**
     * These are int codes, not keys. Because they are final compile-time constants, they can serve
     * as switch case labels.
     */
    public static final int SERVER_DATA_ERROR = 501;
    public static final int SUCCESS_REQUEST = 1;
    /**
     * The photo codes are static but not final, so any class can reassign them at runtime, and
     * they cannot be used as switch case labels. Their values, 1100, 1101 and 1102, are distinct.
     */
    public static int SELECT_PHOTO_CODE = 1100;
    public static int SELECT_PHOTO_SUCCESS = 1101;
    public static int SELECT_PHOTO_ERROR = 1102;

    static final String URL_HIDE = "phone_rent/setHide.do";//屏蔽用户
    static final String URL_SUBMIT_APPLY = "phone_publish/doSubmitApply4Publish.do";//选择人才

    static final String URL_EVALUATE = "phone_evaluate/doQueryEvaluateInfoByAId.do";//按账号查询评价信息
    static final String URL_GET_RELEASE_LIST = "phone_publish/doQueryPublishListInfo.do";//全部关注及我的发布
    static final String URL_GET_RELEASE_INFO = "phone_publish/doQueryPublishDetailInfo.do";//发布详情
    static final String URL_GET_RELEASE = "phone_publish/doInitPublish.do";//发布
    static final String URL_RELEASE = "phone_publish/doSubmitPublish.do";//提交发布信息
    static final String URL_WALLETINFO = "phone_order/getWalletInfo.do";//钱包信息
    static final String URL_FOLLOW = "phone_follow/doQueryFollowListInfoByAid.do";//关注列表
    /**
     * Unlike its neighbours, this path has no note, but it has the same relative
     * phone_xxx/action.do form.
     */
    static final String URL_MONERYLIST = "phone_order/moneyList.do";
    static final String URL_APPLYCASHOUT = "phone_cashout/applyCashOut.do";//申请提现
    static final String URL_BANKINFO = "phone_cashout/getBankInfo.do";//根据ID获取银行卡信息
    static final String URL_DELBANKINFO = "phone_cashout/delBankInfo.do";//根据ID解除绑定
    static final String URL_GETBANKNAME = "phone_cashout/bankList.do";//获取银行列表
}
