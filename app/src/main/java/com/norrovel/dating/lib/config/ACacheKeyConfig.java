/*
 * Gathers shared string constants in one interface, so every field is implicitly public, static
 * and final, and each is a compile-time constant. The compiler copies such constants into every
 * class that reads them, so a changed value only reaches callers after they are recompiled. Values
 * are case-sensitive and follow no single style. Some are lower-case with underscores, some drop
 * the ACACHE_KEY prefix, and some repeat the upper-case field name exactly, so code must use each
 * constant rather than rebuild the string from its name.
 */
package com.norrovel.dating.lib.config;

/**
 * Holds only constants. A class may implement it to use the names unqualified, but referring to
 * them as ACacheKeyConfig members gives the same values.
 */
public interface ACacheKeyConfig {
	String ACACHE_KEY_VERSION_CODE = "acache_key_version_code";
	/**
	 * The value does not echo the field name, so anything matching this entry has to go through
	 * the constant, not a string derived from ENV.
	 */
	String ACACHE_KEY_ENV = "mason_env";
	// 用户名，密码
	String ACACHE_USER_NAME = "acache_user_name";
	String ACACHE_PASS_WORD = "acache_pass_word";
	// 全部，最近，附近的筛选条件
	String ACACHE_KEY_FILTERBEAN = "filter";
	// 进入的时间
	String ACACHE_KEY_FIRST_IN_TIME = "first_in_time";
	// 提示
	String ACACHE_KEY_FIRST_LOGIN_TOAST = "first_login_toast";
	/**
	 * Like most lower-case values here, this one leaves out the ACACHE_KEY prefix that the field
	 * name carries.
	 */
	String ACACHE_KEY_LETSMEET_VIEW_WHO_LIKE_YOU = "letsmeet_view_who_like_you";


	/** 注册后的用户信息 */
	String ACACHE_KEY_REGISTER_BEAN = "acache_key_register_bean";

	/** 是否是第一次请求摄像头授权 */
	String ACACHE_KEY_FIRST_REQUEST_CAMERA_PERMISSION = "acache_key_first_request_camera_permission";

	/** 是否是第一次请求摄读写入SD卡权限 */
	String ACACHE_KEY_FIRST_REQUEST_STORAGE_PERMISSION = "acache_key_first_request_storage_permission";

	/** 是否是第一次请求本地权限 */
	String ACACHE_KEY_FIRST_REQUEST_LOCATION_PERMISSION = "acache_key_first_request_location_permission";

	/** 手机通讯录是否同步过 */
	String ACACHE_KEY_IS_CONTACT_SYNCHRONIZED = "acache_key_is_contact_synchronized";

	/** 与我联系的人的列表页的信息CacheKey */
	String ACACHE_KEY_Contact_MessageID = "ACACHE_KEY_Contact_MessageID";

	/** 第一次进入应用程序显示第一套quality对话框 */
	String ACACHE_KEY_FIRST_QUALITE = "acache_key_first_qualite";

	/**
	 * The value repeats the field name exactly, upper case included, unlike its lower-case
	 * neighbours.
	 */
	String ACACHE_KEY_QUESTION_SKIP_VISIBLE = "ACACHE_KEY_QUESTION_SKIP_VISIBLE";

	/** 是否已经显示过升级App的对话框 */
	String ACACHE_KEY_UPDATE_SHOW = "ACACHE_KEY_UPDATE_SHOW";

	/** IM用于每次发信息是否联系人 **/
	String ACACHE_KEY_IS_IM_STATE = "acache_key_is_im_state";
	/**
	 * Shares the preceding doc comment with ACACHE_KEY_IS_IM_STATE. The two values differ only by
	 * the added contact segment, so they remain distinct strings.
	 */
	String ACACHE_KEY_IS_IM_CONTACT_STATE = "acache_key_is_im_contact_state";

	/** 消息里面的小蓝点的显示和隐藏 */
	String ACACHE_KEY_MESSAGE_TIPS_SHOW = "ACACHE_KEY_MESSAGE_TIPS_SHOW";

	/** 随机匹配更新时间，和缓存 */
	String ACACHE_KEY_RANDOM_MATCH_DATE = "ACACHE_KEY_RANDOM_MATCH_DATE";
	/**
	 * Grouped with ACACHE_KEY_RANDOM_MATCH_DATE under one doc comment. Both values match their
	 * field names exactly, so they stay distinct from each other.
	 */
	String ACACHE_KEY_RANDOM_MATCH_PROFILE = "ACACHE_KEY_RANDOM_MATCH_PROFILE";

	/**
	 * 存储profile完成度提示时间的key
	 */
	String ACACHE_KEY_PROFIILE_COMPLETION_TIME = "profile_completion_time";
	/**
	 * 存放没有过期的聊天内容提醒
	 */
	String ACACHE_CHAT_WITH_ONE_TIP = "ACACHE_CHAT_WITH_ONE_TIP";
	/**
	 * 存储聊天过程中升级提示是否已经显示
	 */
	String ACACHE_KEY_CHAT_SHOW_UPGRADE_TIP = "chat_show_upgrade_tip";
	/**
	 * 存储搜索历史
	 */
	String ACACHE_KEY_SEARCH_HISTORY = "search_history";


	/** 第一次では、バナーを表示するか  */
	String ACACHE_KEY_FIRST_BANNER = "first_banner_day";

	/** mutual follower tip*/
	String ACACHE_MUTUAL_FOLLOW_TIP = "ACACHE_MUTUAL_FOLLOW_TIP";

	/**
	 * 最佳会员，聊天室在线标签
	 */
	String ACACHE_KEY_CHATROOM_ONLINE_STATE = "chatroom_online_state";

	/** 快速交友的规则，选择 */
	String ACACHE_KEY_LETSMEET_CHOOSE = "letsmeet_choose";

	/** 快速交友的规则，游戏 */
	String ACACHE_KEY_LETSMEET_GAME = "letsmeet_game";

	/** 快速交友的规则，新匹配 */
	String ACACHE_KEY_LETSMEET_ISNEWMATCH = "letsmeet_isNewMatch";

	/** 快速交友的规则，新新来者 */
	String ACACHE_KEY_LETSMEET_ISNEWCOMER = "letsmeet_isNewComer";

	/** 快速交友的规则，新slide */
	String ACACHE_KEY_LETSMEET_ISNEWSLIDE = "letsmeet_isNewSlide";

	/** 快速交友的状态 */
	String ACACHE_KEY_LETSMEET_STATUS = "lets_meet_status";

    /** 附近的排序 */
	String ACACHE_KEY_NEARBY_SORT = "nearby_sort";

	/** 用户喜欢的数量 */
	String ACACHE_KEY_LETSMEET_KEY_LIKED_COUNT = "letsmeet_liked_count";

	/** 用户不喜欢的数量 */
	String ACACHE_KEY_LETSMEET_KEY_DISLIKED_COUNT = "letsmeet_disliked_count";

	/**用户被匹配的数量*/
	String ACACHE_KEY_LETSMEET_KEY_MATCH_COUNT = "letsmeet_match_count";

	/** 用户失败的数据 */
	String ACACHE_KEY_LETSMEET_KEY_FAILED_DATA = "letsmeet_failed_data";

	/** 用户喜欢谁 */
	String ACACHE_KEY_LETSMEET_KEY_LIKE_DATA = "letsmeet_like_data";

	/** 快速交友的时间和次数 */
	String ACACHE_KEY_LETSMEET_KEY_TIME = "letsmeet_time";
	/**
	 * Differs from ACACHE_KEY_LETSMEET_KEY_TIME only by a trailing s, in both the field name and
	 * the value, so a one-letter slip selects the other constant.
	 */
	String ACACHE_KEY_LETSMEET_KEY_TIMES = "letsmeet_times";

	/** RetaUs version_code */
	String ACACHE_KEY_RETA_US_VERSION_CODE = "reta_us_version_code";

	/** RetaUs update_time */
	String ACACHE_KEY_RETA_US_TIME = "reta_us_time";

	/** RetaUs 10 messages */
	String ACACHE_KEY_RETA_US_10_MESSAGES = "reta_us_10_message";

	/** RetaUs after 30 */
	String ACACHE_KEY_RETA_US_AFTER_30 = "reta_us_after_30";

	/** 查看密码图案 */
	String LOCK_IS_SHOW = "SetLockPatternActivity_is_show";

	/** 密码图案的密码 */
	String ACACHE_KEY_LOCK_PATTERN_PASSWORD = "lock_pattern_password";

	/**
	 * The value is lower-case and has no acache prefix, although the field name starts with
	 * ACACHE_.
	 */
	String ACACHE_INVALID_PATTERN_ACHIEVE_MAX_TIME = "invalid_pattern_achieve_max_time";

	/** Moments筛选条件缓存 */
	String ACACHE_KEY_MOMENTS_FILTER = "moments_filter";

	/** 举报信息缓存 */
	String ACACHE_KEY_USER_PROFILE_REPORT = "REPORT";

	/** 显示添加照片缓存key */
	String SHOW_ADD_PHOTO_NOTIFICATION = "show_add_photo_notification";


	/** show rate time */
	String CACHE_KEY_SHOW_RATE_TIME = "show_rate_time";

    /** is always show rate when follows */
    String CACHE_KEY_IS_ALWAYS_SHOW_RATE_WHEN_FOLLOWS = "is_allway_show_rate_when_follows";

    /** is always show rate when match */
    String CACHE_KEY_IS_ALWAYS_SHOW_RATE_WHEN_MATCH = "is_allway_show_rate_when_match";

    /** is always show rate when Random */
    String CACHE_KEY_IS_ALWAYS_SHOW_RATE_WHEN_RANDOM = "is_allway_show_rate_when_random";

    /** is always show rate when Free */
    String CACHE_KEY_IS_ALWAYS_SHOW_RATE_WHEN_FREE = "is_allway_show_rate_when_free";

    /** is follow Guidelines */
    String CACHE_KEY_IS_FOLLOWED_GUIDELINES = "is_followed_guidelines";

	/** blog like / comment last update time */
	String CACHE_KEY_LAST_UPDATE_LIKE_TIME = "_last_update_like_time";
	/**
	 * Like the like-time value above, this value starts with an underscore rather than a word. It
	 * is spelled commment with three m's, so matching code must use the constant and not retype
	 * the word.
	 */
	String CACHE_KEY_LAST_UPDATE_COMMENT_TIME = "_last_update_commment_time";

	/** 首页展示过的车型 */
	String ACACHE_KEY_CAR_BRANDS_SHOW = "acache_key_car_brands_show";
	/**
	 * The value repeats the field name exactly, upper case included, as the few upper-case values
	 * in this interface do.
	 */
	String ACACHE_KEY_FRIDAY_PUSH_DATE = "ACACHE_KEY_FRIDAY_PUSH_DATE";
}
