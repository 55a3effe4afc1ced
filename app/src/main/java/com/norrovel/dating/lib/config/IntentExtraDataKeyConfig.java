/*
 * Holds the string keys that one screen uses to put a value into an Intent or Bundle and another
 * uses to read it back, plus two int values. Interface fields are implicitly public static final,
 * so each one is a compile-time constant that is copied into the code that uses it. After changing
 * a value, every module that writes or reads that key must be rebuilt, or the two sides look up
 * different keys and the reader gets its default.
 */
package com.norrovel.dating.lib.config;

public interface IntentExtraDataKeyConfig {


    /**
     * Keys are case-sensitive strings, and their values do not follow the constant names: some are
     * lowercase with an extra_ prefix, some repeat the constant name in capitals, and some are
     * bare words. Read and write through the constant rather than retyping the string.
     */
    String EXTRA_TARGET_PAGE = "extra_target_page";
    String EXTRA_TARGET_TAB = "target_tab";
    String EXTRA_TARGET_OPEN_PAGE = "extra_target_open_page";
    String EXTRA_TAEGET_MENU_ITEM = "extra_taeget_menu_item";
    String EXTRA_URL = "extra_url";


    String LOGIN_TYPE_NORMAL = "login_type_normal";
    String EXTRA_USER_NAME = "extra_user_name";
    String EXTRA_LOGIN_TYPE = "login_type";

    String EXTRA_USER_ID = "extra_user_id";


    String EXTRA_NEED_OPEN_MAIN = "extra_need_open_main";
    /**
     * EXTRA_MOMENT_ID maps to camelCase "momentId", so a sender that types out "extra_moment_id"
     * by hand would not match it.
     */
    String EXTRA_MOMENT_ID = "momentId";

    String EXTRA_BLOCK_STATUS= "block_status";
    String EXTRA_USER_GENDER = "extra_user_gender";
    String EXTRA_COMMENT_COUNT = "extra_comment_cnt";
    String EXTRA_LIKE_COUNT = "extra_like_cnt";
    String EXTRA_REPLY_USER_NAME = "extra_reply_user_name";
    String EXTRA_MENU = "extra_menu";
    String EXTRA_IS_COMMENT = "extra_is_comment";
    String EXTRA_COMMENT_AUTHOR_ID = "extra_comment_author_id";
    String EXTRA_IS_AVATAR = "extra_is_avatar";
    String EXTRA_VOTED = "extra_voted";

    String EXTRA_USER_PROFILE_ID = "user_profile_id";
    String EXTRA_IS_PREVIEW_MY_MROFILE = "extra_is_preview_my_profile";

    String EXTRA_ACTIVITY_ID = "activity_id";
    String EXTRA_ACTIVITY_TIME = "activity_time";
    String EXTRA_ACTIVITY_PROFILE_ID = "activity_profile_id";
    String EXTRA_ACTIVITY_MATCH_GENDER = "activity_match_gender";
    String EXTRA_ACTIVITY_OFFSET = "activity_offset";

    String EXTRA_ACTIVITY_TYPE = "activity_type";
    String EXTRA_ACTIVITY_IS_NEED_TITLE = "activity_need_title";
    String EXTRA_ACTIVITY_IS_NEED_MENU = "activity_need_menu";
    String EXTRA_ACTIVITY_IS_NEED_NOTIC = "EXTRA_ACTIVITY_IS_NEED_NOTIC";

    String EXTRA_PROFILE_BLOCKED = "profile_blocked";
    String EXTRA_FROM_MY_PROFILE_FRAGMENT = "EXTRA_FROM_MY_PROFILE_FRAGMENT";
    String EXTRA_PROFILE_FROM = "profile_from";


    /**
     * These three keys differ only by suffix: "user_profile_item", "user_profile" and
     * "user_profiles". A Bundle holds one value per key, and a typed getter returns null or its
     * default when the stored value has another type, so mixing these up fails quietly.
     */
    String EXTRA_USER_PROFILE_ITEM_BEAN = "user_profile_item";
    String EXTRA_USER_PROFILE_BEAN = "user_profile";
    String EXTRA_USER_PROFILE_BEANS = "user_profiles";
    String EXTRA_SPARK_LIKE_ME_PAGE = "EXTRA_SPARK_LIKE_ME_PAGE";
    String EXTRA_IS_FROM_CHAT_PAGE = "is_from_chat_page";
    String EXTRA_IS_FROM_RANDOM = "is_from_random";


    String EXTRA_CHANGE_NAV_BY_OPTION = "change_nav_by_option";
    String EXTRA_NOTIFICATION_ID = "notification_id";
    String EXTRA_CLEAR_BACK_STACK = "clear_back_stack";
    String EXTRA_ENTER_FROM_NOTIFICATION = "enter_from_notification";
    String EXTRA_ENTER_DETAILS = "extra_enter_details";
    String EXTRA_NOTIFICATION_LIKE_USERID = "notification_like_userId";
    String EXTRA_COMMON_ARRAY_BEAN_ID = "common_array_bean_id";
    String EXTRA_START_LOGIN_SERVICE_TYPE="EXTRA_START_LOGIN_SERVICE_TYPE";


    String EXTRA_BLOG_BEAN = "extra_blog_bean";
    String EXTRA_BLOG_ID = "extra_blog_id";
    String EXTRA_BLOG_STATE = "extra_blog_state";
    String EXTRA_BLOG_OUT = "EXTRA_BLOG_OUT";
    String EXTRA_MOMENTS_OUT = "EXTRA_MOMENTS_OUT";
    String EXTRA_FROM_EDITBLOG= "extra_from_editblog";
    String EXTRA_FROM = "EXTRA_FROM";
    String EXTRA_USERNAME = "username";
    String EXTRA_FROM_ME = "EXTRA_FROM_ME";
    String EXTRA_IS_NEED_SHOW_USERNAME = "EXTRA_IS_NEED_SHOW_USERNAME";
    String EXTRA_BLOG_IMGPATH = "extra_blog_imgpath";
    String EXTRA_FROM_EDITBLOGCACHE = "extra_from_editblogcache";


    String EXTRA_SET_LOCK_PATTERN_HELP = "SetLockPattern_EXTRA_SET_LOCK_PATTERN_HELP";
    String EXTRA_FROM_VERIFY_EMAIL_ACTIVITY = "EXTRA_FROM_VERIFY_EMAIL_ACTIVITY";
    String EXTRA_FROM_VERIFY_SUSPENDED_USER = "verify_suspended_user";
    String EXTRA_OLD_PHOTO_PATH = "oldPhotoUri";
    String EXTRA_PHOTO_PATH = "photoUri";
    String EXTRA_PHOTO_IS_CAPTURE = "photoIsCapture";
    /**
     * These two constants hold different strings, so code that writes with one and checks with the
     * other will never match.
     */
    String PHTOT_UPLOAD_FROM_ADDPHOTOACTIVITY = "phtot_upload_from_addphotoactivity";
    String PHOTO_UPLOAD_FROM_ADD_PHOTO_ACTIVITY = "photo_upload_from_add_photo_activity";
    String EXTRA_IMPORT_PHOTO_TYPE = "ImageSelectorCallFrom";
    String EXTRA_IMPORT_PHOTO_ALBUMS = "EXTRA_IMPORT_PHOTO_ALBUMS";
    String EXTRA_IMPORT_PHOTO_LUXURYSCOPIO = "EXTRA_IMPORT_PHOTO_LUXURYSCOPIO";
    String EXTRA_IMPORT_PHOTO_RETURNURL = "EXTRA_IMPORT_PHOTO_RETURNURL";
    String EXTRA_IMPORT_PHOTO_MOMENTSPISCES = "EXTRA_IMPORT_PHOTO_MOMENTSPISCES";
    String EXTRA_IMPORT_PHOTO_INSTAGRAM = "EXTRA_IMPORT_PHOTO_INSTAGRAM";
    String EXTRA_OPEN_FROM = "extra_open_from";
    /**
     * The value "USER_PRIFILE_BEAN" is separate from "user_profile" in EXTRA_USER_PROFILE_BEAN, so
     * an object stored under one cannot be read with the other.
     */
    String EXTRA_USER_PRIFILE_BEAN = "USER_PRIFILE_BEAN";
    String EXTRA_MY_PROFILE_NEED_SCROLL_TO_PHOTO_VERIFY = "EXTRA_MY_PROFILE_NEED_SCROLL_TO_PHOTO_VERIFY";
    String EXTRA_MY_PROFILE_NEED_SCROLL = "EXTRA_MY_PROFILE_NEED_SCROLL";
    String EXTRA_CONNECTION_SHOW_PAGE = "EXTRA_CONNECTION_SHOW_PAGE";
    String EXTRA_IMPORT_PHOTO_URLS = "EXTRA_IMPORT_PHOTO_URLS";
    String EXTRA_IMPORT_PHOTO_ALBUMS_MAXNUMBER = "EXTRA_IMPORT_PHOTO_ALBUMS_MAXNUMBER";
    String EXTRA_IMPORT_PHOTO_ALBUMS_ALREADYNUMBER = "EXTRA_IMPORT_PHOTO_ALBUMS_ALREADYNUMBER";
    String EXTRA_USER_ON_HOLD = "extra_user_on_hold";
    String EXTRA_IS_APPROVE_ACCESS = "is_approve_access";
    String EXTRA_OPEN_LOCK_FROM_DISPATHER = "open_validate_lock_from_disppatch";

    String EXTRA_FACEBOOK_LOGIN_ERROR_CODE = "extra_facebook_login_error_code";
    String EXTRA_OPEN_IS_FROM_REGISTER = "is_from_register";

    String EXTRA_IS_FROM_FACEBOOK_RE = "extra_is_from_facebook_re";

    /**
     * These three hold short words rather than extra_-style keys. "notification" is a different
     * string from the "notification_id" key of EXTRA_NOTIFICATION_ID, so the two do not collide in
     * one Bundle.
     */
    String EXTRA_OPEN_FROM_NOTIFICATION = "notification";
    String EXTRA_OPEN_FROM_ALL = "all";
    String EXTRA_OPEN_FROM_MY_BLOG = "my_blog";

    String EXTRA_MESSAGE_FOLLOWS_EACH_OTHER = "follows_each_other";
    String EXTRA_IS_VERIFY_INCOME_STEP1= "is_step1";
    String EXTRA_IS_VERIFY_INCOME_STEP2= "is_step2";

    /**
     * VERIFY_TYPE_PHOTO is 0, the same value Intent.getIntExtra returns when the extra is absent
     * and the default passed is 0. A reader using that default cannot tell a photo request from a
     * missing extra.
     */
    int VERIFY_TYPE_PHOTO = 0;
    int VERIFY_TYPE_INCOME = 1;
    String EXTRA_VERIFY_TYPE = "verify_type";

    /**
     * These use an ACTIVITY_INTENT_ prefix instead of EXTRA_, but their values are lowercase keys
     * of the same form as the extras.
     */
    String ACTIVITY_INTENT_IS_FROM_LOGIN="is_from_login";
    String ACTIVITY_INTENT_IS_REPORT="is_report";

    String EXTRA_IS_VERIFY_PHOTO="is_verify_photo";
    String EXTRA_IS_BACK_TO_PATTERN_PAGE = "is_back_to_pattern_page";

    String EXTRA_IS_SOME_QUESTION_ANSWERED="is_some_question_answered";
    String EXTRA_IS_ALSO_VERIFY_PHOTO="is_also_verify_photo";
    String EXTRA_IS_ONLY_TAKE_PHOTO="is_only_take_photo";

    String EXTRA_IS_IGNORE_PROFILE_HIDDEN="is_ignore_profile_hidden";

    String EXTRA_MOMENTS_COMMENT_ID = "moments_comment_id";
    String EXTRA_DOWNLOADURL_APPNAME = "EXTRA_DOWNLOADURL_APPNAME";
    String EXTRA_DOWNLOADURL = "EXTRA_DOWNLOADURL";
    String EXTRA_DOWNLOADURL_MD5 = "EXTRA_DOWNLOADURL_MD5";
    String EXTRA_NEED_SHOW_FEATURED_CONTENT = "EXTRA_NEED_SHOW_FEATURED_CONTENT";
    String EXTRA_BROWSE_NEED_SET_TOOLBAR ="EXTRA_BROWSE_NEED_SET_TOOLBAR";
    String EXTRA_NEED_FOOTER = "need_footer";

    /**
     * Message keys drop the extra_ prefix in their values, for example "message_id" and
     * "messageUser". A new key needs a string not already used in this interface, because a later
     * put under the same key overwrites the earlier value.
     */
    String EXTRA_MESSAGE_ID="message_id";
    String EXTRA_MESSAGE_SENT_STATUS="sent_status";
    String EXTRA_MESSAGE_BODY="message_body";

    String EXTRA_MESSAGE_USER_BEAN="messageUser";
    String EXTRA_MESSAGE_USER_PROFILE_BEAN="messageUserProfile";
    String EXTRA_MESSAGE_USER_BEAN_ID="messageUserID";
    String EXTRA_MESSAGE_RATE_US="messageRateUs";
    String EXTRA_MESSAGE_GROUP_CHAT_LIST="groupChatList";
    String EXTRA_MESSAGE_GROUP_CHAT_BEAN="groupChatBean";

    String EXTRA_MESSAGE_USER_IS_BLOCK="messageUserIsBlock";
    String EXTRA_MESSAGE_GROUP_CHAT_IS_OWNER="EXTRA_MESSAGE_GROUP_CHAT_IS_OWNER";
    String EXTRA_MESSAGE_GROUP_CHAT_NATURAL_NAME="groupChatNaturalName";
    String EXTRA_MESSAGE_GROUP_CHAT_NAME="groupChatName";
    String EXTRA_REPORT_TYPE="reportType";
    String EXTRA_REPORT_LIST="reportList";

    /**
     * Latitude and longitude travel under separate keys, so a reader must fetch both. The type of
     * each value is set by whichever putExtra overload the sender calls, and the reader must use
     * the matching getter.
     */
    String EXTRA_MAP_LAT="EXTRA_MAP_LAT";
    String EXTRA_MAP_LON="EXTRA_MAP_LON";

    String EXTRA_FAQ_ITEM="extra_faq_item";
}
