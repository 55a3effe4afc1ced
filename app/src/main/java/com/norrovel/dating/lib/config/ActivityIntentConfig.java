/*
 * Declares string identifiers as interface constants, so each is public, static and final, and
 * each is inlined into callers at compile time. Some fields share a value: ACTIVITY_MESSAGE_CHAT
 * and ACTIVITY_INTENT_CHAT are both Chat, ACTIVITY_VERIFY_VISITORS and ACTIVITY_VISITORS are both
 * VisitorsActivity, and ACTIVITY_INTENT_COMMENTS and ACTIVITY_INTENT_PROFILE_COMMENTS are both
 * ActivityCommentList. Any comparison by value cannot tell either member of such a pair apart. The
 * values mix camel-case screen-like names with lower-case ones such as intent_username.
 */
package com.norrovel.dating.lib.config;

/**
 * activity跳转key值
 */
public interface ActivityIntentConfig {
	/**
	 * Same value as ACTIVITY_INTENT_CHAT declared further down.
	 */
	String ACTIVITY_MESSAGE_CHAT = "Chat";
	String ACTIVITY_MESSAGE_CONVERSATION = "Conversation";

	/**
	 * The value UserProfile differs from ACTIVITY_INTENT_USERPROFILE_ACTIVITY's
	 * UserProfileActivity, so these two constants are not interchangeable.
	 */
	String ACTIVITY_INTENT_USER_PROFILE = "UserProfile";
	String ACTIVITY_INTENT_USER_MAP = "MapsActivity";

	// All的筛选界面
	String ACTIVITY_BROWSE_FILTER = "BrowseFilter";
	// Nearby的筛选页面
	String ACTIVITY_NEARBY_FILTER = "NearByFilter";

	String ACTIVITY_INTENT_REGISTER = "Register";

	String ACTIVITY_INTENT_STORIES = "Stories";

	String ACTIVITY_INTENT_CERTIFIED_MILLIONAIRES = "CertifiedMillionaires";

	String ACTIVITY_INTENT_CELEBRITY_INTERVIEWS = "CelebrityInterviews";

	String ACTIVITY_INTENT_UPGRADE = "Upgrade";

	// 修改信息
	String ACTIVITY_INTENT_DETAILS_EDIT = "DetailsEditActivity";

	/**
	 * The value ends in Activity, unlike Register or Upgrade above. Because the suffix is not
	 * applied consistently, each value has to be used through its constant.
	 */
	String ACTIVITY_INTENT_CONNECTION_ACTIVITY = "ConnectionActivity";

	// WEB 加载
	String ACTIVITY_INTENT_UPGRADE_WEB = "UpgradeWeb";

	/**
	 * 首页的id
	 */
	String ACTIVITY_INTENT_MAIN_INTERFACE = "Main";

	String ACTIVITY_INTENT_INIT_USER_PROFILE = "InitUserProfile";

	String ACTIVITY_INTENT_SPLASH = "Splash";

	/** 乐见关键字 */
	String ACTIVITY_MEET = "MEET_ACTIVITY";

	/** 登陆 */
	String ACTIVITY_INTENT_LOGIN = "Login";

	/** 忘记密码 */
	String ACTIVITY_INTENT_FORGOT_PSW = "ForgotPsw";

	/** InitUser第一页面 */
	String ACTIVITY_INTENT_START_PAGE = "StartPage";
	/** 设置 */
	String ACTIVITY_INTENT_SETTINGS = "Settings";
	/** 通知 */
	String ACTIVITY_INTENT_ACTIVITY_NOTIFICATIONS = "Notification";
	/** or isBelong */
	String ACTIVITY_INTENT_ISBELONG_ADVICE = "isbelong_advice";
	/** Certified Beautys */
	String ACTIVITY_VERIFY_BEAUTY = "VerifyBeauty";
	/** 验证照片 */
	String ACTIVITY_VVERIFY_PHOTO_ACTIVITY = "VerifyPhotoActivity";
	/** 查看访客 */
	String ACTIVITY_VERIFY_VISITORS = "VisitorsActivity";
	/** 查看访客 */
	String ACTIVITY_VISITORS = "VisitorsActivity";
	/** Filter(xxx) */
	String ACTIVITY_INTENT_FILTER_BEAN = "filter_bean";
	/** 资料问题 */
	String ACTIVITY_INTENT_PROFILE_QUESTION = "ProfileQuestion";

	/** Feedback */
	String ACTIVITY_INTENT_FEEDBACK = "Feedback";
	/** Feedback_topic */
	String ACTIVITY_INTENT_FEEDBACK_TOPIC = "feedback_topic";
	/** Chatroom settings */
	String ACTIVITY_INTENT_ACTIVITY_CHATROOMSETTING = "ChatroomSettingActivity";
	/** LetsMeet Match */
	String ACTIVITY_INTENT_LETSMEET_MATCH = "LetsmeetMatch";
	/** LetsMeet Filter */
	String ACTIVITY_INTENT_LETSMEET_FILTER = "LetsmeetFilter";

	/** 题目选项 */
	String ACTIVITY_INTENT_QUESTION = "Question";

	/** 个人信息编辑 */
	String ACTIVITY_INTENT_MY_PROFILE = "MyProfileActivity";
	/** 其他用户的博客 */
	String ACTIVITY_INTENT_OTHER_USER_BLOG_ACTIVITY = "OtherUserBlogActivity";
	/** 照片选择(App) */
	String ACTIVITY_INTENT_IMAGE_SELECTOR = "ImageSelector";
	/** 测验 */
	String ACTIVITY_INTENT_QUIZ = "Quiz";
	/**用户资料 */
	String ACTIVITY_INTENT_USERPROFILE_ACTIVITY = "UserProfileActivity";
	/** 聊天 */
	String ACTIVITY_INTENT_CHAT = "Chat";
	/** 评论 */
	String ACTIVITY_INTENT_COMMENTS = "ActivityCommentList";
	/** 资料评论 */
	String ACTIVITY_INTENT_PROFILE_COMMENTS = "ActivityCommentList";

	/** 购买金币 */
	String ACTIVITY_INTENT_BUY_COINS = "ActivityBuyCoins";
	/** 购买 */
	String ACTIVITY_INTENT_PURCHASE = "Purchase";
	/** 查看谁对我眨眼 */
	String ACTIVITY_INTENT_WINKED_AT_ME = "WinkedAtMe";
	/** 收藏(Fav) */
	String ACTIVITY_INTENT_FAV = "Fav";
	/** Shoutout(呐喊) */
	String ACTIVITY_INTENT_SHOUTOUT = "Shoutout";
	/** 设置密码图案 */
	String ACTIVITY_INTENT_SET_LOCK_PATTERN = "SetLockPattern";

	/**
	 * The counterpart of SetLockPattern above. The two values differ only in the Validate versus
	 * Set prefix.
	 */
	String ACTIVITY_INTENT_VALIDATE_LOCK_PATTERN = "ValidateLockPattern";

	/** 帖子详情 */
	String ACTIVITY_INTENT_BLOG_DETAILS = "BlogDetailsActivity";
	/** 发布帖子 */
	String ACTIVITY_INTENT_PUBLISHBLOG = "PublishBlog";
	/** 选择图片年份 */
	String ACTIVITY_INTENT_SHOW_YEAR = "ShowYear";

	/**
	 * 个人信息检查
	 */
	String ACTIVITY_INTENT_VERIFY_PREVIEW = "ActivityVerifyPreview";

	/**
	 * Shares the ActivityVerify prefix with ACTIVITY_INTENT_VERIFY_PREVIEW, but the two values are
	 * distinct.
	 */
	String ACTIVITY_INTENT_VERIFY_ID = "ActivityVerifyID";
	/** 是否接受脸书登陆 */
	String ACTIVITY_INTENT_IS_AGREED_USE_FACEBOOK_LOGIN = "is_use_facebook_login";

	/** 用户名 */
	String ACTIVITY_INTENT_USERNAME = "intent_username";
	/** 是否接收到邮箱消息 */
	String ACTIVITY_INTENT_IS_EMAIL_REQUESTED = "is_email_requested";

	/** 举报 */
	String ACTIVITY_INTENT_REPORT = "ActivityReport";

	/**
	 * These three values are plain camel-case words with no Activity suffix, so they can't be told
	 * from fragment-style names by their form.
	 */
	String ACTIVITY_INTENT_MOMENT_DETAILS = "MomentDetails";
	String ACTIVITY_FEATURED_CONTENT = "FeaturedContent";
	String ACTIVITY_INTENT_MEETUP = "Meetup";


	/** 管理权限 */
	String ACTIVITY_INTENT_MANAGE_ACCESS = "ManageAccess";

	String ACTIVITY_INTENT_MOMENTS_ACTIVITY = "MomentsActivity";

	/**
	 * Each constant is a compile-time literal, so a renamed value takes effect only in callers
	 * that are rebuilt.
	 */
	String ACTIVITY_SETTING_DELETE_ACCOUNT_OTHER = "SettingDeleteAccountOther";

}
