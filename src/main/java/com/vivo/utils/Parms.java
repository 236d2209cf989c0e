/*
 * Holds app-wide settings as public static fields that other classes read when they run: ad
 * position identifiers and keys, analytics event names, ad timing, and flags such as isDebug,
 * adsCtr and launchPause. Most fields are non-final, so startup code can overwrite them before the
 * helpers use them, and every change is a plain assignment with no synchronization. MainUtils
 * reads isDebug once at its own load and reads adsCtr on every nativeMistakeRate call, while
 * RewardUtils checks launchPause each time rewardFailed runs.
 */
package com.vivo.utils;

import java.util.ArrayList;

public class Parms {
    /**
     * Labels for the four ad kinds; these are final, unlike the event name fields below.
     */
    final public static String inter_name = "插屏";
    final public static String video_name = "视频";
    final public static String splash_name = "开屏";
    final public static String banner_name = "banner";
    /**
     * Event name strings that are non-final and can be reassigned at runtime.
     */
    public static String AD_INTER_SHOW = "ad_inter_show";//打印插屏显示日志
    public static String AD_INTER_CLICK = "ad_inter_click";//打印插屏点击日志
    public static String AD_INTER_CLOSE = "ad_inter_close";//打印插屏关闭日志
    public static String AD_VIDEO_SHOW = "ad_video_show";//打印视频显示日志
    public static String AD_VIDEO_CLICK = "ad_video_click";//打印视频点击日志
    public static String AD_VIDEO_CLOSE = "ad_video_close";//打印视频关闭日志
    public static String AD_VIDEO_REWARD = "ad_video_reward";//打印视频奖励获得日志
    public static String AD_SPLASH_CLICK = "ad_splash_click";//打印开屏点击日志
    public static String AD_SPLASH_SHOW = "ad_splash_show";//打印开屏显示日志
    public static String AD_BANNER_SHOW = "ad_banner_show";//Banner广告显示统计事件
    public static String AD_BANNER_CLICK = "ad_banner_click";//打印Banner点击日志
    public static String AD_BANNER_CLOSE = "ad_banner_close";//打印Banner关闭日志

    public static String APPSECRET="YOUR_APP_SECRET";
    public static String APP_ID="YOUR_APP_ID";
    public static String APP_KEY="YOUR_APP_KEY";

    public static String CP_ID = "YOUR_CP_ID";
    public static String CHANNEL_ID = "";
    public static String ADS_APP_ID = "YOUR_ADS_APP_ID";
    public static String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    public static String REWARD_VIDEO_POS_ID="YOUR_REWARD_VIDEO_POS_ID";
    public static String SPLASH_POS_ID="YOUR_SPLASH_POS_ID";
    public static String INTERSTITIAL_POS_ID   ="YOUR_INTERSTITIAL_POS_ID";
    public static String NATIVE_INTER_POS_ID ="YOUR_INTERSTITIAL_POS_ID";
    public static String NATIVE_ONE_POS_ID ="YOUR_INTERSTITIAL_POS_ID";

    public static String UMENG_CHANNEL = "VIVO";
    public static String UMENG_KEY = "YOUR_UMENG_KEY";

    /**
     * Must be set before MainUtils is first loaded, because MainUtils.is_debug copies it only once
     * and later changes leave logging unchanged.
     */
    public static boolean isDebug = false;


    public static final String PRODUCT_NAME = "product_name";
    /**
     * Unlike the other PRODUCT_ keys, this one is mutable and starts empty.
     */
    public static String PRODUCT_NU = "";
    public static final String PRODUCT_DESC = "product_desc";
    public static final String PRODUCT_ORDER = "product_order";
    public static final String PRODUCT_MONEY = "product_money";
    public static final String PRODUCT_REWARD_INDEX = "PRODUCT_REWARD_INDEX";
    public static String SPLASH_SCREEN_ORIENTATION="1";

    public static String MIDAS_APPKEY = "YOUR_ADS_APP_ID";

    public static int QGROUP_CLOSE_UNUSE_RATE = 20;
    public static String APP_TOKEN = "fake_app_token";
    public static int BANNER_HORIZONTAL_POSITION = 1;
    public static boolean BANNER_IN_TOP = false;
    /**
     * In milliseconds: 30 * 1000 is 30 s, and mod_banner_internal_time can replace it.
     */
    public static long BANNER_SHOW_INTERVAL = 30 * 1000;
    /**
     * 240 * 1000 ms is 4 minutes.
     */
    public static long VIDEO_SHOW_INTERVAL = 240 * 1000;

    /**
     * Stores the given milliseconds as they are, with no range check, e.g. 60000 for one minute.
     */
    public static void mod_banner_internal_time(long interval_time){
        BANNER_SHOW_INTERVAL = interval_time;
    }
    /**
     * While this is true, RewardUtils.rewardFailed defers itself in 500 ms steps, so a failure
     * reaches Unity only after this is set back to false.
     */
    public static boolean launchPause = false;


    /**
     * 悬浮窗的布局参数
     */
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_CENTER_HORIZONTAL = 1;
    public static final int GRAVITY_RIGHT = 2;
    /**
     * Fixed integer ids from 17 through 27, all different from one another.
     */
    public static final int FLOAT_WINDOWS_IMG_ID = 17;
    public static final int FLOAT_WINDOWS_IMG_CLOSE_ID = 19;
    public static final int JILIAD_CLOSEIMG_ID = 18;
    public static final int JILI_FRAMELAYOUT_1_ID = 20;
    public static String COPY_ASSETS_DIR_NAME = "Android__obb";
    public static boolean USE_SPECIAL_KEZI = false;
    public static final int REVIEW_VIEW_CLOSE_BUTTON_ID = 21;
    public static final int REVIEW_BUTTON_1_ID = 22;
    public static final int REVIEW_BUTTON_2_ID = 23;
    public static final int REVIEW_CLOSEIMG_ID = 24;
    public static final int DIY_AD_CLOSEIMG_ID = 25;
    public static final int DIY_AD_CONTENTIMG_ID = 26;
    public static final int DIY_AD_FULL_SCREEN_ID = 27;
    public static String CP_NAME = " ";
    public static String GAME_PRIV_KEY = "";
    public static String GAME_PUBLIC_KEY = "";
    public static String PAY_PRIV_KEY = "";
    public static String PAY_PUB_KEY = "";


    public static String my_close_img_name = "tansparent_img.png";
    public static String NEED_AD_FLAG = "1";
    public static String need_show_more_game = "0";
    public static boolean NEED_QQGROUP_FLOAT = false;
    /**
     * Defaults to -1, which nativeMistakeRate maps to 0; only 2 to 5 give a non-zero rate.
     */
    public static int adsCtr =-1;
    public static boolean sdk_has_init = false;
    public static String QQGROUP_KEY =" ";

    public static String ZYKEY ="";
    public static int user_age = 18;

    /**
     * One shared list created at class load and never replaced, so every reader sees the same
     * contents; ArrayList is not synchronized.
     */
    public static ArrayList<String> NATIVE_ONE_POS_ID_LIST = new ArrayList<>();

}
