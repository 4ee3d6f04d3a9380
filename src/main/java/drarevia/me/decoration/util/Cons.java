/*
 * Central store of string constants: the server base address, the API endpoints built from it,
 * SharedPreferences keys for the logged-in user's profile and flags, EventBus event keys, and
 * date-time format patterns. Each endpoint is KEY_BASEURL plus a path. All fields are static final
 * Strings set from constant expressions, so the compiler copies their values into any class that
 * reads them, and changing a value here means recompiling those classes. Some endpoints end in a
 * query parameter name with '=' or in a trailing slash, so the caller appends an id. A few
 * differently named constants resolve to the same URL.
 */
package drarevia.me.decoration.util;

/**
 * Holds only static final String fields and no methods; callers read them as Cons.NAME.
 */
public class Cons {
	/**
	 * Has no trailing slash, so each path appended below starts with '/'; KEY_SHAR_UTIL is exactly
	 * this value.
	 */
	public final static String KEY_BASEURL = "https://home-decor.example";
	/**
	 * Its value is a plain key name, not a URL, and unlike the endpoint constants it is not built
	 * from KEY_BASEURL.
	 */
	public static final String KEY_WEB_URL = "KEY_WEB_URL";

	/** SharedPreferences **/
	// 首次开启
	public final static String KEY_PREFS_FIRSTSTART = "PREFS_FIRSTSTART";
	/** SharedPreferences **/
	// 用户是否登录
	public final static String KEY_PREFS_USERISLOACL = "PREFS_USERISLOACL";
	// 用户ID
	public final static String KEY_PREFS_USERID = "PREFS_USERID";

	// 用户address
	public final static String KEY_PREFS_USERADDRESS = "PREFS_USERADDRESS";

	// 用户pwd
	public final static String KEY_PREFS_USERPWD = "PREFS_USERPWD";
	// 用户headimage
	public final static String KEY_PREFS_USERHEAD = "PREFS_USERHEAD";
	// 用户true_name
	public final static String KEY_PREFS_USERNAME = "PREFS_USERNAME";
	// 用户nick_name
	public final static String KEY_PREFS_USERNICKNAME = "PREFS_USERNICKNAME";
	// 用户mobile
	public final static String KEY_PREFS_USERMOBILE = "PREFS_USERMOBILE";
	// 用户 tel
	public final static String KEY_PREFS_USERTEL = "PREFS_USERTEL";

	// 用户SEX_Y
	public final static String KEY_PREFS_USERSEXY = "PREFS_USERSEXY";
	// 用户JIAXIAO
	public final static String KEY_PREFS_USERJIAXIAO = "PREFS_JIAXIAO";
	// 用户birthday
	public final static String KEY_PREFS_USERBIRTHDAY = "PREFS_USERBIRTHDAY";
	// 用户card_id
	public final static String KEY_PREFS_USERCARDID = "PREFS_USERCARDID";
	// 用户qq_id
	public final static String KEY_PREFS_USERQQID = "PREFS_USERQQID";
	// 用户weixin_id
	public final static String KEY_PREFS_USERWEIXINID = "PREFS_USERWEIXINID";
	// 用户微博id
	public final static String KEY_PREFS_USERWEIBOID = "PREFS_USERWEIBOID";
	// 用户email
	public final static String KEY_PREFS_USEREMAIL = "PREFS_USEREMAIL";

	// 用户是否自动登录
	public final static String KEY_PREFS_USERAUTOLOGIN = "PREFS_USERAUTOLOGIN";
	// 用户是否是vip
	public final static String KEY_PREFS_USERISVIP = "PREFS_USERISVIP";
	// 短信验证
	public final static String KEY_PREFS_YANZHENG = "KEY_PREFS_YANZHENG";
	// 是否领取过红包
	public final static String KEY_PREFS_HONGBAO = "PREFS_HONGBAO";
	// 保存第三方账号的三个字段source_type unique_md5 oauth
	public final static String KEY_PREFS_ThirdLogin = "KEY_PREFS_ThirdLogin";
	// 保存第三方手机号
	public final static String KEY_PREFS_USERTHIRDMOBILE = "PREFS_USERTHIRDMOBILE";

	/**
	 * Resolves to the base address followed by /api/user/reset_pwd; as a constant expression it is
	 * fixed at compile time.
	 */
	public final static String KEY_URL_RESETPWD = KEY_BASEURL
			+ "/api/user/reset_pwd"; // 忘记密码

	/** EventBus广播Key **/
	public final static String KEY_EVT_INIT_SUBJECT_FINISH = "EVT_INIT_SUBJECT_FINISH";
	// 地址（保存地址）
	public final static String KEY_EVT_ADDRESS = "EVT_ADDRESS";
	// 头像（更新头像）
	public final static String KEY_EVT_POSTHEAD = "EVT_POSTHEAD";
	// 预约
	public final static String KEY_EVT_YUYUE_SUBMIT_SUCCESS = "EVT_YUYUE_SUBMIT_SUCCESS";
	/**
	 * Paired with the success key above; the two are distinct strings, so a receiver can tell the
	 * outcomes apart by comparing keys for equality.
	 */
	public final static String KEY_EVT_YUYUE_SUBMIT_FAILURE = "EVT_YUYUE_SUBMIT_FAILURE";
	// 用户信息
	public final static String KEY_EVT_UPDATEUSERINFO = "EVT_UPDATEUSERINFO";
	// 用户头像
	public final static String KEY_EVT_UPDATEUSERHEAD = "KEY_EVT_UPDATEUSERHEAD";
	// 提交答案
	public final static String KEY_EVT_SUBMIT_ANSWER = "EVT_SUBMIT_ANSWER";
	/**
	 * Success outcome key placed with KEY_EVT_SUBMIT_ANSWER; its value differs from the
	 * reservation outcome keys above, so the two sets of keys cannot be confused by value.
	 */
	public final static String KEY_EVT_SUBMIT_SUCCESS = "EVT_SUBMIT_SUCCESS";
	/**
	 * Failure counterpart of KEY_EVT_SUBMIT_SUCCESS.
	 */
	public final static String KEY_EVT_SUBMIT_FAILURE = "EVT_SUBMIT_FAILURE";
	// 忘记密码发送验证码
	public final static String EVT_FORGET_SEND_YANZHMA = "EVT_FORGET_SEND_YANZHMA";
	// 忘记密码跳转注册
	public final static String EVT_FORGET_TO_REGISTER = "EVT_FORGET_TO_REGISTER";
	// 进度请求成功
	public final static String EVT_PROGRESS_REQ_OK = "EVT_PROGRESS_REQ_OK";

	/** Utils **/
	// 分享
	public final static String KEY_SHAR_UTIL = KEY_BASEURL;

	/**
	 * 驾校界面
	 * */
	// 驾校界面
	public final static String KEY_URL_SCHOOLPAGE = KEY_BASEURL 
			+ "/api/driving/get_page";
	// 最优驾校
	public final static String KEY_URL_SCHOOLPAGEZUIYOU = KEY_BASEURL
			+ "/api/driving/get_top";

	// 驾校详情
	public final static String KEY_URL_SCHOOLDETAIL = KEY_BASEURL
			+ "/api/driving/get_info";

	// 驾校详情KEY_URL
	public final static String KEY_URL_SCHOOLPAGE_INFO = KEY_BASEURL
			+ "/api/driving/get_info/";

	// 注册
	public final static String KEY_URL_REGISTER = KEY_BASEURL
			+ "/api/user/register";
	// 获取验证码
	public final static String KEY_URL_REGISTER_SENDMSG = KEY_BASEURL
			+ "/api/tool/sendmsg";

	// 用户头像上传
	public final static String KEY_URL_UPLOAD_AVATAR = KEY_BASEURL
			+ "/index.php/api/user/upload_avatar";

	// 驾校库
	public final static String KEY_URL_SCHOOLSEARCH = KEY_BASEURL
			+ "/api/driving/get_page";

	
	// 视频列表
	public final static String KEY_URL_VIDEOLIST = KEY_BASEURL
			+ "/api/video/index";

	/**
	 * 图库
	 * */
	//图库路劲
	public final static String KEY_URL_CASELIST = KEY_BASEURL
			+ "/api/listeses/case_list";
	//图库详情评论列表
	public final static String KEY_URL_CASE_COMMENT = KEY_BASEURL
			+ "/api/listeses/case_comment?case_id=";
	
	/**
	 * 头条
	 * **/
	public final static String KEY_URL_CMSLIST = KEY_BASEURL
			+ "/api/listeses/cms_list";
	
	/**
	 * 头条详情
	 * **/
	
	public final static String KEY_URL_CMS_XIANGQING = KEY_BASEURL
			+ "/web/web_cms/article";

	/**
	 * 优惠券界面
	 * */
	// 优惠券
	public final static String KEY_URL_COUPON = KEY_BASEURL
			+ "/api/action/coupon";

	/**
	 * 预约
	 * */
	// 预约
	public final static String KEY_URL_YUYUE = KEY_BASEURL + "/api/order/add";
	// 下单
	public final static String KEY_URL_ADDORDER = KEY_BASEURL + "/api/order/add";

	/**
	 * 登录
	 * */
	// 登录
	public final static String KEY_URL_LOGINWEB = KEY_BASEURL
			+ "/api/user/web_login";
	// 第三方登陆
	public final static String KEY_URL_LOGIN_THIRD = KEY_BASEURL
			+ "/api/user/third_login";

	// 验证码
	public final static String KEY_URL_GETVERIFYCODE = KEY_BASEURL
			+ "/api/user/mobile_valid";

	// 获取用户详情
	public final static String KEY_URL_GETUSERDETAIL = KEY_BASEURL
			+ "/api/user/profile";

	// 更改用户信息
	public final static String KEY_URL_UPDATEUSER = KEY_BASEURL
			+ "/api/user/update_userfile";
	// 上传图片
	public final static String KEY_URL_UPLOADIMAGE = KEY_BASEURL
			+ "/api/apiupload/upload_img";

	/**
	 * 消息
	 * */
	// 获取用户消息
	public final static String KEY_URL_MYMESSAGE = KEY_BASEURL
			+ "/api/action/my_message";
	// 更改消息状态
	public final static String KEY_URL_UPDATEMESSAGE = KEY_BASEURL
			+ "/api/action/update_message";

	/**
	 * 反馈
	 * */
	// 提交反馈
	public final static String KEY_URL_ADDFEADBACK = KEY_BASEURL
			+ "/api/action/feedback";
	// 反馈界面
	public final static String KEY_URL_FEEDBACK = KEY_BASEURL
			+ "/api/action/feedback";
	// 我的反馈
	public final static String KEY_URL_MYFEADBACK = KEY_BASEURL
			+ "/api/action/my_feedback";

	/**
	 * 预约界面
	 * */
	// 预约详情
	public final static String KEY_URL_MYORDER = KEY_BASEURL
			+ "/api/order/my_order";
			
	/**
	 * 我的进度
	 * */
	public final static String KEY_URL_PROGRESS =  KEY_BASEURL+
			"/api/user/progress?user_id=";
	
	// 取消预约
	public final static String KEY_URL_CANCELORDER = KEY_BASEURL
			+ "/api/order/cancel_order";
	// 申请
	public final static String KEY_URL_ADDREPAIR = KEY_BASEURL
			+ "/api/order/add_repair";

	/**
	 * 我的优惠券
	 * **/
	public final static String KEY_URL_MYCOUPON = KEY_BASEURL
			+ "/api/action/my_coupon";

	/**
	 * 我的评论
	 * **/
	public final static String KEY_URL_MYPINGLUN = KEY_BASEURL
			+ "/api/reviews/my_review";

	/**
	 * 评论
	 * */
	// 获取该驾校所有评论
	public final static String KEY_URL_PINGLUN = KEY_BASEURL
			+ "/api/reviews/get_driving_page";
	// 提交评论
	public final static String KEY_URL_SUBMITPINGLUN = KEY_BASEURL
			+ "/api/reviews/review";
	/**
	 * 收藏
	 * */
	// 添加收藏
	public final static String KEY_URL_ADDFAVER = KEY_BASEURL
			+ "/api/action/add_favor";
	// 删除收藏
	public final static String KEY_URL_DelFAVER = KEY_BASEURL
			+ "/api/action/del_favor";
	// 收藏
	public final static String KEY_URL_FAVER = KEY_BASEURL
			+ "/api/action/my_favor";

	/**
	 * 定位
	 * **/
	public final static String KEY_URL_NEARBY = KEY_BASEURL
			+ "/api/driving/get_nearby";

	/***
	 * 点赞
	 * ***/
	public final static String KEY_URL_UPTHUNB = KEY_BASEURL
			+ "/api/reviews/thumb_up";

	/***
	 * 打电话
	 * ***/
	public final static String PHONE_KEFU = "400-0000-000";

	/**
	 * 时间格式
	 * **/
	public final static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Same fields as TIME_FORMAT, with Chinese unit characters for year, month, day, hour, minute
	 * and second in place of the separators; HH is the 24-hour clock, 0 to 23.
	 */
	public final static String TIME_FORMAT_Z = "yyyy年MM月dd日 HH时mm分ss秒";

	/**
	 * Date only; MM and dd pad month and day to two digits.
	 */
	public final static String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Chinese-labelled form of DATE_FORMAT.
	 */
	public final static String DATE_FORMAT_Z = "yyyy年MM月dd日";

	/**
	 * Omits the year and the seconds.
	 */
	public final static String TIME_FORMAT_M_D_H_M = "MM-dd HH:mm";
	/**
	 * mm is minute-of-hour, 0 to 59, and no hour field is present, so a value of 75 minutes would
	 * render as 15:00.
	 */
	public final static String TIME_FORMAT_M_S = "mm:ss";
	/**
	 * Chinese-labelled form of TIME_FORMAT_M_D_H_M.
	 */
	public final static String TIME_FORMAT_ZM_D_H_M = "MM月dd日 HH时mm分";
	/**
	 * Chinese-labelled form of TIME_FORMAT_M_S, with the same 0 to 59 minute range.
	 */
	public final static String TIME_FORMAT_ZM_S = "mm分ss秒";
	
	/**
	 * TIME_FORMAT without the seconds.
	 */
	public final static String TIME_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
	/**
	 * Chinese-labelled form of TIME_FORMAT_YMDHM.
	 */
	public final static String TIME_FORMAT_ZYMDHM = "yyyy年MM月dd日 HH时mm分";

}
