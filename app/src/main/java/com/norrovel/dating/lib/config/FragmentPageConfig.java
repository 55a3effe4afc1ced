/*
 * Declares string names for fragment pages as interface constants, each one public, static and
 * final, and inlined into callers at compile time. FRAGMENT_PAGE_SETTINGS holds Settings, the same
 * value as ActivityIntentConfig.ACTIVITY_INTENT_SETTINGS, so the value alone does not show which
 * interface it came from.
 */
package com.norrovel.dating.lib.config;

/**
 * Fragment的加载名称
 */
public interface FragmentPageConfig {
	String FRAGMENT_PAGE_BLOG_MAIN = "BlogMain";
	String FRAGMENT_PAGE_BLOG_MOSTACTIVE = "BlogMostActive";
	String FRAGMENT_PAGE_BLOG_MOSTRECENT = "BlogMostRecent";
	String FRAGMENT_PAGE_BLOG_ALL = "BlogAll";
	/** fragment - setting的主页面 */
	String FRAGMENT_PAGE_SETTINGS = "Settings";
	String FRAGMENT_PAGE_SETTINGS_OPTIONS = "SettingsOptions";
	/** fragment - privacy的主页面 */
	String FRAGMENT_PAGE_PRIVACY = "Privacy";
	/** fragment - MyProfile的主页面 */
	String FRAGMENT_PAGE_MY_PROFILE = "MyProfile";
	String FRAGMENT_PAGE_BROWSE = "Browse";
	String FRAGMENT_NEARBY = "NearByFragment";
	String FRAGMENT_PAGE_LIKES = "Likes";
	String FRAGMENT_PAGE_VISITORS = "Visitors";
	String FRAGMENT_PAGE_MESSAGE = "Message";
	/** fragment - connection也就是聊天页面的的主页面 */
	String FRAGMENT_PAGE_CONNECTION = "Connection";
	String FRAGMENT_PAGE_CONTEST = "Contest";
	String FRAGMENT_PAGE_RANDOM_MATCH = "RandomMatch";

	String FRAGMENT_PAGE_SEARCH = "Search";
	/**用户资料页面FragmentLabel标签 */
	String FRAGMENT_PAGE_USER_PROFILE = "UserProfileFragment";
	/**
	 * Holds the same value as FRAGMENT_PAGE_USER_PROFILE above, so either constant selects the
	 * same name.
	 */
	String FRAGMENT_USER_PROFILE = "UserProfileFragment";

	String FRAGMENT_PAGE_INIT_PROFILES_PHOTO = "initProfilesPhoto";
	/** 快速交友Fragment */
	String FRAGMENT_PAGE_LETSMEET = "LetsMeet";
	String FRAGMENT_PAGE_INIT_PROFILES_COMPLETE = "initProfileComplete";

	String FRAGMENT_PAGE_MOMENTS = "Moments";

	/**
	 * Its value AllMoments differs from the Moments of FRAGMENT_PAGE_MOMENTS, so these are two
	 * separate names.
	 */
	String FRAGMENT_PAGE_MOMENT = "AllMoments";

	String FRAGMENT_PAGE_SETTINGS_FRAGMENT = "SettingsFragment";

	String FRAGMENT_PAGE_MY_BLOG = "MyBlog";

	// 群聊天
	String FRAGMENT_PAGE_CHAT_ROOM = "Chatroom";

	/** 秀场 */
	String FRAGMENT_PAGE_LUXURY_SHOW = "LuxuryShow";
	/** 账号暂停 */
	String FRAGMENT_PAGE_USER_SUSPENDED = "UserSuspended";
	/** 弹出密码重置窗口 */
	String FRAGMENT_PAGE_PASSWORD_RESET = "PasswordReset";
	/** 弹出邮箱重置窗口 */
	String FRAGMENT_PAGE_EMAIL_RESET = "EmailReset";

	String FRAGMENT_START_AND_VERIFIED = "StartAndVerified";
}
