/*
 * Keeps the app's gathered usage records in one private preferences file through a single lazily
 * created instance that wraps an AppGatherInfoSp. Each record lives under its own fixed string
 * key. Single values are stored as plain strings, and collections are turned into a JSON array by
 * Gson and read back as a typed list. Every save replaces the whole stored value, so adding one
 * entry means reading the list, changing it and saving it back. The per-key clear methods leave an
 * empty string or an empty array behind, while clear() wipes the file but carries the home-page
 * run date over.
 */
package com.brirevio.bqchble.util.sp;

import android.content.Context;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.request.BCall;
import com.brirevio.bqchble.bean.request.DateInfo;
import com.brirevio.bqchble.bean.request.Maintain;
import com.brirevio.bqchble.bean.request.Message;
import com.brirevio.bqchble.bean.request.SendToCar;

import java.util.List;

/**
 * App收集到的数据信息使用本地参数类
 */
public class AppGatherInfoManager {

    /**
     * Created on the first getInstance call and then shared by every caller for the life of the
     * process.
     */
    private static AppGatherInfoManager mInstance = null;

    /**
     * The only route to storage: every method here reads or writes through it, so all keys share
     * the "appGatherInfo" preferences file.
     */
    private AppGatherInfoSp mSpUtils;

    private AppGatherInfoManager(Context context) {
        mSpUtils = new AppGatherInfoSp(context);
    }

    public static AppGatherInfoManager getInstance() {
        // The outer null check skips locking once the instance exists. The inner check, made while
        // holding the class lock, stops two threads that both saw null from each building an
        // instance.
        if (mInstance == null) {
            synchronized (AppGatherInfoManager.class) {
                if (mInstance == null) {
                    // Uses the application-wide context held by BqchBleApplication rather than a
                    // caller's context, which is why getInstance takes no argument. That context
                    // must already be set before the first call, since the wrapper immediately
                    // opens preferences with it.
                    mInstance = new AppGatherInfoManager(BqchBleApplication.mContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * 保存登录时间
     * @param loginDate 登录时间
     */
    public void saveLoginDate(String loginDate){
        // The key literals are the stored names. Renaming one, even to correct its spelling, makes
        // previously saved data unreachable under the new name.
        mSpUtils.saveStringValue("loginDate",loginDate);
    }

    /**
     * 获取登录时间
     */
    public String getLoginDate(){
        // Returns "" when nothing was saved, the same value clearLoginDate writes, so callers
        // cannot tell an absent date from a cleared one.
        return mSpUtils.getStringValue("loginDate");
    }

    /**
     * 清除登录时间
     */
    public void clearLoginDate(){
        // Clears by overwriting with an empty string rather than removing the key; getLoginDate
        // then returns "" just as it would for a missing entry.
        mSpUtils.saveStringValue("loginDate","");
    }

    /**
     * 保存切换到前台的时间集合
     * @param switchoverFrontDate 时间集合
     */
    public void saveSwitchoverFrontDate(List<String> switchoverFrontDate){
        // Overwrites the whole stored list with the one given. To record one more time, read with
        // getSwitchoverFrontDate, add to that list and save it back. Passing an empty list stores
        // "[]".
        mSpUtils.saveListValue("switchoverFrontDate",switchoverFrontDate);
    }

    /**
     * 获取切换到前台的时间集合
     */
    public List<String> getSwitchoverFrontDate(){
        // Gets a new empty list when the key has never been written, otherwise the list decoded
        // from the stored JSON.
        return mSpUtils.getListValue("switchoverFrontDate", String.class);
    }

    /**
     * 清除切换到前台的时间集合
     */
    public void clearSwitchoverFrontDate(){
        // This read-clear-save sequence is repeated by every list clear method here. The stored
        // value ends as "[]" rather than being removed, and a later get returns an empty list
        // either way.
        List<String> oldDate = mSpUtils.getListValue("switchoverFrontDate", String.class);
        // Only the local copy is emptied; nothing changes in storage until the save on the next
        // line.
        oldDate.clear();
        mSpUtils.saveListValue("switchoverFrontDate",oldDate);
    }

    /**
     * 保存切换到后台的时间集合
     * @param switchchoverBackDate 时间集合
     */
    public void saveSwitchchoverBackDate(List<String> switchchoverBackDate){
        // The key is spelled "switchchoverBackDate", unlike the front-date key; save, get and
        // clear must all keep this exact literal.
        mSpUtils.saveListValue("switchchoverBackDate",switchchoverBackDate);
    }

    /**
     * 获取切换到后台的时间集合
     */
    public List<String> getSwitchchoverBackDate(){
        return mSpUtils.getListValue("switchchoverBackDate", String.class);
    }

    /**
     * 清除切换到后台的时间集合
     */
    public void clearSwitchchoverBackDate(){
        List<String> oldDate = mSpUtils.getListValue("switchchoverBackDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("switchchoverBackDate",oldDate);
    }

    /**
     * 保存呼救工单信息
     * @param bcallInfo 呼救工单信息
     */
    public void saveBcallInfo(List<BCall> bcallInfo){
        // Gson writes each BCall field by field with its default rules, so only fields Gson
        // serialises by default survive in storage.
        mSpUtils.saveListValue("bcallInfo", bcallInfo);
    }

    /**获取呼救工单信息
     */
    public List<BCall> getBcallInfo(){
        // Passing BCall.class lets the list come back as BCall objects rather than untyped JSON
        // maps.
        return mSpUtils.getListValue("bcallInfo", BCall.class);
    }

    /**
     * 清除呼救工单信息
     */
    public void clearBcallInfo(){
        List<BCall> oldBcallInfo = mSpUtils.getListValue("bcallInfo", BCall.class);
        oldBcallInfo.clear();
        mSpUtils.saveListValue("bcallInfo",oldBcallInfo);
    }

    /**
     * 保存保养提醒时间
     * @param maintainRemindDate 保养提醒时间
     */
    public void saveMaintainRemindDate(String maintainRemindDate){
        // Single dates such as this one are kept as strings exactly as given; no format is checked
        // here.
        mSpUtils.saveStringValue("maintainRemindDate", maintainRemindDate);
    }

    /**获取保养提醒时间
     */
    public String getMaintainRemindDate(){
        // Returns "" both after clearMaintainRemindDate and when no date was ever saved.
        return mSpUtils.getStringValue("maintainRemindDate");
    }

    /**
     * 清除保养提醒时间
     */
    public void clearMaintainRemindDate(){
        mSpUtils.saveStringValue("maintainRemindDate","");
    }

    /**
     * 保存保养工单信息
     * @param maintainInfo 保养工单信息
     */
    public void saveMaintainInfo(List<Maintain> maintainInfo){
        mSpUtils.saveListValue("maintainInfo", maintainInfo);
    }

    /**获取保养工单信息
     */
    public List<Maintain> getMaintainInfo(){
        return mSpUtils.getListValue("maintainInfo", Maintain.class);
    }

    /**
     * 清除保养工单信息
     */
    public void clearMaintainInfo(){
        List<Maintain> maintainInfo = mSpUtils.getListValue("maintainInfo", Maintain.class);
        maintainInfo.clear();
        mSpUtils.saveListValue("maintainInfo",maintainInfo);
    }

    /**
     * 保存车辆控制操作时间集合
     * @param vehicleControlDate 车辆控制时间集合
     */
    public void saveVehicleControlDate(List<String> vehicleControlDate){
        mSpUtils.saveListValue("vehicleControlDate",vehicleControlDate);
    }

    /**获取车辆控制时间集合
     */
    public List<String> getVehicleControlDate(){
        return mSpUtils.getListValue("vehicleControlDate", String.class);
    }

    /**
     * 清除车辆控制时间集合
     */
    public void clearVehicleControlDate(){
        List<String> oldDate = mSpUtils.getListValue("vehicleControlDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("vehicleControlDate",oldDate);
    }

    /**
     * 保存启动车辆引擎时间集合
     * @param engineStartDuration 启动车辆引擎时间集合
     */
    public void saveEngineStartDuration(List<String> engineStartDuration){
        // Although called a duration, this is stored like the other date lists, as a list of
        // strings; no arithmetic is done on the entries here.
        mSpUtils.saveListValue("engineStartDuration",engineStartDuration);
    }

    /**获取启动车辆引擎时间集合
     */
    public List<String> getEngineStartDuration(){
        return mSpUtils.getListValue("engineStartDuration", String.class);
    }

    /**
     * 清除启动车辆引擎时间集合
     */
    public void clearEngineStartDuration(){
        List<String> oldDate = mSpUtils.getListValue("engineStartDuration", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("engineStartDuration",oldDate);
    }

    /**
     * 保存使用寻找车服务时间集合
     * @param useFindCarDate 使用寻找车服务时间集合
     */
    public void saveUseFindCarDate(List<String> useFindCarDate){
        mSpUtils.saveListValue("useFindCarDate",useFindCarDate);
    }

    /**获取使用寻找车服务时间集合
     */
    public List<String> getUseFindCarDate(){
        return mSpUtils.getListValue("useFindCarDate", String.class);
    }

    /**
     * 清除使用寻找车服务时间集合
     */
    public void clearUseFindCarDate(){
        List<String> oldDate = mSpUtils.getListValue("useFindCarDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("useFindCarDate",oldDate);
    }

    /**
     * 保存使用历史轨迹服务时间集合
     * @param useFistoryTrackDate 使用历史轨迹服务时间集合
     */
    public void saveUseFistoryTrackDate(List<String> useFistoryTrackDate){
        mSpUtils.saveListValue("useFistoryTrackDate",useFistoryTrackDate);
    }

    /**获取使用历史轨迹服务时间集合
     */
    public List<String> getUseFistoryTrackDate(){
        return mSpUtils.getListValue("useFistoryTrackDate", String.class);
    }

    /**
     * 清除使用历史轨迹服时间集合
     */
    public void clearUseFistoryTrackDate(){
        List<String> oldDate = mSpUtils.getListValue("useFistoryTrackDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("useFistoryTrackDate",oldDate);
    }

    /**
     * 保存使用我的收藏服务时间集合
     * @param useFavoriteDate 使用我的收藏服务时间集合
     */
    public void saveUseFavoriteDate(List<String> useFavoriteDate){
        mSpUtils.saveListValue("useFavoriteDate",useFavoriteDate);
    }

    /**获取使用我的收藏服务时间集合
     */
    public List<String> getUseFavoriteDate(){
        return mSpUtils.getListValue("useFavoriteDate", String.class);
    }

    /**
     * 清除使用我的收藏服时间集合
     */
    public void clearUseFavoriteDate(){
        List<String> oldDate = mSpUtils.getListValue("useFavoriteDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("useFavoriteDate",oldDate);
    }

    /**
     * 保存使用我的日历服务时间集合
     * @param useCalendarDate 使用我的日历服务时间集合
     */
    public void saveUseCalendarDate(List<String> useCalendarDate){
        mSpUtils.saveListValue("useCalendarDate",useCalendarDate);
    }

    /**获取使用我的日历服务时间集合
     */
    public List<String> getUseCalendarDate(){
        return mSpUtils.getListValue("useCalendarDate", String.class);
    }

    /**
     * 清除使用我的日历服时间集合
     */
    public void clearUseCalendarDate(){
        List<String> oldDate = mSpUtils.getListValue("useCalendarDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("useCalendarDate",oldDate);
    }

    /**
     * 保存使用爱车一点通服务时间集合
     * @param useYMHDate 使用爱车一点通服务时间集合
     */
    public void saveUseYMHDate(List<String> useYMHDate){
        mSpUtils.saveListValue("useYMHDate",useYMHDate);
    }

    /**获取使用爱车一点通服务时间集合
     */
    public List<String> getUseYMHDate(){
        return mSpUtils.getListValue("useYMHDate", String.class);
    }

    /**
     * 清除使用爱车一点通时间集合
     */
    public void clearUseYMHDate(){
        List<String> oldDate = mSpUtils.getListValue("useYMHDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("useYMHDate",oldDate);
    }

    /**
     * 保存使用调研反馈服务时间集合
     * @param useSurveyDate 使用调研反馈服务时间集合
     */
    public void saveUseSurveyDate(List<String> useSurveyDate){
        mSpUtils.saveListValue("useSurveyDate",useSurveyDate);
    }

    /**获取使用调研反馈服务时间集合
     */
    public List<String> getUseSurveyDate(){
        return mSpUtils.getListValue("useSurveyDate", String.class);
    }

    /**
     * 清除使用调研反馈服务时间集合
     */
    public void clearUseSurveyDate(){
        List<String> oldDate = mSpUtils.getListValue("useSurveyDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("useSurveyDate",oldDate);
    }

    /**
     * 保存使用交规提示服务时间集合
     * @param useJWTDate 使用交规提示服务时间集合
     */
    public void saveUseJWTDate(List<String> useJWTDate){
        mSpUtils.saveListValue("useJWTDate",useJWTDate);
    }

    /**获取使用交规提示服务时间集合
     */
    public List<String> getUseJWTDate(){
        return mSpUtils.getListValue("useJWTDate", String.class);
    }

    /**
     * 清除交规提示服务时间集合
     */
    public void clearUseJWTDate(){
        List<String> oldDate = mSpUtils.getListValue("useJWTDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("useJWTDate",oldDate);
    }

    /**
     * 保存使用粉丝联盟服务时间集合
     * @param useFansLeagueDate 使用粉丝联盟服务时间集合
     */
    public void saveUseFansLeagueDate(List<String> useFansLeagueDate){
        mSpUtils.saveListValue("useFansLeagueDate",useFansLeagueDate);
    }

    /**获取使用粉丝联盟服务时间集合
     */
    public List<String> getUseFansLeagueDate(){
        return mSpUtils.getListValue("useFansLeagueDate", String.class);
    }

    /**
     * 清除使用粉丝联盟服务时间集合
     */
    public void clearUseFansLeagueDate(){
        List<String> oldDate = mSpUtils.getListValue("useFansLeagueDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("useFansLeagueDate",oldDate);
    }

    /**
     * 保存使用查违章记录时间集合
     * @param useViolationDate 使用查违章记录时间集合
     */
    public void saveUseViolationDate(List<String> useViolationDate){
        mSpUtils.saveListValue("useViolationDate",useViolationDate);
    }

    /**获取使用查违章记录时间集合
     */
    public List<String> getUseViolationDate(){
        return mSpUtils.getListValue("useViolationDate", String.class);
    }

    /**
     * 清除使用查违章记录时间集合
     */
    public void clearUseViolationDate(){
        List<String> oldDate = mSpUtils.getListValue("useViolationDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("useViolationDate",oldDate);
    }

    /**
     * 保存主页运行时间日期
     * @param runUpDate 主页运行时间日期
     */
    public void saveRunUpDate(String runUpDate){
        // runUpDate is the only key that clear() keeps across a full wipe; clearRunUpDate is the
        // way to blank it.
        mSpUtils.saveStringValue("runUpDate", runUpDate);
    }

    /**获取主页运行时间日期
     */
    public String getRunUpDate(){
        return mSpUtils.getStringValue("runUpDate");
    }

    /**
     * 清除主页运行时间日期
     */
    public void clearRunUpDate(){
        mSpUtils.saveStringValue("runUpDate","");
    }

    /**
     * 保存退出程序日期
     * @param quitAppDate 退出程序日期
     */
    public void saveQuitAppDate(String quitAppDate){
        mSpUtils.saveStringValue("quitAppDate", quitAppDate);
    }

    /**获取退出程序日期
     */
    public String getQuitAppDate(){
        return mSpUtils.getStringValue("quitAppDate");
    }

    /**
     * 清除退出程序日期
     */
    public void clearQuitAppDate(){
        mSpUtils.saveStringValue("quitAppDate","");
    }

    /**
     * 保存程序使用时长
     * @param useAppTime 程序使用时长
     */
    public void saveUseAppTime(int useAppTime){
        // Starts empty so that a zero duration is stored as "", the same value clearUseAppTime
        // writes.
        String appTime = "";
        if (useAppTime != 0) {
             // Concatenation turns the int into its decimal text: for 125 the stored value is
             // "125", and for -3 it is "-3".
             appTime = appTime+useAppTime;
        }
        mSpUtils.saveStringValue("useAppTime", appTime);
    }

    /**获取程序使用时长
     */
    public String getUseAppTime(){
        // Returns the duration as text. "" means zero, cleared or never saved, so callers parsing
        // it as a number must handle the empty case first.
        return mSpUtils.getStringValue("useAppTime");
    }

    /**
     * 清除程序使用时长
     */
    public void clearUseAppTime(){
        mSpUtils.saveStringValue("useAppTime","");
    }

    /**
     * 保存发送到车请求信息
     * @param sendToCarInfo 发送到车请求信息
     */
    public void saveSendToCarInfo(List<SendToCar> sendToCarInfo){
        // SendToCar entries are kept as one JSON array that replaces any previously stored list.
        mSpUtils.saveListValue("sendToCarInfo", sendToCarInfo);
    }

    /**获取发送到车请求信息
     */
    public List<SendToCar> getSendToCarInfo(){
        return mSpUtils.getListValue("sendToCarInfo", SendToCar.class);
    }

    /**
     * 清除发送到车请求信息
     */
    public void clearSendToCarInfo(){
        List<SendToCar> sendToCarInfo = mSpUtils.getListValue("sendToCarInfo", SendToCar.class);
        sendToCarInfo.clear();
        mSpUtils.saveListValue("sendToCarInfo",sendToCarInfo);
    }

    /**
     * 保存使用发送到车服务时间集合
     * @param userSendToCarDate 使用发送到车服务时间集合
     */
    public void saveUserSendToCarDate(List<String> userSendToCarDate){
        mSpUtils.saveListValue("userSendToCarDate", userSendToCarDate);
    }

    /**获取使用发送到车服务时间集合
     */
    public List<String> getUserSendToCarDate(){
        return mSpUtils.getListValue("userSendToCarDate", String.class);
    }

    /**
     * 清除使用发送到车服务时间集合
     */
    public void clearUserSendToCarDate(){
        List<String> userSendToCarDate = mSpUtils.getListValue("userSendToCarDate", String.class);
        userSendToCarDate.clear();
        mSpUtils.saveListValue("userSendToCarDate",userSendToCarDate);
    }

    /**
     * 保存查看最近一次行车轨迹时间集合
     * @param usrLastMeilsDate 查看最近一次行车轨迹时间集合
     */
    public void saveUsrLastMeilsDate(List<String> usrLastMeilsDate){
        mSpUtils.saveListValue("usrLastMeilsDate",usrLastMeilsDate);
    }

    /**获取查看最近一次行车轨迹时间集合
     */
    public List<String> getUsrLastMeilsDate(){
        return mSpUtils.getListValue("usrLastMeilsDate", String.class);
    }

    /**
     * 清除查看最近一次行车轨迹时间集合
     */
    public void clearUsrLastMeilsDate(){
        List<String> oldDate = mSpUtils.getListValue("usrLastMeilsDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("usrLastMeilsDate",oldDate);
    }

    /**
     * 保存点击批注服务时间集合
     * @param usrEnclosureDate 点击批注服务时间集合
     */
    public void saveUsrEnclosureDate(List<String> usrEnclosureDate){
        mSpUtils.saveListValue("usrEnclosureDate",usrEnclosureDate);
    }

    /**获取点击批注服务时间集合
     */
    public List<String> getUsrEnclosureDate(){
        return mSpUtils.getListValue("usrEnclosureDate", String.class);
    }

    /**
     * 清除点击批注服务时间集合
     */
    public void clearUsrEnclosureDate(){
        List<String> oldDate = mSpUtils.getListValue("usrEnclosureDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("usrEnclosureDate",oldDate);
    }

    /**
     * 保存查看消息服务时间集合
     * @param messageReadDate 查看消息服务时间集合
     */
    public void saveMessageReadDate(List<String> messageReadDate){
        mSpUtils.saveListValue("messageReadDate",messageReadDate);
    }

    /**获取查看消息服务时间集合
     */
    public List<String> getMessageReadDate(){
        return mSpUtils.getListValue("messageReadDate", String.class);
    }

    /**
     * 清除查看消息服务时间集合
     */
    public void clearMessageReadDate(){
        List<String> oldDate = mSpUtils.getListValue("messageReadDate", String.class);
        oldDate.clear();
        mSpUtils.saveListValue("messageReadDate",oldDate);
    }

    /**
     * 保存广告推送信息
     * @param messagePush 广告推送信息
     */
    public void saveMessagePush(List<Message> messagePush){
        mSpUtils.saveListValue("messagePush",messagePush);
    }

    /**获取广告推送信息
     */
    public List<Message> getMessagePush(){
        return mSpUtils.getListValue("messagePush", Message.class);
    }

    /**
     * 清除广告推送信息
     */
    public void clearMessagePush(){
        List<Message> oldDate = mSpUtils.getListValue("messagePush", Message.class);
        oldDate.clear();
        mSpUtils.saveListValue("messagePush",oldDate);
    }

    /**
     * 保存消息服务时间、消息已读未读
     * @param messageInfo 消息服务时间、消息已读未读
     */
    public void saveMessageInfo(List<DateInfo> messageInfo){
        // messageInfo and handbookInfo both hold DateInfo lists but under separate keys, so saving
        // one never touches the other.
        mSpUtils.saveListValue("messageInfo",messageInfo);
    }

    /**获取消息服务时间、消息已读未读
     */
    public List<DateInfo> getMessageInfo(){
        return mSpUtils.getListValue("messageInfo", DateInfo.class);
    }

    /**
     * 清除消息服务时间、消息已读未读
     */
    public void clearMessageInfo(){
        List<DateInfo> oldDate = mSpUtils.getListValue("messageInfo", DateInfo.class);
        oldDate.clear();
        mSpUtils.saveListValue("messageInfo",oldDate);
    }

    /**
     * 保存车辆手册服务时间、车辆手册信息是否有更新
     * @param handbookInfo 车辆手册服务时间、车辆手册信息是否有更新
     */
    public void saveHandbookInfo(List<DateInfo> handbookInfo){
        mSpUtils.saveListValue("handbookInfo",handbookInfo);
    }

    /**获取车辆手册服务时间、车辆手册信息是否有更新
     */
    public List<DateInfo> getHandbookInfo(){
        return mSpUtils.getListValue("handbookInfo", DateInfo.class);
    }

    /**
     * 清除车辆手册服务时间、车辆手册信息是否有更新
     */
    public void clearHandbookInfo(){
        List<DateInfo> oldDate = mSpUtils.getListValue("handbookInfo", DateInfo.class);
        oldDate.clear();
        mSpUtils.saveListValue("handbookInfo",oldDate);
    }

    /**
     * 保存当前经纬度
     * @param loction 当前经纬度
     */
    public void saveLoction(String loction){
        // The key is spelled "loction". The location string is stored unparsed, in whatever form
        // the caller passes.
        mSpUtils.saveStringValue("loction", loction);
    }

    /**获取当前经纬度
     */
    public String getLoction(){
        return mSpUtils.getStringValue("loction");
    }

    /**
     * 清除当前经纬度
     */
    public void clearLoction(){
        mSpUtils.saveStringValue("loction","");
    }

    /**
     * 清除所有数据，保留主页运行时间日期
     */
    public void clear() {
        // Read before the wipe, because mSpUtils.clear() deletes every key in the file, including
        // this one.
        String runUpDate = mSpUtils.getStringValue("runUpDate");
        // Removes every entry in the file at once, list and string keys alike.
        mSpUtils.clear();
        // Writes the saved date back. If none existed, the key now holds "", which is what
        // getRunUpDate would have returned anyway.
        mSpUtils.saveStringValue("runUpDate", runUpDate);
    }
}
