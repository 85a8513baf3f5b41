/*
 * Gathers the client's server settings as static fields: base hosts, one URL per server action,
 * the agreement page, integer result codes and the WeChat app id. Each request URL except
 * AGREEMENT_URL is IPADDRESS with a relative path appended, so editing IPADDRESS retargets all of
 * them at once. The two file hosts and the agreement page are written out in full and have to be
 * edited on their own. Some paths repeat: SEARCH_CITY and GET_AREA both resolve to
 * common/searchRegion. Nothing here sends a request; callers only read these fields.
 */
package com.britetix.liepintianxia_customer.common;

public class Constants {
    /**
     * Bare host root with no path and no trailing slash, unlike IPADDRESS, so appending a relative
     * path to it needs an explicit slash in between.
     */
    public static final String IPADDRESS_FILE = "http://app.jobs-portal.example";
    /**
     * A second, separate host root, also without a trailing slash; no field in this class is
     * derived from it, so changing it affects only code that reads this field directly.
     */
    public static final String IPADDRESS_FILE_TWO = "http://app.jobs-files.example";
    /**
     * Ends in a slash, and every endpoint below appends a path with no leading slash, so each join
     * yields exactly one separator: common/login becomes IPADDRESS followed directly by
     * common/login. The endpoint fields are declared without final, so each is a static variable
     * set once when the class initialises, and reassigning one at run time changes it for every
     * later reader.
     */
    public static final String IPADDRESS = "http://app.jobs-portal.example/api.php/";

    /**
     * 验证码登录
     */

    public static String LOGIN_BY_IDENTIFY_CODE = IPADDRESS + "common/checkLogin";
    /**
     * 密码登录
     */
    public static String LOGIN_BY_PASS_WORD = IPADDRESS + "common/login";

    /**
     * 获取验证码
     */
    public static String GET_IDENTIFY_CODE = IPADDRESS + "common/send";

    /**
     * 查询区域等级
     */
    public static String SEARCH_CITY = IPADDRESS + "common/searchRegion";

    /**
     * 查询区域
     */
    public static String GET_AREA = IPADDRESS + "common/searchRegion";

    /**
     * 注册
     */
    public static String REGISTER = IPADDRESS+"common/register";

    /**
     * 找回密码
     */
    public static String FORGET_PASS_WORD = IPADDRESS + "common/getPassword";

    /**
     * APP推送消息列表
     */
    public static String NOTICE_LIST = IPADDRESS + "article/pushArticle";

    /**
     * 获取用户信息
     */
    public static String GET_USER_INFO = IPADDRESS + "user/userInfo";


    /**
     * 修改用户头像
     */
    public static String UPLOAD_HEAD_IMG = IPADDRESS + "position/uploadImg";


    /**
     * 我的职位
     */
    public static String GET_COM_HOME_JOBS = IPADDRESS + "position/myWork";

    /**
     * 快捷搜索
     */
    public static String JOBS_SEARCH = IPADDRESS + "position/searchWork";

    /**
     * 提交应聘
     */
    public static String DELIVERY_CV = IPADDRESS + "position/deliverResume";


    /**
     * 获取热门搜索标签
     */
    public static String HOT_SEARCH_LABEL = IPADDRESS + "common/hotList";

    /**
     * 获取我的应聘列表
     */
    public static String MY_DELIVERY_LIST = IPADDRESS + "position/deliverList";


    /**
     * 获取邀请面试列表
     */
    public static String INTERVIEW_INVITE = IPADDRESS + "position/interviewLists";

    /**
     * 获取简历
     */

    public static String GET_CV_INFO = IPADDRESS + "position/resumeInfo";

    /**
     * 获取简历激活状态
     */
    public static String CV_STATE = IPADDRESS + "position/ysConfig";
    /**
     * 获取简历投递情况次数
     */
    public static String CV_OPERATE_COUNT = IPADDRESS + "position/resumeNums";


    /**
     * 上传简历附件
     */
    public static String UPLOAD_CV_FILE = IPADDRESS + "user/uploadWord";

    /**
     * Has no description, unlike its neighbours; it is IPADDRESS with user/wantList appended and
     * follows the same single-slash join.
     */
    public static String STAT_TO_ME = IPADDRESS + "user/wantList";

    /**
     * 删除简历
     */
    public static String DELETE_CV = IPADDRESS + "position/delResume";


    /**
     * 在线简历编辑
     */
    public static String UPLOAD_CV = IPADDRESS + "position/updateResume";

    /**
     * 编辑个人信息
     */
    public static String EDIT_CV_PERSON_INFO = IPADDRESS + "position/resumeAdd";

    /**
     * 添加工作经历
     */
    public static String POST_WORK_EXPERIENCE = IPADDRESS + "position/resume_experience";

    /**
     * 添加教育经历
     */
    public static String POST_EDUCATION_EXPERIENCE = IPADDRESS + "position/resume_education";

    /**
     * 删除教育经历
     */
    public static String DELETE_EDUCATION_EXPERIENCE = IPADDRESS + "position/educationDel";

    /**
     * 删除工作经历
     */
    public static String DELETE_WORK_EXPERIENCE = IPADDRESS + "position/experienceDel";

    /**
     * 上传图片
     */
    public static String UPLOAD_IMG = IPADDRESS + "upload/upload";
    /**
     * 上传多张图片
     */
    public static String UPLOAD_IMGS = IPADDRESS + "upload/uploads";

    /**
     * 提交个人简介
     */
    public static String POST_PERSONAL_DESC = IPADDRESS + "position/contAdd";

    /**
     * 求职意向
     */
    public static String POST_CV_INTENT = IPADDRESS + "position/qzyx";


    /**
     * 提交反馈
     */
    public static String FEED_BACK = IPADDRESS + "user/suggestAdd";

    /**
     * 举报
     */
    public static String REPORT_INFO = IPADDRESS + "user/reportAdd";


    /**
     * 查询支付状态
     */
    public static String PAY_CHECK = IPADDRESS + "pay/payStat";


    /**
     * 微信支付
     */
    public static String WECHAT_PAY = IPADDRESS + "pay/wxpay";

    /**
     * 支付宝支付
     */
    public static String ALI_PAY = IPADDRESS + "pay/zfbpay";


    /**
     * 分享二维码配置
     */

    public static String QR_CODE_SHARE_CONGIG = IPADDRESS + "user/shareConfig";


    /**
     * 获取挖人币配置
     */
    public static String GET_MDC_CONFIG = IPADDRESS + "money/mdcConfig";

    /**
     * 获取挖人币列表
     */
    public static String MY_MDC_LIST = IPADDRESS + "money/moneyList";

    /**
     * 挖人币收益记录
     */
    public static String MDC_INCOME_RECORD = IPADDRESS + "money/moneyLogLIst";


    /**
     * 购买挖人币
     */
    public static String BUY_MDC = IPADDRESS + "money/buyMoney";


    /**
     * 转让挖人币
     */
    public static String TRANSFER_MDC = IPADDRESS + "money/zrMoney";

    /**
     * 获取转让挖人币用户
     */

    public static String GET_TRANSFER_INTO_USER = IPADDRESS + "user/checkUser";


    /**
     * 我的收藏
     */
    public static String COLLECT_JOBS_LIST = IPADDRESS + "position/scList";
    /**
     * 获取挖人币销售列表
     */
    public static String GET_SELL_MDC_LIST = IPADDRESS + "money/sellMoneyLog";

    /**
     * 卖出挖人币
     */
    public static String SELL_MDC = IPADDRESS + "money/sellMoney";


    /**
     * 获取用户头像昵称
     */
    public static String GET_USER_HEAD_AND_NICK = IPADDRESS + "user/headimgName";

    /**
     * 区域代理配置
     */

    public static String AGENT_CONFIG = IPADDRESS + "user/agentConfig";

    /**
     * 获取全部省市区
     */
    public static String GET_ALL_CITY = IPADDRESS + "common/regionList";

    /**
     * 区域代理申请
     */
    public static String APPLY_AGENT = IPADDRESS + "user/agentApply";

    /**
     * 职位收藏
     */
    public static String COLLECT_JOBS = IPADDRESS + "position/scWork";


    /**
     * 职位收藏取消
     */
    public static String CANCEL_COLLECT_JOBS = IPADDRESS + "position/delSc";

    /**
     * 共享步数奇藏币兑换
     */
    public static String STEP_NUM_EXCHANGE = IPADDRESS + "user/stepMoney";

    /**
     * 共享步数兑换信息
     */
    public static String MY_SHARE_COUNT_AND_INCOME = IPADDRESS + "user/shareNum";
    /**
     * 我的下级
     */
    public static String MY_SHARE_COUNT = IPADDRESS + "user/tjList";

    /**
     * 我的下级挖人币收益
     */
    public static String MY_SHARE_MDC_INCOME = IPADDRESS + "user/shareMdcList";
    /**
     * 分享收益
     */
    public static String MY_SHARE_INCOME = IPADDRESS + "user/shareMoneyyj";

    /**
     * 资金变更记录
     */
    public static String CASH_DETAILS = IPADDRESS + "user/moneyyjLog";

    /**
     * 提现配置
     */
    public static String CASH_OUT_CONFIG = IPADDRESS + "moneyapp/txConfig";


    /**
     * 获取个人二维码
     */
    public static String MY_QR_CODE = IPADDRESS + "user/erweima";

    /**
     * 提现
     */
    public static String CASH_OUT = IPADDRESS + "moneyapp/applyTx";


    /**
     * 已得挖人币
     */
    public static String GET_OVER_MDC = IPADDRESS + "money/finishList";
    /**
     * 提现明细
     */
    public static String CASH_OUT_DETAILS = IPADDRESS + "moneyapp/moneyappList";

    /**
     * 我的悬赏职位
     */
    public static String MY_REWARD_JOB = IPADDRESS + "position/rewardWork";


    /**
     * 我的悬赏招聘
     */
    public static String MY_REWARD_EMPLOY = IPADDRESS + "position/rewardList";
    /**
     * 匹配职位
     */
    public static String MATCH_JOBS = IPADDRESS + "position/matchWork";


    /**
     * 取消挂卖
     */
    public static String CANCEL_SELL = IPADDRESS + "money/revokeMoney";

    /**
     * 获取集客编号信息
     */
    public static String CHECK_INVITE_CODE = IPADDRESS + "common/checkInvitation";
    /**
     * 申请区域代理
     */
    public static String AREA_AGENT_APPLY = IPADDRESS + "user/agentAdd";

    /**
     * 判断是否是区域代理
     */
    public static String CHECK_AREA_AGENT = IPADDRESS + "user/isService";

    /**
     * 职位详情
     */
    public static String JOBS_DETAILS = IPADDRESS + "position/workInfo";

    /**
     * 职位信息
     */
    public static String JOBS_INFO_LIST = IPADDRESS + "position/infoList";


    /**
     * Also undocumented; it is IPADDRESS plus article/categorylist, under the same article module
     * as NOTICE_LIST.
     */
    public static String NEWS = IPADDRESS + "article/categorylist";

    /**
     * 获取圈子个人背景描述
     */

    public static String DESC_AND_BG = IPADDRESS + "trend/getRemark";


    /**
     * 圈子列表
     */
    public static String ZOOM_LIST = IPADDRESS + "trend/trend_list";

    /**
     * 关注（喜欢）发布信息
     */
    public static String STAR_ZOOM = IPADDRESS + "trend/zan";


    /**
     * 删除 (喜欢）发布信息
     */
    public static String CANCEL_STAR_ZOOM = IPADDRESS + "trend/cancelZan";
    /**
     * 发布圈子
     */
    public static String POST_ZOOM = IPADDRESS + "trend/trendAdd";


    /**
     * 删除圈子信息
     */
    public static String DELETE_ZOOM = IPADDRESS + "trend/delTrend";

    /**
     * 上传圈子背景
     */
    public static String ZOOM_BG = IPADDRESS + "trend/uploadImg";



    /**
     * 提交圈子信息描述
     */
    public static String SUBMIT_ZOOM_DESC = IPADDRESS + "trend/userRemark";


    /**
     * 获取轮播图
     */
    public static String GET_HOME_BANNER = IPADDRESS + "ad/adList";


    /**
     * 获取用户协议
     */

    public final static String AGREEMENT_URL = "http://app.jobs-portal.example/index.php/index/details/id/43";


    /**
     * Six result codes, 1000001 through 1000006, form one contiguous range, so the test code >=
     * TOKEN_INVALID_1 && code <= TOKEN_INVALID_6 matches exactly the same values as comparing
     * against each field. None of them is final, so none can be a case label in a switch
     * statement, and each is read from its field at run time instead of being inlined.
     */
    public static int TOKEN_INVALID_1 = 1000001;

    public static int TOKEN_INVALID_2 = 1000002;
    public static int TOKEN_INVALID_3 = 1000003;

    public static int TOKEN_INVALID_4 = 1000004;

    public static int TOKEN_INVALID_5 = 1000005;

    /**
     * Upper bound of the contiguous range; a further code such as 1000007 would fall outside any
     * range test bounded by this field.
     */
    public static int TOKEN_INVALID_6 = 1000006;
    /**
     * Written as 000000, which Java reads as an octal literal with leading zeros, so its value is
     * plain int 0, distinct from every token code above.
     */
    public static int SUCCESS = 000000;


    /**
     * 微信信息
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
