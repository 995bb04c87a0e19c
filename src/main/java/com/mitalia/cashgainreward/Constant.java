/*
 * Holds, as static string constants, the server endpoint addresses the app posts to and the keys
 * it uses for request parameters, JSON reply fields and shared preferences. Each endpoint is built
 * once, when the class initialises, by joining MAIN_URL, the android/ path segment and a script
 * name, so changing the base moves all of them together. MAIN_URL is read from a system property
 * at that moment, so the property must be set before any field here is first touched, and later
 * changes to it are not seen. The other fields are plain literals with no shared state.
 */
package com.mitalia.cashgainreward;

/**
 * Has no methods and is used only for its static fields, for example Constant.COUNT_URL_ADMIN and
 * Constant.INVITE in InviteActivity.
 */
public class Constant {
    //MAIN URL: the system property cashgain.main_url, else the server's address
    private static final String MAIN_URL = System.getProperty("cashgain.main_url", "https://apps.sample-host.example/cashgain/");

    //user_signup.php
    public static final String USER_SIGNUP = MAIN_URL +"android/"+"user_signup.php";
    //user_get_url.php
    public static  final String COUNT_URL_USER = MAIN_URL+"android/"+"user_get_url.php";

    //check_user.php
    public static  final String CHECK_LOGIN = MAIN_URL+"android/"+"check_user.php";
    //upload_image.php
    public static  final String UPLOAD_IMAGE = MAIN_URL+"android/"+"upload_image.php";

    //check_splash_user.php
    public static  final String CHECK_SPLASH = MAIN_URL+"android/"+"check_splash_user.php";
    //withdraws
    public static  final String WITHDRAWS = MAIN_URL+"android/"+"withdraws.php";
    //daily_point.php
    public static  final String DAILY_POINT_ADD_URL = MAIN_URL+"android/"+"daily_point.php";
    //bonus_point.php
    public static  final String BONUS_POINT_ADD_URL = MAIN_URL+"android/"+"bonus_point.php";
    //user_math_imp_count
    public static  final String MATH_IMP_POINT_ADD_URL = MAIN_URL+"android/"+"user_math_imp_count_add.php";
    //user_spin_imp_count
    public static  final String SPIN_IMP_POINT_ADD_URL = MAIN_URL+"android/"+"user_spin_imp_count_add.php";
    //user_video_imp_count_add
    public static  final String VIDEO_IMP_POINT_ADD_URL = MAIN_URL+"android/"+"user_video_imp_count_add.php";
    //top_users.php
    public static  final String TOP_50_USER = MAIN_URL+"android/"+"top_users.php";
    //best_players.php
    public static  final String BEST_PLAYERS = MAIN_URL+"android/"+"best_players.php";
    //payment_method_data.php
    public static  final String PAYMENT_METHOD = MAIN_URL+"android/"+"payment_method_data.php";
    //withdraw_insert.php
    public static  final String REDEEM_AMOUNT_INSERT_URL = MAIN_URL+"android/"+"withdraw_insert.php";


    //start and end
    //math
    public static  final String MATH_TIME_ADD_URL = MAIN_URL+"android/"+"math_start.php";
    /**
     * The start and end scripts come in pairs per activity (math, spin, watch), and each differs
     * only in the script name after the common android/ prefix.
     */
    public static  final String MATH_TIME_GONE_URL = MAIN_URL+"android/"+"math_end.php";
    //spin
    public static  final String SPIN_TIME_ADD_URL = MAIN_URL+"android/"+"spin_start.php";
    public static  final String SPIN_TIME_GONE_URL = MAIN_URL+"android/"+"spin_end.php";
    //watch
    public static  final String WATCH_TIME_ADD_URL = MAIN_URL+"android/"+"watch_start.php";
    public static  final String WATCH_TIME_GONE_URL = MAIN_URL+"android/"+"watch_end.php";


    //Admin
    //admin_get_url.php
    public static  final String COUNT_URL_ADMIN = MAIN_URL+"android/"+"admin_get_url.php";
    /**
     * Ends at the android/ directory with its trailing slash, so a relative image path is appended
     * with no leading slash; IMAGE_PROFILE below is this same prefix followed by
     * user_img/profile.png.
     */
    public static final String PROFILE_IMG = MAIN_URL+"android/";
    public static  final String IMAGE_PROFILE = MAIN_URL+"android/"+"user_img/profile.png";
    //ads_option.php
    public static  final String ADS_URL_ADMIN = MAIN_URL+"android/"+"ads_option.php";


    //ip lookup
    public static  final String VPN_URL = "http://ip-api.com/json/";

    //store links
    public static  final  String RATE_US = "https://play.google.com/store/apps/details?id=";
    /**
     * Ends just after the id parameter, so the package name is appended directly, as
     * InviteActivity does with getPackageName(); RATE_US holds the same prefix.
     */
    public static  final  String UPDATE_LINK_URL = "https://play.google.com/store/apps/details?id=";

    //Admin tag
    public static final String ADMIN_MATH_IMP_COUNT_TAG = "android_admin_math_imp";
    /**
     * These admin keys share the android_admin_ prefix, which keeps them apart from the per-user
     * keys of the same kind below.
     */
    public static final String ADMIN_SPIN_IMP_COUNT_TAG = "android_admin_spin_imp";
    public static final String ADMIN_VIDEO_IMP_COUNT_TAG = "android_admin_video_imp";

    //User tag
    public static final String USERID_TAG = "android_id";
    /**
     * Per-user keys named with the android_ prefix; USERID_TAG above follows the same pattern.
     */
    public static final String MATH_IMP_COUNT_TAG = "android_math_imp";
    public static final String SPIN_IMP_COUNT_TAG = "android_spin_imp";
    public static final String VIDEO_IMP_COUNT_TAG = "android_video_imp";
    public static final String MATH_IMP_AMOUNT_TAG = "android_math_amount";
    public static final String VIDEO_IMP_AMOUNT_TAG = "android_video_amount";
    public static  final String DAILY_AMOUNT_TAG = "android_daily_amount";
    public static  final String BONUS_AMOUNT_TAG = "android_bonus_amount";
    public static  final String CONVERT_AMOUNT_TAG = "android_convert";
    public static final String AMOUNT_TAG = "android_amount";
    public static final String NAME_TAG = "android_name";
    public static final String MSG = "android_msg";
    public static final String PMSG = "android_pmsg";
    /**
     * Unlike the keys above, these three carry no android_ prefix, so code reading them must use
     * these exact names.
     */
    public static final String IMAGE_URL = "image_url";
    public static final String ERROR = "error";
    public static final String MESSAGE = "message";


    //app detail
    public static final String APP_UPDATE_TAG = "android_update";
    public static final String APP_COUNT = "android_count";
    /**
     * APP_API_TAG and APP_API form a key and value pair: InviteActivity posts android_api=cashgain
     * as the only parameter of its admin request.
     */
    public static final String APP_API_TAG = "android_api";
    public static final String APP_API = "cashgain";
    /**
     * Key read from the COUNT_URL_ADMIN reply to get the referral reward shown on the invite
     * screen.
     */
    public static final String INVITE = "android_invite";
    public static final String APP_REFER = "android_refer";
    public static final String APP_EMAIL = "android_email";
    public static final String TELEGRAM = "android_telegram";
    public static final String FACEBOOK = "android_facebook";
    public static final String ABOUT = "android_about";
    public static final String HOW = "android_how";
    public static final String PRIVACY = "android_privacy";


    //payment method
    public static final String METHOD_TAG= "android_method";
    /**
     * Keys naming the chosen payment method and the number it is paid to.
     */
    public static final String NUMBER_TAG = "android_number";

    //login details
    public static final String APP_PASSWORD = "android_password";
    /**
     * Keys for the login details.
     */
    public static final String APP_IMIE = "android_imie";

    //shared pref
    public static final String MINIMUM_AMOUNT = "minimum_amount";
    /**
     * These names are shared-preference keys, not JSON fields, so they stay on the device.
     */
    public static final String BUTTON_BREAK = "button_break";

    public static final String REFER_COUNT = "refer_count";
    public static final String USER_DATE = "user_date";


}
