/*
 * Delivers reward outcomes from the Android side to the Unity game: giveReward sends a success
 * message to the Cloud object, and rewardFailed logs the cancelled reward type and sends it to
 * LongClass. Both can be deferred through mHandler in 500 ms steps. A pending message of the same
 * kind is replaced, so only the latest request of each kind survives. onCreate must run first to
 * supply the Context used by the toast in rewardFailed(int, String).
 */
package com.vivo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class RewardUtils {
    /**
     * Message codes for mHandler; removeMessages also matches on these values.
     */
    private static final int HANDLER_REWARD_SUCCESS = 0;
    private static final int HANDLER_REWARD_FAILED = 1;
    /**
     * Set by onCreate and needed by the toast overload of rewardFailed.
     */
    private static Context mContext = null;
    public static void onCreate(Context context){
        mContext = context;
    }

    public static void giveReward(int reward_index, boolean delay_to_give){
        if(delay_to_give){
            Message auto_give_reward_msg = mHandler.obtainMessage();
            auto_give_reward_msg.what = HANDLER_REWARD_SUCCESS;
            auto_give_reward_msg.arg1 = reward_index;
            // The new message is not queued yet, so this clears only an older pending reward; two
            // calls within 500 ms give a single reward with the second call's index.
            mHandler.removeMessages(auto_give_reward_msg.what);
            mHandler.sendMessageDelayed(auto_give_reward_msg, 500);
        }else{
            giveReward(reward_index);
        }
    }
    public static void giveReward(int reward_index){
        MainUtils.show_log(TAG, "执行了给奖励的方法");
        // UnitySendMessage addresses the Unity side by object name and method name, so both names
        // must match the Unity scene exactly.
        UnityPlayer.UnitySendMessage(
                "Cloud",          // 对应Unity游戏对象的名称
                "giveReward",                        // 对应公开的接受回调消息的方法名称
                "1111");

    }

    private static final String TAG = "RewardUtils_xyz";
    private static final int REWARD_0 = 0;
    private static final int REWARD_1 = 1;
    private static final int REWARD_2 = 2;
    private static final int REWARD_3 = 3;
    private static final int REWARD_4 = 4;
    private static final int REWARD_5 = 5;
    private static final int REWARD_6 = 6;
    private static final int REWARD_7 = 7;
    private static final int REWARD_8 = 8;

    public static void rewardFailed(int rewardType){
        // While Parms.launchPause is true, the call reposts itself every 500 ms; removeMessages
        // drops any pending failure, so if types 2 and then 5 arrive during the pause, only 5 is
        // reported.
        if (Parms.launchPause){
            Message rewardFailedMsg = mHandler.obtainMessage();
            rewardFailedMsg.what = HANDLER_REWARD_FAILED;
            rewardFailedMsg.arg1= rewardType;
            mHandler.removeMessages(rewardFailedMsg.what);
            mHandler.sendMessageDelayed(rewardFailedMsg, 500);
            return;
        }
        // Only types 0 to 8 are logged; other non-negative types skip the log but still reach
        // Unity.
        switch (rewardType) {
            case REWARD_0:
                MainUtils.show_log(TAG, "用户取消奖励机会 : 00000000000000000");
                break;
            case REWARD_1:
                MainUtils.show_log(TAG, "用户取消奖励机会 : 11111111111111111");
                break;
            case REWARD_2:
                MainUtils.show_log(TAG, "用户取消奖励机会 : 22222222222222222");
                break;
            case REWARD_3:
                MainUtils.show_log(TAG, "用户取消奖励机会 : 333333333333333333");
                break;
            case REWARD_4:
                MainUtils.show_log(TAG, "用户取消奖励机会 : 444444444444444444444");
                break;
            case REWARD_5:
                MainUtils.show_log(TAG, "用户取消奖励机会 : 555555555555555555");
                break;
            case REWARD_6:
                MainUtils.show_log(TAG, "用户取消奖励机会 : 66666666666666666666");
                break;
            case REWARD_7:
                MainUtils.show_log(TAG, "用户取消奖励机会 : 777777777777777777");
                break;
            case REWARD_8:
                MainUtils.show_log(TAG, "用户取消奖励机会 : 88888888888888888");
                break;
        }
        // Negative types are never forwarded; the type is sent as decimal text, e.g. 3 becomes
        // "3", and exceptions from the call are swallowed.
        if(rewardType >= 0){
            try {
                UnityPlayer.UnitySendMessage("LongClass", "rewardFailed", rewardType + "");
            }catch (Exception e){

            }
        }
    }

    public static void rewardFailed(int rewardType, String fail_msg){
        // Shows the message with the Context stored by onCreate, then runs the normal failure
        // path, which may itself be deferred.
        Toast.makeText(mContext, fail_msg, Toast.LENGTH_SHORT).show();
        rewardFailed(rewardType);
    }


    /**
     * Created at class load with the no-argument constructor, so RewardUtils must first be loaded
     * on a thread with a Looper, and both delayed paths run on that thread.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case HANDLER_REWARD_SUCCESS:
                    giveReward(msg.arg1);
                    break;
                case HANDLER_REWARD_FAILED:
                    // Re-entering rewardFailed checks launchPause again, which is what makes the
                    // wait repeat until the pause ends.
                    rewardFailed(msg.arg1);
                default:
                    break;
            }
        }
    };

}
