/*
 * Static helpers for vehicle commands: a rolling transaction number, per-message timeouts posted
 * to a Handler, checks of a device code and of command result codes with toasts, counting of
 * operation-code errors that opens ResetPinActivity, and trimming of joined hex packets. TID and
 * CodeConfig.PinErrorNum are static state changed by getTID and pinErrorNum, and resetTID starts
 * the sequence again.
 */
package com.brirevio.bqchble.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.ui.ResetPinActivity;
import com.brirevio.log.LogUtil;

/**
 * 描述:	 指令工具类
 **/

public class OpUtils {
    /**
     * Holds the last number handed out; starts at 0, so the first getTID call returns 1.
     */
    private static int TID = 0;

    /**
     * 功能描述：消息事务对象编号
     *
     * @return 消息事务对象编号
     */
    public static int getTID() {
        // Increments, wraps after 255 and skips 10 and 13: 9 gives 10 then 11, 12 gives 13 then
        // 14, and 255 gives 256 then 0, so results stay in 0 to 255 without 10 or 13.
        TID++;
        if (TID > 255) {
            TID = 0;
        }
        if (TID == 10) {
            TID = 11;
        }
        if (TID == 13) {
            TID = 14;
        }
        return TID;

    }

    public static void resetTID() {
        TID = 0;
    }

    public static long getTimeCommon() {
        return 30000;
    }

    /**
     * Returns a timeout in milliseconds: null gives 14000, "1002" 24000, "1011" 24000 only when
     * type is 3 and 14000 otherwise, "1015" 33000, and any other id 14000.
     */
    public static long getTime(String mesId, int type) {
        if (mesId == null) {
            return 14000;
        }
        switch (mesId) {
            case "1002":
                return 24000;
            case "1011":
                if (type == 3) {
                    return 24000;
                }
                return 14000;
            case "1015":
                return 33000;
            default:
                return 14000;
        }
    }

    public static void dealShake(Handler handler, String orderType, int type) {
        if (handler == null) {
            return;
        }
        // Any earlier timeout message 17 is removed first, so only the latest command's timeout is
        // pending, and "1008" ends with none.
        handler.removeMessages(17);
        if (TextUtils.equals(orderType, "1008")) {
            return;
        }
        if (TextUtils.equals(orderType, "1011")) {
            // Here "1011" always waits 33000 ms, not the 14000 or 24000 that getTime would return
            // for it.
            handler.sendEmptyMessageDelayed(17, 33000);
        } else {
            handler.sendEmptyMessageDelayed(17, getTime(orderType, type));
        }

    }

    /**
     * 功能描述：
     *
     * @param sate 校验设别码
     * @return 是否校验成功
     */
    public static boolean isValidSate(String sate) {
        // Only length and two rejected values are checked; any other eight-character string is
        // accepted, whatever its characters.
        if (sate == null || sate.length() != 8) {
            return false;
        } else if ("11111111".equals(sate) || "11111110".equals(sate)) {
            return false;
        }
        return true;
    }

    /**
     * 功能描述：指令执行结果
     *
     * @param result 指令执行结果
     * @return 是否执行成功 只能操作验证的结果
     */
    public static boolean resultSet(String result) {
        // An empty result returns false without a toast; only "00" returns true, and every other
        // code, known or not, shows a failure toast and returns false.
        if (StringUtil.isEmpty(result)) {
            return false;
        } else {
            // Codes are compared case-sensitively, so "0a" falls through to the default failure
            // message.
            if (result.equals("00")) {                          //00  执行成功
                ToastUtils.show("执行成功");
                return true;
            } else if (result.equals("01")
                    || result.equals("02")
                    || result.equals("03")
                    || result.equals("04")
                    || result.equals("05")
                    || result.equals("06")) {                     //其他原因   执行失败：执行条件不满足，请再次尝试或咨询服务商
                ToastUtils.show("执行失败：执行条件不满足，请再次尝试或咨询服务商");
            } else if (result.equals("07")) {                   // 07    执行失败：当前车辆状态不满足指令执行的条件要求
                ToastUtils.show("执行失败：当前车辆状态不满足指令执行的条件要求");
            } else if (result.equals("08")) {                   //08    执行失败：有车门未关闭
                ToastUtils.show("执行失败：有车门未关闭");
            } else if (result.equals("09")) {                   //09    执行失败：车辆运行中，无法执行该指令
                ToastUtils.show("执行失败：车辆运行中，无法执行该指令");
            } else if (result.equals("0A")) {                   //0A    执行失败：当前车型不支持该指令
                ToastUtils.show("执行失败：当前车型不支持该指令");
            } else if (result.equals("0B")) {                   //0B    执行失败：车辆处于热车状态，无法执行该指令
                ToastUtils.show("执行失败：车辆处于热车状态，无法执行该指令");
            } else if (result.equals("0C")) {                   //0C    执行失败：车辆蓄电池电压过低，无法执行该指令
                ToastUtils.show("执行失败：车辆蓄电池电压过低，无法执行该指令");
            } else if (result.equals("0D")) {                   //0D    执行失败：实体钥匙位于车内，无法启动热车
                ToastUtils.show("执行失败：实体钥匙位于车内，无法启动热车");
            } else if (result.equals("0E")) {                   //0E    执行失败：车门处于解锁状态，无法启动热车
                ToastUtils.show("执行失败：车门处于解锁状态，无法启动热车");
            } else if (result.equals("0F")) {                   // 0F    执行失败：车辆仍在执行上一条指令，请稍候重试
                ToastUtils.show("执行失败：车辆仍在执行上一条指令，请稍候重试");
            } else if (result.equals("11")) {                   // 11    执行失败：车辆执行超时
                ToastUtils.show("执行失败：车辆执行超时");
            } else if (result.equals("10")) {                   // 10    执行失败：升降器故障或出现防夹操作
                ToastUtils.show("执行失败：升降器故障或出现防夹操作");
            } else if (result.equals("65")) {                   // 65    执行失败：蓝牙钥匙错误
                ToastUtils.show("执行失败：蓝牙钥匙错误");
            } else if (result.equals("66")) {                   // 66    执行失败：超过用车权限范围
                ToastUtils.show("执行失败：超过用车权限范围");
            } else if (result.equals("67")) {                   // 67      执行失败：超过用车时间范围
                ToastUtils.show("执行失败：超过用车时间范围");
            } else if (result.equals("68")) {                   // 68     执行失败：操作码错误
                ToastUtils.show("执行失败：操作码错误");
            } else {
                ToastUtils.show("执行失败：执行条件不满足，请再次尝试或咨询服务商");
            }
            return false;
        }
    }

    /**
     * 功能描述：操作码错误次数处理
     *
     * @return 是否跳转重置操作码
     */
    public static boolean pinErrorNum(Activity act, boolean addTime) {
        // Without addTime the count neither grows nor opens the reset screen, so the call always
        // returns false.
        if (addTime) {
            CodeConfig.PinErrorNum++;
        }
        // The count is not reset here: the 5th error opens ResetPinActivity and returns true, the
        // 6th returns false, and the 10th opens it again; with a null activity the count still
        // grows.
        if (act != null && CodeConfig.PinErrorNum > 0 && CodeConfig.PinErrorNum % 5 == 0) {
            if (addTime) {
                ToastUtils.show("操作码输入错误次数过多，请重置操作码");
                Intent intent = new Intent(act, ResetPinActivity.class);
                act.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * 功能描述：空白处颜色
     *
     * @return 黑色
     */
    public static int getBlankColor() {
        return Color.BLACK;
    }

    /**
     * 功能描述：粘包处理
     *
     * @return 粘包处理结果
     */
    public static String stickyBag(String s) {
        if (s == null) {
            return null;
        }
        String rty = "";
        // String.split drops trailing empty pieces, so a single packet such as "AB0D0A" yields one
        // piece and is returned unchanged.
        String[] ss = s.split("0D0A");
        // For "AB0D0ACD0D0A" the pieces are "AB" and "CD", giving "AB0D0A" and dropping the rest;
        // an odd-length first piece means the terminator match is not byte-aligned, so the input
        // is returned whole.
        if (ss.length > 1 && ss[0].length() % 2 == 0) {
            rty = ss[0] + "0D0A";
            LogUtil.e("OpUtils", "粘包处理前的数据：" + s);
            LogUtil.e("OpUtils", "粘包处理后的数据：" + rty);
        } else {
            rty = s;
        }
        return rty;
    }
}
