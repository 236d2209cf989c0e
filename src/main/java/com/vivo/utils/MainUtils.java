/*
 * Static helpers for the game's Android layer: random gating, debug logging, analytics forwarding,
 * runtime permission checks, volume control and copying the app's private data tree to external
 * storage. init must run first, because it stores the Context that switch_sound later uses and at
 * once runs the backup through backupSaveData, copyDir2Dst and copyFile2where. Debug output
 * depends on is_debug, which is captured from Parms.isDebug when the class loads. mHandler is
 * built at class load and links the delayed exit in if_no_net_close_app to System.exit.
 */
package com.vivo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class MainUtils {

    public static String DEBUG_FILE_NAME = "isDebugMode";
    public static String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String TAG = "MainUtils";
    /**
     * Copied from Parms.isDebug only when MainUtils is first loaded, so changing Parms.isDebug
     * afterwards does not switch logging on or off; assign is_debug directly for that.
     */
    public static boolean is_debug = Parms.isDebug;

    /**
     * Set by init and read by switch_sound; if switch_sound runs before init, the null access
     * fails inside its try and only the stack frames are logged.
     */
    private static Context mContext;

    public static boolean can_show_ad_by_rate(int can_show_rate){
        Random ra =new Random();
        // nextInt(100) yields 0 to 99, so a rate of 30 passes for 30 of the 100 values (30%); a
        // rate of 0 or less never passes and 100 or more always passes.
        int random_num = ra.nextInt(100);
        show_log(TAG, "random num is : " + random_num);
        show_log(TAG, "can show rate num is : " + can_show_rate);
        return random_num < can_show_rate;
    }

    public static void init(Context context){
        mContext = context;
        // The backup runs synchronously on the calling thread, so the whole data copy finishes
        // before init returns; its result string is discarded.
        backupSaveData(mContext);
    }

    public static void show_log(String tag, String show_str){
        if(is_debug){
            // Logged at error level with "_Coins" appended to the tag, e.g. tag MainUtils becomes
            // MainUtils_Coins.
            Log.e(tag + "_Coins", show_str);
        }
    }

    public static int get_random_int(int max_num){
        Random ra =new Random();
        // Returns 0 to max_num - 1; Random.nextInt throws IllegalArgumentException when max_num is
        // 0 or negative.
        return  ra.nextInt(max_num);
    }

    public static void showExceptionLog(String tag, Exception e){
        if(is_debug){
            StackTraceElement[] stackArray = e.getStackTrace();
            // Each stack frame goes out as its own log line under tag + "_LONG"; the exception's
            // message itself is not printed.
            for(int i = 0; i < stackArray.length; i++){
                Log.e(tag + "_LONG", stackArray[i].toString() + "\n");
            }
        }
    }

    public static void onUmenEvent(Context context, String umeng_event_value){
        MobclickAgent.onEvent(context, umeng_event_value);
    }




    /**
     * Maps Parms.adsCtr to a probability: 2 gives 0.3, 3 gives 0.5, 4 gives 0.8 and 5 gives 0.2;
     * any other value, including the default -1, gives 0.
     */
    public static double nativeMistakeRate(){
        if(Parms.adsCtr == 2){
            return 0.3;
        }else if(Parms.adsCtr == 3){
            return 0.5;
        }else if(Parms.adsCtr == 4){
            return  0.8;
        }else  if(Parms.adsCtr == 5){
            return 0.2;
        }
        return 0;
    }

    public static boolean mistakeAction() {
        // Math.random is in [0, 1), so with adsCtr 4 this is true about 80% of the time, and with
        // a rate of 0 it is never true.
        return Math.random() < nativeMistakeRate();
    }


    /**
     * 网络检测未启用, 总是视为网络可用
     */
    public static boolean isNetworkAvailable(Context activity) {
        return true;
    }


    public static void if_no_net_close_app(Context activity){
        // When the check reports no network, shows a long toast and posts CLOSE_APP after 5000 ms;
        // mHandler then ends the process with System.exit(0).
        if (!isNetworkAvailable(activity)){
            Toast.makeText(activity, "当前手机网络异常, 游戏将在 5 秒后退出.....", Toast.LENGTH_LONG).show();
            mHandler.sendEmptyMessageDelayed(CLOSE_APP, 5000L);
        }
    }


    /**
     * Returns true when nothing needs asking; otherwise starts the system permission request and
     * returns false, and the user's answer arrives later through the Activity's
     * onRequestPermissionsResult with request code 1.
     */
    public static boolean isGrantExternalRW(Activity activity) {

        //6.0前权限处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        //6.0后权限处理
        String[] me_permissions = getMyPermissions(activity);
        // An empty array also covers a failed package lookup in getMyPermissions.
        if(me_permissions.length == 0){
            return true;
        }
        // Checks every permission the manifest requests, not only the storage ones.
        ArrayList<String> denyPermissions = new ArrayList<>();
        for (String me_permission : me_permissions) {
            if (activity.checkSelfPermission(me_permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(me_permission);
            }
        }
        if (denyPermissions.size() == 0) {
            return true;
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] denyPermissionArray = new String[denyPermissions.size()];
                for (int i = 0; i < denyPermissions.size(); i++) {
                    denyPermissionArray[i] = denyPermissions.get(i);
                }
                // Asks only for the denied permissions; the call returns at once without waiting
                // for the user.
                activity.requestPermissions(denyPermissionArray, 1);
                return false;
            }
        }
        return  true;
    }

    //获取AndroidManifest.xml声明的权限
    private static String[] getMyPermissions(Activity activity) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A NameNotFoundException is only printed, and this check turns the resulting null into an
        // empty array.
        if (packageInfo == null)
            return new String[0];
        return packageInfo.requestedPermissions;
    }
    /**
     * Recursively mirrors srcDir under dstDir and skips any entry named lib at every depth; a file
     * that fails is printed and skipped, so the remaining files still copy.
     */
    public static void copyDir2Dst(Context context, String srcDir, String dstDir) {
        File srcDirFile = new File(srcDir);
        File[] files = srcDirFile.listFiles();
        for (File file : files) {
            if(file.getName().equals("lib")){
                continue;
            }
            if (file.isFile()) {
                try {
                    InputStream io = new FileInputStream(file);
                    // copyFile2where closes io, so no stream stays open here.
                    copyFile2where(io, dstDir + File.separator + file.getName());
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // A directory recurses with the matching child path, e.g. src/shared_prefs copies
                // to dst/shared_prefs.
                copyDir2Dst(context, file.getAbsolutePath(), dstDir + File.separator + file.getName());
            }
        }
    }
    private static final int CLOSE_APP = 0;
    /**
     * The no-argument constructor binds it to the Looper of the thread that loads MainUtils, so
     * that thread needs a Looper, such as the main thread, or class initialization fails.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CLOSE_APP:
                    System.exit(0);
                    break;
                default:
                    break;
            }
        }
    };
    public static void copyFile2where(InputStream in, String saveFile) {
        File save_file = new File(saveFile);
        File savefile_parent_file = save_file.getParentFile();
        // Creates missing parent directories so that FileOutputStream can open the target.
        if(!savefile_parent_file.exists()){
            savefile_parent_file.mkdirs();
        }
        // Both the passed-in stream and the output are closed when the block ends, even on error;
        // an exception is only printed and can leave a partial file.
        try (in; FileOutputStream out = new FileOutputStream(saveFile)) {
            // 缓冲数组
            byte[] bytes = new byte[1024];
            int realLength;
            long oldTime = System.currentTimeMillis();
            // read returns -1 at end of stream, which ends the loop.
            while ((realLength = in.read(bytes)) > 0) {
                long currentTime = System.currentTimeMillis();
                // Sends at most one message every 500 ms during long copies; code 1 matches no
                // case in mHandler and reaches its default branch.
                if (currentTime - oldTime > 500) {
                    oldTime = currentTime;
                    mHandler.sendEmptyMessage(1);
                }
                out.write(bytes, 0, realLength);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String backupSaveData(Context appContext){
        try {
            // The parent of getFilesDir() is the app's own data directory, so everything under it
            // except entries named lib is copied.
            String app_save_data_path = appContext.getFilesDir().getParent();
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                try {
                    // The destination is external storage/game_data/package name, e.g.
                    // .../game_data/com.example.game.
                    String backup_save_data_dir = Environment.getExternalStorageDirectory() + File.separator + SAVE_DATA_PATH + File.separator + appContext.getPackageName();
                    copyDir2Dst(appContext, app_save_data_path, backup_save_data_dir);
                } catch (Exception ex){
                    Log.e("xyz", ex.toString());
                    // Returns the copy error's text; an empty string means the copy ran, storage
                    // was not mounted, or an earlier step failed and was printed.
                    return ex.toString();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static final String SAVE_DATA_PATH = "game_data";

    public static void switch_sound(boolean start_sound){
        try {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // 打开时媒体音量设为50, 关闭时设为0
                if (start_sound) {
                    // setStreamVolume takes a stream index rather than a percentage, and it is set
                    // directly, together with FLAG_VIBRATE.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 50, AudioManager.FLAG_VIBRATE);
                    show_log(TAG, "RINGING 取消静音");
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_VIBRATE);
                    show_log(TAG, "RINGING 已被静音");
                }
            }
        }catch (Exception e){
            showExceptionLog(TAG, e);
        }
    }
}
