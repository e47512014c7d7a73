package com.brirevio.bqchble.ui.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.ble.api.DataUtil;
import com.nestia.biometriclib.BiometricPromptApi23;
import com.nestia.biometriclib.BiometricPromptManager;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseFragment;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.MyCarDataBean;
import com.brirevio.bqchble.bean.PerformStatusBean;
import com.brirevio.bqchble.bean.RemoteControlBean;
import com.brirevio.bqchble.comminterface.IBackForeground;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.dialog.ControlChooseDialog;
import com.brirevio.bqchble.dialog.CustomProgressDialog;
import com.brirevio.bqchble.dialog.PinGestureDialog;
import com.brirevio.bqchble.dialog.ShowNumKeyDialog;
import com.brirevio.bqchble.dialog.TestBleDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.DestroyBluetoothKeyDataCompleteImp;
import com.brirevio.bqchble.http.presenterimp.FindMyCarDataImp;
import com.brirevio.bqchble.http.presenterimp.PerformStatusImp;
import com.brirevio.bqchble.http.presenterimp.RemoteControlImp;
import com.brirevio.bqchble.http.presenterimp.ReportSecurityEventImp;
import com.brirevio.bqchble.http.presenterimp.ReportVehicleStatusDataImp;
import com.brirevio.bqchble.http.view.DestroyBluetoothKeyDataCompleteInter;
import com.brirevio.bqchble.http.view.FindMyCarDataInter;
import com.brirevio.bqchble.http.view.PerformStatusInter;
import com.brirevio.bqchble.http.view.RemoteControlInter;
import com.brirevio.bqchble.http.view.ReportSecurityEventInter;
import com.brirevio.bqchble.http.view.ReportVehicleStatusDataInter;
import com.brirevio.bqchble.ui.GestureAffirmPinActivity;
import com.brirevio.bqchble.ui.MainActivity;
import com.brirevio.bqchble.ui.ResetPinActivity;
import com.brirevio.bqchble.util.AESUtil;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.BluetoothUtil;
import com.brirevio.bqchble.util.CalcUtil;
import com.brirevio.bqchble.util.CommonUseUtil;
import com.brirevio.bqchble.util.DateUtil;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.NetworkUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.OpUtils;
import com.brirevio.bqchble.util.RSAUtil;
import com.brirevio.bqchble.util.SHA256Util;
import com.brirevio.bqchble.util.SecurityUtils;
import com.brirevio.bqchble.util.ShakeUtil;
import com.brirevio.bqchble.util.StringUtil;
import com.brirevio.bqchble.util.TextSpeechUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.LockView;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;
import com.brirevio.bqchble.widget.nicedialog.NiceDialogUtils;
import com.brirevio.bqchble.widget.nicedialog.SecurityEditCompileListener;
import com.brirevio.bqchble.widget.nicedialog.SecurityPasswordEditText;
import com.brirevio.bqchble.widget.nicedialog.ViewConvertListener;
import com.brirevio.bqchble.widget.nicedialog.ViewHolder;
import com.brirevio.log.LogUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Function：首页
 */
public class MainOneFragment extends BaseFragment implements DestroyBluetoothKeyDataCompleteInter,
        ReportSecurityEventInter, ReportVehicleStatusDataInter, LockView.OnDrawCompleteListener,
        AMapLocationListener, WeatherSearch.OnWeatherSearchListener, RemoteControlInter, FindMyCarDataInter
        , PerformStatusInter {
    //指纹
    boolean isBiometricPromptEnable;
    /**
     * Rebuilt from the top activity at the start of performVehicleControl, performVehicleControl2,
     * switchAuthentication and bleSwitchToRemoto on API 23 and above; getBiometric calls
     * authenticate on whatever instance was last stored here.
     */
    private BiometricPromptManager mManager;
    private ControlChooseDialog controlChooseDialog;
    private TestBleDialog testBleDialog;
    private ChangeVehicleDialog changeVehicleDialog;

    /**
     * Home-screen views repainted by changeImageView, both getInstruction methods,
     * findMyCarDataSucceese and showDefaultUI; showDefaultUI and findMyCarDataSucceese check one
     * view for null and return early, the other methods use the views directly.
     */
    View bt_findVehicle;
    ImageView img_dropWindow;
    ImageView img_findVehicle;
    ImageView img_locked;
    ImageView img_tailGate;
    ImageView img_unlocked;
    ImageView img_upWindow;
    SwipeRefreshLayout refreshLayout;
    TextView tv_date;
    TextView tv_dropWindow;
    TextView tv_findVehicle;
    TextView tv_locked;
    TextView tv_mile;
    TextView tv_mile_dec;
    TextView tv_newTime;
    TextView tv_oil;
    TextView tv_oil_dec;
    TextView tv_tailGate;
    TextView tv_unlocked;
    TextView tv_upWindow;
    TextView tv_value;
    TextView tv_weather;

    /**
     * Network presenters created in initView with this fragment as their callback; their results
     * come back through the matching Succese, Success and Error methods further down.
     */
    private DestroyBluetoothKeyDataCompleteImp destroyBluetoothKeyDataCompleteImp;
    FindMyCarDataImp findMyCarDataImp;
    PerformStatusImp performStatusImp;
    private RemoteControlImp remoteControlImp;
    ReportSecurityEventImp reportSecurityEventImp;
    private ReportVehicleStatusDataImp reportVehicleStatusDataImp;

    private LocalWeatherLive weatherlive;
    /**
     * Set true by timeout messages 9 and 20 and false when a remote command is accepted; while
     * true, a "still running" poll result closes the dialog instead of polling again.
     */
    private boolean isTimeOut = false;
    public static final UUID UUID_WRITE2 = UUID.fromString("00001005-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DESCRIPTOR2 = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE3 = UUID.fromString("00001003-0000-1000-8000-00805f9b34fb");
    private final String TAG = "MainOneFragment";
    private PinGestureDialog pinGestureDialog;
    private Notification notify1;
    /**
     * Reassembly buffers for encrypted replies, each entry one whole received frame in hex; frames
     * of type 03 go to byteLists and type 02 to byte2Lists, and each list is cleared on a first
     * packet, on an out-of-order final packet and after setCode consumes it.
     */
    private ArrayList<String> byteLists = new ArrayList<>();
    private ArrayList<String> byte2Lists = new ArrayList<>();
    /**
     * Hex form of the id from OpUtils.getTID, written into byte 4 of every outbound packet; for
     * example a TID of 26 becomes "1a".
     */
    private String HexTID = "";
    /**
     * Filled by judgeTirePressure with one status text for each of the four two-hex-digit groups,
     * in input order.
     */
    private String[] tireData;
    /**
     * flag is the zero-based index of the next outbound packet and advances only on a matching
     * "00" ack, packNum is the number of packets in the current message, and timeNum counts idle
     * notices received while the app is in the background.
     */
    private int flag = 0, packNum, timeNum, PinErrorNum = 0, GesturesErrorNum = 0, FingerprintErrorNum = 0;
    /**
     * An ack frame is 11 bytes, which is 22 hex characters, so ACKLen tells acks apart from data
     * frames; delayedTime is the pause in milliseconds before each packet is sent or resent.
     */
    private int ACKLen = 22, delayedTime = 150;
    /**
     * mesIds is the message id of the exchange in progress and decides timeouts and reply
     * handling; code is the hex body that message 13 encrypts and sends.
     */
    private String mesIds = "", code, dataString = "ff";
    /**
     * Ciphertext bytes per packet: 128 for control and authentication messages, 230 for the
     * certificate reports in messages 14 and 15.
     */
    private int rsaLen;
    private AMapLocationClient mLocationClient;
    private LeProxy mLeProxy;
    private ShowNumKeyDialog showNumKeyDialog;
    /**
     * 0 when the tailgate is shown closed and 1 when it is shown open; the tailgate button reads
     * it to choose between opening (switchControl 1) and closing (switchControl 2).
     */
    private int tailGateTag = 0;
    private NotificationManager mNManager;
    /**
     * Read by encryptAndSend to choose between the BLE re-report timeout (message 12) and the
     * progress dialog with network timeout (message 3); message 8 reads it to choose between
     * falling back to remote control and just refreshing status.
     */
    private boolean isBleOrNetwork = false;
    /**
     * Framed outbound packets in hex, in send order; message 1 sends sendDataLists.get(flag) only
     * while the list holds exactly packNum entries.
     */
    private ArrayList<String> sendDataLists = new ArrayList<>();
    /**
     * clickFlag records the last action (1 lock, 2 unlock, 3 tailgate, 4 drop window, 5 raise
     * window, 6 find car, 7 shake close) for changeImageView, vibration and fallback;
     * switchControl and the air-conditioning values are passed to the remote control request.
     */
    private int clickFlag, airQuantity, circulation, runTime, hotTime, coolHot, switchControl;
    private BackForegroundChange backForegroundChange;
    /**
     * Holds the negated RSSI extra from LeProxy, so a reading of -60 is stored as 60.
     */
    private int rssi;
    /**
     * timer sends a signal-module frame (message 16) every second after a 910A report; timer3
     * sends the 30-second heartbeat started by message 100; timer2 is only cancelled in this
     * class.
     */
    private Timer timer, timer2, timer3;
    private Vibrator vibrator;
    private TimerTask timerTask, timerTask2, timerTask3;
    private String city;
    private String vin, pin, temperatureSet, identifier, instruction, srid;
    /**
     * Incremented on each status response that carries vehicle status, and reset to zero whenever
     * the server reports the vehicle offline.
     */
    private int TspIsOnlineFlag;
    /**
     * isUserCert is true while an operation-code check (mesIds 1004) is pending, so a finished
     * PIN, gesture or fingerprint entry is sent over BLE as that code instead of as a remote
     * command; isUserCert2 is handed to the next prompt dialog and then cleared.
     */
    private boolean isUserCert, isUserCert2 = false;
    private Bitmap LargeBitmap = null;
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    /**
     * Current zone code after normalisation in the 9106 branch of setCode ("01" to "04"); message
     * 18 tracks maxRssi only while it is "01".
     */
    private String bleLocation = "04";
    /**
     * Smallest rssi value seen during the current connection while in zone "01"; 99999 means no
     * sample, and message 19 stores the value and resets it on disconnect.
     */
    private int maxRssi = 99999;
    /**
     * Persisted history of per-connection maxRssi values, kept at rssiNum entries by message 19
     * and compared against by message 18.
     */
    private List<Integer> ListRSSI = new ArrayList<>();
    private List<Integer> ListRSSI2 = new ArrayList<>();
    private int rssiNum = 5;
    /**
     * Number of sends of the current packet; message 200 increments it, so a packet goes out at
     * most three times before message 17 ends the BLE attempt.
     */
    private int packRetryNum = 1;

    /**
     * 蓝牙连接广播，指令发送广播
     */
    private IntentFilter makeFilter() {
        // Only these actions reach mLocalReceiver, and only when sent through
        // LocalBroadcastManager, because initView registers the receiver there rather than with
        // the activity.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction("action.ble.connect.success");
        intentFilter.addAction("action.ble.Signal.STB");
        intentFilter.addAction("action.refresh.success");
        intentFilter.addAction("action.ble.connect.closed");
        intentFilter.addAction("action.ble.find.car");
        intentFilter.addAction("action.door.locked");
        intentFilter.addAction("action.ble.check.car.data");
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("action.refresh.first.page");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("action.ui.default");
        intentFilter.addAction("action.two.notification");
        intentFilter.addAction("action.pin.change");
        return intentFilter;
    }


    /**
     * 功能描述:接收透传
     */
    private void displayRxData(Intent intent) {
        //获取蓝牙回传的数据
        byte[] data;
        String str;
        // The unmodified notification bytes; data.length is compared with the payload length field
        // below, so it must be the raw frame even though str is passed through OpUtils.stickyBag.
        data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        str = CommonUseUtil.byteArrayToHex(data);
        LogUtil.e(TAG, "BB=============>>" + str);
        str = OpUtils.stickyBag(str);

        // Any received frame cancels the network-path timeout (message 3); message 17, the overall
        // BLE timeout that disconnects, is cancelled only by the branches below that recognise a
        // frame.
        handler.removeMessages(3);
        // Nothing left to parse after stickyBag, so the BLE timeout is stopped and the frame is
        // ignored.
        if (str == null || str.length() == 0) {
            handler.removeMessages(17);
            return;
        } else if (str.startsWith("52")) {
            handler.removeMessages(17);
            return;
        } else if (str.startsWith("CC")) {//信号模块数据
            // A CC frame has a 9-byte header (18 hex characters) and a 4-byte tail (8 hex
            // characters); fewer than 26 characters leaves no ciphertext to cut out.
            if (str.length() < 26) {
                handler.removeMessages(17);
                return;
            }
            // The ciphertext sits between the header and tail; if decryption yields nothing or
            // less than one byte, the method returns without cancelling message 17.
            String data2 = str.substring(18, str.length() - 8);
            String dataDecode = AESUtil.Decrypt(data2, CodeConfig.AES_KEY);
            if (TextUtils.isEmpty(dataDecode) || dataDecode.length() < 2) {
                return;
            }
            // The last plaintext byte is the module number; a plaintext ending in "0C" gives 12.
            // This local flag shadows the packet-index field, so the field is left unchanged.
            String flag2 = dataDecode.substring(dataDecode.length() - 2, dataDecode.length());
            int flag = Integer.parseInt(new BigInteger(flag2, 16).toString(10));
            LogUtil.e(TAG, "模块编号" + flag + "=====信号模块指令接收======" + dataDecode);
            getActivity().sendBroadcast(new Intent("action.ble.Signal.STB.success").putExtra("flag", flag));
            handler.removeMessages(17);
            return;
        } else if (str.startsWith("DD")) {
            if (str.length() == 44) {
                final StringBuffer value = new StringBuffer();
                value.append("第一蓝牙模块");
                value.append(CommonUseUtil.convertHexToString(str.substring(14, 16)) + ",");
                value.append(new BigInteger(str.substring(16, 18), 16).toString(10) + "dB,");
                value.append(new BigInteger(str.substring(18, 22), 16).toString(10) + "厘米;");

                value.append("第二蓝牙模块");
                value.append(CommonUseUtil.convertHexToString(str.substring(22, 24)) + ",");
                value.append(new BigInteger(str.substring(24, 26), 16).toString(10) + "dB,");
                value.append(new BigInteger(str.substring(26, 30), 16).toString(10) + "厘米;");
                value.append("第三蓝牙模块");
                value.append(CommonUseUtil.convertHexToString(str.substring(30, 32)) + ",");
                value.append(new BigInteger(str.substring(32, 34), 16).toString(10) + "dB,");
                value.append(new BigInteger(str.substring(34, 38), 16).toString(10) + "厘米");

                // Zone byte values other than 00 to 03 add no zone text, and the final distance is
                // still appended.
                if (str.substring(38, 40).equals("00")) {
                    value.append("未知区域");
                } else if (str.substring(38, 40).equals("01")) {
                    value.append("PS区");
                } else if (str.substring(38, 40).equals("02")) {
                    value.append("PE区");
                } else if (str.substring(38, 40).equals("03")) {
                    value.append("BLE区");
                }
                value.append("，距离" + new BigInteger(str.substring(40, 44), 16).toString(10) + "厘米");

                tv_value.setText(value.toString());
            }
            handler.removeMessages(17);
            return;
        } else if (str.length() < ACKLen) {
            return;
        } else if (str.length() == ACKLen) {
            handler.removeMessages(17);
            handler.removeMessages(200);
            handler.removeMessages(3);
        }
        // In an ack, byte 2 is the status and byte 3 the acknowledged packet order; in a data
        // frame, byte 2 is the transfer type (02 or 03) and byte 3 the packet order. number1
        // converts byte 3 from hex, so "0A" gives 10.
        String typeValue = str.substring(4, 6);
        String numberValue1 = str.substring(6, 8);
        BigInteger bigInteger1 = new BigInteger(numberValue1, 16);
        int number1 = Integer.parseInt(bigInteger1.toString(10));
        //确认码
        if (str.length() == ACKLen && typeValue.equals("01")) {//发送的包没收到 要重发
            handler.sendEmptyMessageDelayed(1, delayedTime);
            return;
        } else if (str.length() == ACKLen && typeValue.equals("00") &&
                number1 == flag + 1) {
            flag++;
            packRetryNum = 1;
            if (flag < packNum) {
                handler.sendEmptyMessageDelayed(1, delayedTime);
            }
            if (flag == packNum) {
                OpUtils.dealShake(handler, mesIds, switchControl);
            }
            return;
        } else if (str.length() == ACKLen && typeValue.equals("04")) {
            handler.removeMessages(3);
            handler.removeMessages(17);
            handler.removeMessages(200);
            handler.removeMessages(12);
            byteLists.clear();
            byte2Lists.clear();
            handler.sendEmptyMessageDelayed(14, delayedTime);
            return;
        }
        // The frame must start with AA and end with 0D0A to be accepted below.
        final String bswitch = str.substring(0, 2);
        final String estimateESC = str.substring(str.length() - 4, str.length());
        //包头	包序号	通道号	包顺序号	透传类型	透传长度	透传内容	    校验码(密文XOR)包尾
        //1byte	1byte 	1byte  	1byte	      1byte	    2byte	   不超过237byte  1byte       2byte
        final String lengthValue = new BigInteger(str.substring(14, 16), 16).toString(10);
        // Checked against the second hex digit of byte 1, which gives the packet count and must be
        // a decimal digit.
        final Pattern pattern = Pattern.compile("[0-9]*");
        //需要解密的指令
        if (str.length() != ACKLen && str.length() > 26) {
            handler.removeMessages(17);
            final String encryptionText = str.substring(18, str.length() - 8);
            final String currentRteNumber = str.substring(8, 10);
            final String packageHead = str.substring(6, 8);
            final String currentPacket = str.substring(2, 4);
            final String directory = str.substring(str.length() - 6, str.length() - 4);
            String encryptionTextXOr = CommonUseUtil.getXorCode(encryptionText);
            // The frame is accepted when its byte count minus the 13 header and tail bytes equals
            // the length field (for example 141 - 13 = 128 with length byte "80"), the count digit
            // is decimal, the head and tail markers match, and the XOR byte equals the XOR of the
            // ciphertext.
            if (data.length - 13 == Integer.parseInt(lengthValue) &&
                    pattern.matcher(str.substring(3, 4)).matches() &&
                    bswitch.equals("AA") && estimateESC.equals("0D0A") &&
                    directory.equals(encryptionTextXOr)) {//数据完整可进行拼接
                // Total packets in this reply, taken from the second hex digit of byte 1, so "02"
                // gives 2.
                int number = Integer.parseInt(str.substring(3, 4));
                // At most one ack is sent while the shared LeProxy.isSendAck flag is true; this
                // class sets it before sending and does not clear it.
                if (!LeProxy.isSendAck) {
                    LeProxy.isSendAck = true;
                    send(sendACK(currentPacket, packageHead, currentRteNumber, "00"));
                }
                // Both transfer types follow the same steps and differ only in buffer (byteLists
                // or byte2Lists) and in the decrypt message (4 or 5).
                if (typeValue.equals("03")) {
                    // Packet order 01 starts a new reply, so leftovers from an earlier one are
                    // discarded.
                    if ("01".equals(packageHead)) {
                        byteLists.clear();
                        LogUtil.e(TAG, "收到第一包清空历史数据");
                    }
                    // Exact duplicate frames, such as resends after a lost ack, are stored once.
                    if (!byteLists.contains(str)) {
                        byteLists.add(str);
                    }
                    // A reply is decoded only when it has more than one packet and all have
                    // arrived. The first two stored frames must share the TID (characters 8 to 10)
                    // and differ in packet order (characters 6 to 8); otherwise the oldest frame
                    // is dropped and the method waits for more.
                    if (byteLists.size() == number && number > 1) {
                        String rte1 = byteLists.get(0).substring(8, 10);
                        String rte2 = byteLists.get(1).substring(8, 10);
                        if (!rte1.equals(rte2)) {
                            byteLists.remove(0);
                            return;
                        }

                        String tid1 = byteLists.get(0).substring(6, 8);
                        String tid2 = byteLists.get(1).substring(6, 8);
                        if (tid1.equals(tid2)) {
                            byteLists.remove(0);
                            return;
                        }
                        handler.sendEmptyMessage(4);
                    }

                    // When a frame's total equals its order it is the final packet; if fewer
                    // frames are stored than its order, one went missing and the buffer is
                    // emptied. For example, a final packet 02 arriving with only itself stored
                    // clears the list.
                    if (TextUtils.equals(currentPacket, packageHead) && number1 != byteLists.size()) {
                        byteLists.clear();
                        LogUtil.e(TAG, "数据混乱丢弃");
                    }
                } else if (typeValue.equals("02")) {
                    // Same reassembly as the type 03 branch, kept in byte2Lists and decrypted
                    // through message 5.
                    if ("01".equals(packageHead)) {
                        byte2Lists.clear();
                        LogUtil.e(TAG, "收到第一包清空历史数据");
                    }
                    if (!byte2Lists.contains(str)) {
                        byte2Lists.add(str);
                    }
                    if (byte2Lists.size() == number && number > 1) {
                        String rte1 = byte2Lists.get(0).substring(8, 10);
                        String rte2 = byte2Lists.get(1).substring(8, 10);
                        if (!rte1.equals(rte2)) {
                            byte2Lists.remove(0);
                            return;
                        }

                        String tid1 = byte2Lists.get(0).substring(6, 8);
                        String tid2 = byte2Lists.get(1).substring(6, 8);
                        if (tid1.equals(tid2)) {
                            byte2Lists.remove(0);
                            return;
                        }
                        handler.sendEmptyMessage(5);
                        LogUtil.e(TAG, "-------------------------------------------");
                        LogUtil.e(TAG, "byte2Lists----" + byte2Lists.size());
                        LogUtil.e(TAG, "byte2Lists----" + byte2Lists.get(0));
                        LogUtil.e(TAG, "byte2Lists----" + byte2Lists.get(1));
                        LogUtil.e(TAG, "-------------------------------------------");
                    }
                    if (TextUtils.equals(currentPacket, packageHead) && number1 != byte2Lists.size()) {
                        byte2Lists.clear();
                        LogUtil.e(TAG, "数据混乱丢弃");
                    }
                }
            } else if (!LeProxy.isSendAck) {
                LeProxy.isSendAck = true;
                send(sendACK(currentPacket, packageHead, currentRteNumber, "01"));
            }
        }
    }

    /**
     * 功能描述:发送确认码
     */
    private String sendACK(String select, String paper, String codeTid, String flag) {
        //AA	01	01	00	01	01	0000	0000	0D0A
        String sendAck = "AA" + select + flag + paper + codeTid + "010000000D0A";
        LogUtil.e(TAG, "sendAck = " + sendAck);
        return sendAck;
    }


    public void onClick(View v) {
        // NoDoubleClickUtils drops a second tap that arrives too soon after the first.
        if (NoDoubleClickUtils.isDoubleClick()) {
            //避免重复点击
            return;
        }
        // Each button sets clickFlag, the network instruction name, switchControl, the BLE body in
        // code (action byte, fixed fields, user id hex, 00, PIN hex, 00) and mesIds, then calls
        // performVehicleControl, which chooses BLE or network.
        switch (v.getId()) {
            case R.id.bt_locked://锁车
                clickFlag = 1;
                instruction = "door-control";
                switchControl = 2;
                // The first body byte matches switchControl: lock sends "02" with switchControl 2,
                // and unlock sends "01" with switchControl 1.
                code = "02" + "0601" + CommonUseUtil.convertUserStringToHex() +
                        "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesIds = "1011";
                performVehicleControl();
                break;
            case R.id.bt_unlocked://解锁
                clickFlag = 2;
                instruction = "door-control";
                switchControl = 1;
                code = "01" + "0601" + CommonUseUtil.convertUserStringToHex() +
                        "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesIds = "1011";
                performVehicleControl();
                break;
            case R.id.bt_tailGate://尾门
                clickFlag = 3;
                // The direction follows the shown state: a closed tailgate (tag 0) is opened with
                // switchControl 1, an open one is closed with 2, and "0" + switchControl forms the
                // body's first byte.
                if (tailGateTag == 0) {//打开
                    switchControl = 1;
                } else {
                    switchControl = 2;
                }
                instruction = "trunk-control";
                code = "0" + switchControl + "01" + CommonUseUtil.convertUserStringToHex() +
                        "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesIds = "1017";
                performVehicleControl();
                break;
            case R.id.bt_dropWindow://落窗
                clickFlag = 4;
                switchControl = 1;
                instruction = "window-control";
                // Drop and raise window share mesIds 1013 and differ only in the first byte and
                // switchControl.
                code = "01" + "006401" + CommonUseUtil.convertUserStringToHex() +
                        "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesIds = "1013";
                performVehicleControl();
                break;
            case R.id.bt_upWindow://升窗
                clickFlag = 5;
                switchControl = 2;
                instruction = "window-control";
                code = "02" + "006401" + CommonUseUtil.convertUserStringToHex() +
                        "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesIds = "1013";
                performVehicleControl();
                break;
            case R.id.bt_findVehicle://寻车
                clickFlag = 6;
                switchControl = 1;
                instruction = "lightAndwhistle-control";
                // Find car sends body byte "05" with switchControl 1; changeImageView has no
                // branch for clickFlag 6.
                code = "05" + "0502" + CommonUseUtil.convertUserStringToHex() +
                        "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesIds = "1016";
                performVehicleControl();
                break;
        }
    }


    /**
     * 功能描述:远控操作
     */
    private void performVehicleControl() {
        // Cleared so a PIN entered on this path is sent as a control command and not as the zone
        // operation code.
        isUserCert = false;
        pin = UserManager.getInstance().getPin();
        vin = UserManager.getInstance().getVehicleVin();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mManager = BiometricPromptManager.from(AcUtils.getTopActivity());
            //判断设备是否支持指纹识别
            isBiometricPromptEnable = mManager.isBiometricPromptEnable();
        }

        // The two listed model names have no tailgate control; the match is an exact string
        // comparison.
        if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName()) &&
                clickFlag == 3) {//BJ30车型不支持尾门控制
            if (UserManager.getInstance().getVehicleModelName().equals("BJ30-自动豪华型") ||
                    UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型")) {
                ChangeVehicleDialog2.create("该车型不支持此功能");
                return;
            }
        }
        // CheckBleKeyTimeOut comes from the base class; a true result ends the attempt before any
        // prompt or send.
        if (CheckBleKeyTimeOut()) {
            CodeConfig.isShake = false;
            return;
        }
        // Raising the window and closing the tailgate ask for confirmation first, and listener3
        // then continues in performVehicleControl2, which skips the model and key-time checks.
        if (clickFlag == 5) {//升窗提示
            changeVehicleDialog = new ChangeVehicleDialog(
                    getActivity(), listener3, "温馨提示", "继续",
                    "为了安全，请确保车窗未被人、宠物或物品阻挡", "取消");
            changeVehicleDialog.show();
        } else if (clickFlag == 3 && switchControl == 2) {//落尾门提示
            changeVehicleDialog = new ChangeVehicleDialog(getActivity(), listener3, "温馨提示", "继续",
                    "为了安全，请确保尾门未被人、宠物或物品阻挡", "取消");
            changeVehicleDialog.show();
        } else if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse) && CodeConfig.isAuthentication) {//蓝牙控车
            isBleOrNetwork = false;
            CodeConfig.isShake = false;
            rsaLen = 128;
            handler.sendEmptyMessage(13);
        } else {
            // The network path needs a connection and a vehicle that is not restricted; each early
            // return clears CodeConfig.isShake.
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                ToastUtils.show("网络连接失败，请检查网络");
                CodeConfig.isShake = false;
                return;
            }
            if (UserManager.getInstance().getRestriction() == 1) {//无法操作
                ToastUtils.show("车辆未连接，无法操作");
                CodeConfig.isShake = false;
                return;
            }
            isBleOrNetwork = false;
            // With a kept PIN, no prompt is shown and message 0 sends the PIN read at the top of
            // this method.
            if (UserManager.getInstance().getKeepPin()) {
                handler.sendEmptyMessage(0);
                return;
            }
            // Control way "2" shows the gesture dialog and "3" the fingerprint prompt (only while
            // no prompt is open). Way "1", or three or more gesture failures in
            // CodeConfig.GestureNum, shows the numeric keypad; way "3" with a prompt already open
            // shows nothing.
            if (!UserManager.getInstance().getControlWay().equals("1") && CodeConfig.GestureNum < 3) {
                if (UserManager.getInstance().getControlWay().equals("2")) {//手势密码
                    // A new gesture dialog is built only when none exists or the last one is
                    // closed, so a visible dialog is not stacked.
                    if (pinGestureDialog != null) {
                        if (!pinGestureDialog.isShowing()) {
                            pinGestureDialog = new PinGestureDialog(isUserCert2,
                                    AcUtils.getTopActivity(), this, listener);
                            pinGestureDialog.show();
                        }
                    } else {
                        pinGestureDialog = new PinGestureDialog(isUserCert2,
                                AcUtils.getTopActivity(), this, listener);
                        pinGestureDialog.show();
                    }
                    isUserCert2 = false;
                    PinErrorNum = 0;
                    GesturesErrorNum = 0;
                    CodeConfig.isShake = false;
                } else if (UserManager.getInstance().getControlWay().equals("3") &&
                        CodeConfig.isBiometricPromptShow) {//指纹密码
                    PinErrorNum = 0;
                    FingerprintErrorNum = 0;
                    getBiometric();
                }
            } else {
                // OpUtils.pinErrorNum returning true stops the attempt before the keypad is shown.
                if (OpUtils.pinErrorNum(getActivity(), false)) {
                    return;
                }
                if (showNumKeyDialog == null || !showNumKeyDialog.isShowing()) {
                    showNumKeyDialog = new ShowNumKeyDialog(AcUtils.getTopActivity(), securityEditCompileListener, isUserCert2, true);
                    showNumKeyDialog.show();
                }
                isUserCert2 = false;
                CodeConfig.isShake = false;
            }
        }
    }

    /**
     * 功能描述:弹框确认后
     */
    private void performVehicleControl2() {
        // Runs after a confirmation dialog or a reconnect. It routes like performVehicleControl
        // but leaves out the model and key-time checks, checks isBoundCar on the network path and
        // shows the keypad without the OpUtils.pinErrorNum guard. isUserCert is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mManager = BiometricPromptManager.from(AcUtils.getTopActivity());
            //判断设备是否支持指纹识别
            isBiometricPromptEnable = mManager.isBiometricPromptEnable();
        }
        pin = UserManager.getInstance().getPin();
        vin = UserManager.getInstance().getVehicleVin();
        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse) && CodeConfig.isAuthentication) {//蓝牙控车
            CodeConfig.isShake = false;
            isBleOrNetwork = false;
            rsaLen = 128;
            handler.sendEmptyMessage(13);
        } else {
            // isBoundCar comes from the base class; a true result ends the attempt here.
            if (isBoundCar()) {
                CodeConfig.isShake = false;
                return;
            }
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                ToastUtils.show("网络连接失败，请检查网络");
                CodeConfig.isShake = false;
                return;
            }
            if (UserManager.getInstance().getRestriction() == 1) {//无法操作
                ToastUtils.show("车辆未连接，无法操作");
                CodeConfig.isShake = false;
                return;
            }
            isBleOrNetwork = false;
            if (UserManager.getInstance().getKeepPin()) {
                handler.sendEmptyMessage(0);
                return;
            }
            if (!UserManager.getInstance().getControlWay().equals("1")
                    && CodeConfig.GestureNum < 3) {
                if (UserManager.getInstance().getControlWay().equals("2")) {//手势密码
                    if (pinGestureDialog != null) {
                        if (!pinGestureDialog.isShowing()) {
                            pinGestureDialog = new PinGestureDialog(isUserCert2,
                                    AcUtils.getTopActivity(), this, listener);
                            pinGestureDialog.show();
                        }
                    } else {
                        pinGestureDialog = new PinGestureDialog(isUserCert2,
                                AcUtils.getTopActivity(), this, listener);
                        pinGestureDialog.show();
                    }
                    isUserCert2 = false;
                    PinErrorNum = 0;
                    GesturesErrorNum = 0;
                    CodeConfig.isShake = false;
                } else if (UserManager.getInstance().getControlWay().equals("3") &&
                        CodeConfig.isBiometricPromptShow) {//指纹密码
                    PinErrorNum = 0;
                    FingerprintErrorNum = 0;
                    getBiometric();
                }
            } else {
                if (showNumKeyDialog == null || !showNumKeyDialog.isShowing()) {
                    showNumKeyDialog = new ShowNumKeyDialog(AcUtils.getTopActivity(), securityEditCompileListener, isUserCert2, true);
                    showNumKeyDialog.show();
                }
                isUserCert2 = false;
                CodeConfig.isShake = false;
            }
        }
    }

    /**
     * 功能描述:指纹密码验证
     */
    private void getBiometric() {
        // isBiometricPromptShow stays false while the prompt is open, which stops other paths from
        // opening a second one; onSucceeded, onFailed and onCancel set it back, onError does not.
        CodeConfig.isBiometricPromptShow = false;
        mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            @Override
            public void onUsePassword() {
                ToastUtils.show("onUsePassword");
            }

            @Override
            public void onSucceeded() {
                CodeConfig.isBiometricPromptShow = true;
                // Success counts only while fewer than three failures were recorded, so a late
                // success after the keypad fallback sends nothing.
                if (FingerprintErrorNum < 3) {
                    // During a zone operation-code check the stored PIN is sent over BLE as the
                    // code (hex plus 00 terminator); otherwise message 0 sends a remote command
                    // with the pin field.
                    if (isUserCert) {
                        code = CommonUseUtil.convertStringToHex(UserManager.getInstance().getPin()) + "00";
                        isBleOrNetwork = false;
                        rsaLen = 128;
                        handler.sendEmptyMessage(13);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onFailed() {
                CodeConfig.isBiometricPromptShow = true;
                FingerprintErrorNum++;
                // The third failure switches to the bottom keypad; callers reset
                // FingerprintErrorNum before each new prompt.
                if (FingerprintErrorNum == 3) {
                    ToastUtils.show("指纹密码输入错误次数太多，请使用密码输入");
                    showNumKey();
                } else {
                    ToastUtils.show("指纹解锁失败");
                }
            }

            @Override
            public void onCancel() {
                CodeConfig.isShake = false;
                CodeConfig.isBiometricPromptShow = true;
            }

            @Override
            public void onError(int errorCode, String errString) {

            }
        });
    }

    /**
     * 功能描述:数字键盘数字监听回调
     */
    private SecurityEditCompileListener securityEditCompileListener = new SecurityEditCompileListener() {
        @Override
        public void onNumCompleted(String num) {
            // Dismisses the keypad first; an entry that is not exactly four characters is dropped
            // without sending.
            showNumKeyDialog.dismiss();
            if (num.length() == 4) {
                // Same split as the fingerprint and gesture callbacks: operation code over BLE
                // when isUserCert is set, otherwise the entry becomes pin for the remote command
                // in message 0.
                if (isUserCert) {
                    code = CommonUseUtil.convertStringToHex(num) + "00";
                    isBleOrNetwork = false;
                    rsaLen = 128;
                    handler.sendEmptyMessage(13);
                } else {
                    pin = num;
                    handler.sendEmptyMessage(0);
                }
            }
        }
    };

    /**
     * 功能描述:蓝牙测试弹框，发送开始/结束指令
     */
    public View.OnClickListener listener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog text is hex-encoded and sent in a plain DD frame after an "end" (affirm)
            // or "start" (cancel) marker, each string followed by 00.
            String msg = testBleDialog.tv_msg.getText().toString();
            switch (v.getId()) {
                case R.id.tv_affirm:
                    send(buildBigDataFrame(CommonUseUtil.convertStringToHex("end") + "00" +
                            CommonUseUtil.convertStringToHex(msg) + "00"));
                    break;
                case R.id.tv_cancel:
                    send(buildBigDataFrame(CommonUseUtil.convertStringToHex("start") + "00" +
                            CommonUseUtil.convertStringToHex(msg) + "00"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 功能描述:升窗、落尾门提示
     */
    public View.OnClickListener listener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_affirm:
                    // Confirming continues without the first-stage checks in
                    // performVehicleControl2; cancelling just closes the dialog.
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    performVehicleControl2();
                    break;
                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 功能描述:进行报文拼接
     */
    private String getDecode(ArrayList<String> list) {
        // Joins the payload of each stored frame in list order, cutting the 18-character header
        // and 8-character tail; two 282-character frames give 512 hex characters, or 256 bytes.
        StringBuilder decodeTextBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            String s = str.substring(18,
                    str.length() - 8);
            decodeTextBuilder.append(s);
        }
        return decodeTextBuilder.toString();
    }

    private void myLocation() {
        // Requests repeated fixes every 4000 ms; onLocationChanged stops the client after the
        // first successful one.
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置需要显示地址
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(4000);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void initView() {

        // Applies the application-wide typeface to the status and button labels.
        tv_newTime.setTypeface(BqchBleApplication.typeface);
        tv_findVehicle.setTypeface(BqchBleApplication.typeface);
        tv_locked.setTypeface(BqchBleApplication.typeface);
        tv_mile.setTypeface(BqchBleApplication.typeface);
        tv_oil.setTypeface(BqchBleApplication.typeface);
        tv_tailGate.setTypeface(BqchBleApplication.typeface);
        tv_weather.setTypeface(BqchBleApplication.typeface);
        tv_date.setTypeface(BqchBleApplication.typeface);
        tv_unlocked.setTypeface(BqchBleApplication.typeface);
        tv_oil_dec.setTypeface(BqchBleApplication.typeface);
        tv_mile_dec.setTypeface(BqchBleApplication.typeface);
        // Pull-to-refresh posts message 6 one second later, which asks the car over BLE when
        // authenticated and otherwise asks the server.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessageDelayed(6, 1000);
            }
        });
        // The presenters must exist before getMyCarInfo runs at the end of this method, which
        // returns early while findMyCarDataImp is null.
        remoteControlImp = new RemoteControlImp(getActivity(), this);
        findMyCarDataImp = new FindMyCarDataImp(getActivity(), this);
        reportSecurityEventImp = new ReportSecurityEventImp(getActivity(), this);
        performStatusImp = new PerformStatusImp(getActivity(), this);
        destroyBluetoothKeyDataCompleteImp = new DestroyBluetoothKeyDataCompleteImp(getActivity(), this);
        reportVehicleStatusDataImp = new ReportVehicleStatusDataImp(getActivity(), this);

        mLeProxy = LeProxy.getInstance();
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        mNManager = ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE));

        // A cached city goes straight to the weather query; without one, myLocation finds it first
        // and onLocationChanged saves it.
        city = UserManager.getInstance().getCity();
        if (TextUtils.isEmpty(city)) {
            myLocation();
        } else {
            searchWeather(city);
        }
        initCustomDialog();
        // The two listed models show the tailgate label greyed out, matching the refusal in
        // performVehicleControl.
        if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName())) {
            if (UserManager.getInstance().getVehicleModelName().equals("BJ30-自动豪华型") ||
                    UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型")) {
                tv_tailGate.setTextColor(Color.parseColor("#727171"));
            }
        }

        // Registers for background and foreground changes; onDestroy removes the same callback.
        if (BqchBleApplication.getInstance() != null) {
            BqchBleApplication.getInstance().registerBackForeground(mBackForegroundImp);
        }
        // Registered once here and removed in onDestroy, or earlier by the
        // "action.refresh.first.page" broadcast.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocalReceiver, makeFilter());
        getMyCarInfo();
    }


    private void initCustomDialog() {
        // Builds the dialog once. Dialog.cancel calls dismiss, so every cancel of this dialog in
        // the class also runs this listener and removes the BLE timeout (17) and the packet retry
        // (200).
        if (customProgressDialog != null) {
            return;
        }
        customProgressDialog = new CustomProgressDialog(getActivity());
        customProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    handler.removeMessages(17);
                    handler.removeMessages(200);
                }
            }
        });
    }


    private CustomProgressDialog customProgressDialog;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons on the gesture dialog: change the control way or reset the operation code.
            switch (v.getId()) {
                case R.id.bt_controlWay://修改控车方式
                    pinGestureDialog.dismiss();
                    // The chooser offers gesture control only when a gesture password has been
                    // saved.
                    if (TextUtils.isEmpty(UserManager.getInstance().getGesturePinPsd())) {
                        controlChooseDialog = new ControlChooseDialog(getActivity(),
                                "操作码控制", "", "与手机指纹解锁方式一致", isBiometricPromptEnable,
                                true, controlListener);
                    } else {
                        controlChooseDialog = new ControlChooseDialog(getActivity(),
                                "操作码控制", "手势控制", "与手机指纹解锁方式一致", isBiometricPromptEnable,
                                true, controlListener);
                    }
                    controlChooseDialog.show();

                    break;
                case R.id.bt_forgetPasd://重置操作码
                    pinGestureDialog.dismiss();
                    startActivity(new Intent(getActivity(), GestureAffirmPinActivity.class));
                    break;
            }
        }
    };

    /**
     * 功能描述:选择控车方式
     */
    private View.OnClickListener controlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Saves the chosen way and opens the matching prompt at once, resetting that way's
            // failure counter.
            switch (v.getId()) {
                case R.id.tv_control://操作码
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    UserManager.getInstance().saveControlWay("1");
                    PinErrorNum = 0;
                    showNumKey();
                    break;
                case R.id.tv_control2://手势控制
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    UserManager.getInstance().saveControlWay("2");
                    GesturesErrorNum = 0;
                    pinGestureDialog = new PinGestureDialog(isUserCert2, getActivity(), MainOneFragment.this, listener);
                    pinGestureDialog.show();
                    break;
                case R.id.tv_control3://指纹解锁
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    UserManager.getInstance().saveControlWay("3");
                    FingerprintErrorNum = 0;
                    getBiometric();
                    break;
                case R.id.tv_cancel://取消密码
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    break;
            }
        }
    };


    @Override
    public void initData() {
        // Default air-conditioning values passed unchanged to every remote control request in
        // message 0.
        refreshLayout.setRefreshing(false);
        tv_date.setText(DateUtil.getDateWeek());
        identifier = UserManager.getInstance().getUser();
        pin = UserManager.getInstance().getPin();
        vin = UserManager.getInstance().getVehicleVin();
        hotTime = 1;
        coolHot = 1;
        temperatureSet = "18";
        airQuantity = 1;
        circulation = 1;
        runTime = 1;
    }


    @Override
    public int setView() {
        return R.layout.fragment_main_one;
    }


    /**
     * 功能描述:把转化的加密蓝牙指令进行拼装发送
     */
    private void encryptAndSend(String code, String mesId, int rsaLen, boolean isBleOrNetwork) {
        try {
            // Gets a new TID for this message, resets the retry counter and clears timeouts left
            // by the previous exchange.
            int tid = OpUtils.getTID();
            packRetryNum = 1;
            handler.removeMessages(17);
            handler.removeMessages(200);
            handler.removeMessages(3);
            CodeConfig.isChangeBle = false;
            // Messages 110A and 1008 (checked on the field) and 1007 (checked on the parameter)
            // arm no timeout; 1004 skips only the overall BLE timeout (17).
            if (!mesIds.equals("110A") && !mesIds.equals("1008") && !"1007".equals(mesId)) {
                if (!"1004".equals(mesIds)) {
                    handler.sendEmptyMessageDelayed(17, OpUtils.getTimeCommon());
                }
                // Certificate reports arm the re-report timeout (12); other messages show the
                // progress dialog and arm the network timeout (3). Both delays come from
                // OpUtils.getTime for this id and switchControl.
                if (isBleOrNetwork) {//蓝牙接口指令发送时间
                    handler.removeMessages(12);
                    handler.sendEmptyMessageDelayed(12, OpUtils.getTime(mesId, switchControl));
                } else {//网络接口指令发送时间
                    customProgressDialog.show();
                    handler.sendEmptyMessageDelayed(3, OpUtils.getTime(mesId, switchControl));
                }
            }
            // Starts a fresh outgoing message: no packets built, reply buffer empty, packet index
            // at zero.
            sendDataLists.clear();
            byteLists.clear();
            flag = 0;
            HexTID = new BigInteger(String.valueOf(tid), 10).toString(16);
            String IMEI = CommonUseUtil.convertStringToHex(CommonUseUtil.getIMEI(getActivity()));
            String timeHex = CommonUseUtil.getCurrentTime();
            String message;
            // An empty body sends only the message header; message 6 and message 10 use this for
            // 1005 status requests.
            if (code.equals("")) {
                message = mesId + "0020" + IMEI + timeHex;
            } else {
                // Certificate reports add the body, the app-key signature of the timestamp, the
                // LeProxy UUID as hex text with its terminators, and for 1002 the device brand and
                // model as hex text.
                if (isBleOrNetwork) {
                    if (mesIds.equals("1002")) {
                        //消息头+消息体
                        message = mesId + "0020" + IMEI + timeHex + code + appRsaKey(timeHex) + "00" +
                                CommonUseUtil.convertStringToHex(LeProxy.getInstance().getUuidString()) + "003100" +
                                CommonUseUtil.convertStringToHex(Build.BRAND + " " + Build.MODEL) + "00";
                    } else {
                        //消息头+消息体
                        message = mesId + "0020" + IMEI + timeHex + code + appRsaKey(timeHex) + "00" +
                                CommonUseUtil.convertStringToHex(LeProxy.getInstance().getUuidString()) + "003100";
                    }
                } else {
                    // Only logged; the message built on the next line is header plus body.
                    String hex = mesId + "0020" + IMEI + timeHex;
                    LogUtil.e("消息头的数据mesIo到timeHex:", hex);
                    message = mesId + "0020" + IMEI + timeHex + code;
                }
            }
            LogUtil.e(TAG, "加密前蓝牙指令id:" + mesId);
            LogUtil.e(TAG, "Tbox公钥------" + UserManager.getInstance().getTboxRsaPublicKey());
            //先解base64，再使用指定公钥进行加密,再转成十六进制
            PublicKey publicKey = RSAUtil.string2PublicKey(UserManager.getInstance().getTboxRsaPublicKey());
            byte[] encryptedData = RSAUtil.publicEncrypt(DataUtil.hexToByteArray(message), publicKey);

            String rsaStr;
            rsaStr = CommonUseUtil.byteArrayToHex(encryptedData);

            int length = rsaStr.length();//密文总长度

            // Full packets and leftover: a 512-character ciphertext with rsaLen 128 gives 2 full
            // packets and no leftover; with rsaLen 230 it gives 1 full packet of 460 characters
            // and 52 left, so packNum is 2.
            int i = length / (rsaLen * 2);

            int yuShu = length % (rsaLen * 2);
            String packLast = null;
            if (yuShu != 0) {
                packNum = i + 1;
                packLast = rsaStr.substring(length - yuShu, length);
                // The ciphertext must not contain the frame tail 0D0A; if any chunk does, nothing
                // is sent and message 13 rebuilds the message 500 ms later from the code, mesIds,
                // rsaLen and isBleOrNetwork fields.
                if (packLast.contains("0D0A")) {
                    LogUtil.e(TAG, "第" + packNum + "包密文出现0D0A-----" + packLast);
                    handler.sendEmptyMessageDelayed(13, 500);
                    return;
                }
            } else {
                packNum = i;
            }
            for (int j = 0; j < i; j++) {
                StringBuffer str = new StringBuffer();
                String packCenter = rsaStr.substring(j * rsaLen * 2, (j + 1) * rsaLen * 2);
                if (packCenter.contains("0D0A")) {
                    LogUtil.e(TAG, "第" + packNum + "包密文出现0D0A-----" + packCenter);
                    handler.sendEmptyMessageDelayed(13, 500);
                    return;
                }
                //       	包头	包序号	通道号	包顺序号	透传类型	透传长度	透传内容	    校验码(密文XOR)包尾
                //       1byte  	1byte	1byte	1byte     1byte	   2byte 	不超过127byte	1byte	     2byte
                BigInteger bigInteger = new BigInteger(String.valueOf(packNum), 10);
                // This local packNum, the hex total packet count, shadows the field for the rest
                // of the loop body.
                String packNum = bigInteger.toString(16);

                BigInteger bigIntegerYJ = new BigInteger(String.valueOf(j + 1), 10);
                String packNumYJ = bigIntegerYJ.toString(16);//包顺序号

                BigInteger bigLengthYJ = new BigInteger(String.valueOf(rsaLen), 10);
                String lengthValue = bigLengthYJ.toString(16);//透传数据长度
                // Each full packet is AA, total, channel 02, order, TID, type 01, two-byte length,
                // 00, ciphertext, 00, XOR of the ciphertext and 0D0A; this matches the 13 bytes of
                // overhead that displayRxData checks.
                str.append("AA")//包头
                        .append(CommonUseUtil.judgeValue(packNum))
                        .append("02")//通道号
                        .append(CommonUseUtil.judgeValue(packNumYJ))//包顺序号
                        .append(CommonUseUtil.judgeValue(HexTID))//TID
                        .append("01")//传输类型
                        .append("00" + CommonUseUtil.judgeValue(lengthValue))//透传数据长度
                        .append("00")//占位符
                        .append(packCenter)//透传数据
                        .append("00")//占位符
                        .append(CommonUseUtil.getXorCode(packCenter))//计算校验码
                        .append("0D0A");//包尾
                sendDataLists.add(str.toString());

            }
            // The leftover becomes the last packet, with its byte count as the length; 52 hex
            // characters give 26 bytes, written "1a". Its total field is its own order number i +
            // 1, which equals packNum.
            int i1 = yuShu / 2;
            if (i1 != 0) {
                StringBuffer str = new StringBuffer();
                int packNo = i + 1;
                BigInteger bigInteger = new BigInteger(String.valueOf(packNo), 10);
                String packNoYJ = bigInteger.toString(16);//包序号

                BigInteger bigInteger1 = new BigInteger(String.valueOf(i1), 10);
                String packNum = bigInteger1.toString(16);//透传数据长度

                str.append("AA")//包头
                        .append(CommonUseUtil.judgeValue(packNoYJ))//包序号
                        .append("02")//通道号
                        .append(CommonUseUtil.judgeValue(packNoYJ))//包顺序号
                        .append(CommonUseUtil.judgeValue(HexTID))//TID
                        .append("01")//传输类型
                        .append("00" + CommonUseUtil.judgeValue(packNum))//透传数据长度
                        .append("00")//占位符
                        .append(packLast)//透传数据
                        .append("00")//占位符
                        .append(CommonUseUtil.getXorCode(packLast))//计算校验码
                        .append("0D0A");//包尾
                sendDataLists.add(str.toString());

            }
            LogUtil.e(TAG, "sendDataLists ----- " + sendDataLists.toString());
            // Starts sending with packet flag 0; each later packet is released by an ack in
            // displayRxData.
            handler.sendEmptyMessageDelayed(1, delayedTime);

        } catch (Exception e) {
            LogUtil.e(TAG, "加密失败---->" + e.toString());
        }
    }


    /**
     * 功能描述: 信号模块Aes加密
     */
    private String signalSTBData() {
        // Builds a single-packet CC frame around the session AES ciphertext of a fixed header, the
        // device IMEI as hex and the current time. The length field is the fixed value 0050
        // whatever the ciphertext size, and null is returned on failure, which send ignores.
        String result = null;
        try {
            StringBuffer str = new StringBuffer();
            String message = "12020020" + CommonUseUtil.convertStringToHex(CommonUseUtil.getIMEI(getActivity())) +
                    CommonUseUtil.getCurrentTime();
            String data = AESUtil.Encrypt(message, CodeConfig.AES_KEY);
            //       	包头	包序号	通道号	包顺序号	透传类型	透传长度	透传内容	    校验码(密文XOR)包尾
            //       1byte  	1byte	1byte	1byte     1byte	   2byte 	不超过203byte	1byte	     2byte
            str.append("CC")//包头
                    .append("01")//包序号
                    .append("02")//通道号
                    .append("01")//包顺序号
                    .append("01")//TID
                    .append("04")//传输类型
                    .append("0050")//透传数据长度
                    .append("00")//占位符
                    .append(data)//透传数据
                    .append("00")//占位符
                    .append(CommonUseUtil.getXorCode(data))//计算校验码
                    .append("0D0A");//包尾
            return str.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 功能描述: 普通Aes加密
     */
    private String buildAesFrame(String payload, String aesKey) {
        // Same CC frame as signalSTBData but with a different header and a caller payload appended
        // before encryption; message 16 uses it to send the current rssi.
        String result = null;
        try {
            StringBuffer str = new StringBuffer();
            String message = "12010020" + CommonUseUtil.convertStringToHex(CommonUseUtil.getIMEI(getActivity())) +
                    CommonUseUtil.getCurrentTime() + payload;
            String data = AESUtil.Encrypt(message, aesKey);
            //       	包头	包序号	通道号	包顺序号	透传类型	透传长度	透传内容	    校验码(密文XOR)包尾
            //       1byte  	1byte	1byte	1byte     1byte	   2byte 	不超过203byte	1byte	     2byte
            str.append("CC")//包头
                    .append("01")//包序号
                    .append("02")//通道号
                    .append("01")//包顺序号
                    .append("01")//TID
                    .append("04")//传输类型
                    .append("0050")//透传数据长度
                    .append("00")//占位符
                    .append(data)//透传数据
                    .append("00")//占位符
                    .append(CommonUseUtil.getXorCode(data))//计算校验码
                    .append("0D0A");//包尾
            return str.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 功能描述: 大数据Aes加密
     */
    private String buildBigDataFrame(String payload) {
        // DD frames carry the message as plain hex with no encryption; the length byte is the
        // message size in bytes, so 40 hex characters give "14", and the XOR covers the plain
        // message.
        String result = null;
        try {
            String message = "17020020" + CommonUseUtil.convertStringToHex(CommonUseUtil.getIMEI(getActivity())) +
                    CommonUseUtil.getCurrentTime() + payload;

            int length = message.length() / 2;//密文总长度
            StringBuffer str = new StringBuffer();
            //DD  	01                    02               	01	04	   长度
            //1byte	比特位num01 RTE_cmd 02 rte值 01	传输类型 0400
            str.append("DD")//包头
                    .append("01")
                    .append("02")
                    .append("01")//TID
                    .append("01")
                    .append("04")//传输类型
                    .append("00" + CommonUseUtil.judgeValue(new BigInteger(String.valueOf(length), 10).toString(16)))//透传数据长度
                    .append("00")//占位符
                    .append(message)//透传数据
                    .append("00")//占位符
                    .append(CommonUseUtil.getXorCode(message))//计算校验码
                    .append("0D0A");//包尾
            return str.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 功能描述:手机端RSA加密
     */
    private String appRsaKey(String message) {
        // Signs the timestamp hex by encrypting it with the app private key, strips newlines from
        // its Base64 form and returns that text hex-encoded; any exception returns null.
        String result = null;
        try {
            //先解base64，再使用指定私钥进行加密,再转成十六进制
            PrivateKey privateKey = RSAUtil.string2PrivateKey(UserManager.getInstance().getAppRsaPrivateKey());
            byte[] encryptedData = RSAUtil.privateEncrypt(DataUtil.hexToByteArray(message), privateKey);
            String base64Str = RSAUtil.byte2Base64(encryptedData).replace("\n", "");
            LogUtil.e(TAG, "app签名时间===" + base64Str);
            return CommonUseUtil.convertStringToHex(base64Str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 功能描述:数据解密
     */
    private void decryptReply(ArrayList<String> byte2Lists) {
        try {
            //先解base64，再使用指定私钥进行解密
            String base = RSAUtil.byte2Base64(DataUtil.hexToByteArray(getDecode(byte2Lists)));
            LogUtil.e("MainActivity2", "公钥加密并Base64编码的结果：" + base);
            PrivateKey privateKey = RSAUtil.string2PrivateKey(UserManager.getInstance().getAppRsaPrivateKey());
            byte[] decodeByte = RSAUtil.base642Byte(base);
            // Only a 256-byte ciphertext is decrypted, which is two 128-byte packets; any other
            // size shows a failure toast and closes the dialog.
            if (decodeByte.length != 256) {
                ToastUtils.show("操作失败，请重试");
                customProgressDialog.cancel();
                return;
            }
            byte[] outDate = RSAUtil.privateDecrypt(decodeByte, privateKey);
            setCode(CommonUseUtil.byteArrayToHex(outDate));

        } catch (Exception e) {
            // On failure, only the list passed in is emptied, which is the same object as the
            // matching field.
            LogUtil.e(TAG, "解密失败：" + e.getMessage());
            byte2Lists.clear();
        }
    }

    /**
     * 功能描述:数据返回处理
     */
    private void setCode(String text) {

        // The first two bytes are the reply id; the status byte sits 32 bytes in and is read only
        // when the text is longer than 64 characters.
        String status = null;
        String code1 = text.substring(0, 4);
        if (text.length() > 64) {
            status = text.substring(64, 66);
        }
        // Buffers are emptied before dispatch so frames of the next reply start clean.
        byteLists.clear();
        byte2Lists.clear();

        LogUtil.e(TAG, "解密操作=============>>" + code1);
        // Authentication accepted: message 100 sets CodeConfig.isAuthentication 1.5 s later and
        // starts the heartbeat, and the re-report timeout is cancelled.
        if (code1.equals("9001") && status.equals("00")) {
            CodeConfig.isBleIdentification = true;
            CodeConfig.isFirstAuthentication = true;
            handler.sendEmptyMessageDelayed(100, 1500);
            handler.removeMessages(12);
            getActivity().sendBroadcast(new Intent("action.authentication.success"));
            String data = text.substring(66, text.length());
            //Aes key
            mesIds = "";
            // The key text ends at the first 00. An all-"00" payload splits into an empty array
            // and the method returns before its shared ending, leaving message 3 and the dialog as
            // they are.
            final String[] dataSpite = data.split("00");//根据00 进行拆分
            if (dataSpite.length <= 0) {
                return;
            }
            String aes = dataSpite[0];
            // The split can cut a byte that ends in 0; "413000" splits into "413", which the
            // padding restores to "4130".
            if (aes.length() % 2 != 0) {
                aes = aes + "0";
            }
            String s = CommonUseUtil.convertHexToString(aes);
            CodeConfig.AES_KEY = s;
            // Double SHA-256 of the key, with the first 64-character digest read as hex bytes,
            // then 12+1+3+5+5+1+4+1 = 32 digest characters picked at fixed offsets, upper-cased
            // and hex-encoded as the 1008 body with 00 and CodeConfig.isMultipleAdvertisement
            // appended.
            String sha256StrJava = SHA256Util.getSHA256StrJava(CommonUseUtil.hexToByteArray(SHA256Util.getSHA256StrJava(s)));
            code = CommonUseUtil.convertStringToHex((sha256StrJava.substring(20, 32) +
                    sha256StrJava.substring(7, 8) + sha256StrJava.substring(60, 63) +
                    sha256StrJava.substring(11, 16) + sha256StrJava.substring(2, 7) +
                    sha256StrJava.substring(9, 10) + sha256StrJava.substring(46, 50) +
                    sha256StrJava.substring(56, 57)).toUpperCase())
                    + "00" + CodeConfig.isMultipleAdvertisement;
            mesIds = "1008";
            isBleOrNetwork = false;
            rsaLen = 128;
            handler.sendEmptyMessage(13);

        } else if (code1.equals("9001")) {
            if (status.equals("01")) {
                ToastUtils.show("鉴权失败：未找到APP证书摘要");
            } else if (status.equals("02")) {
                ToastUtils.show("鉴权失败:账号或设备已被列入黑名单");
            }
            handler.removeMessages(12);
        } else if (code1.equals("9008")) {
            // The key here is everything after the 32-byte header, and the derived body is sent as
            // 1008 directly, without the 00 and advertisement suffix of the 9001 branch.
            String data2 = CommonUseUtil.convertHexToString(text.substring(64, text.length()));
            CodeConfig.AES_KEY = data2;
            String sha256StrJava = SHA256Util.getSHA256StrJava(CommonUseUtil.hexToByteArray(SHA256Util.getSHA256StrJava(data2)));
            encryptAndSend(CommonUseUtil.convertStringToHex((sha256StrJava.substring(20, 32) +
                    sha256StrJava.substring(7, 8) + sha256StrJava.substring(60, 63) +
                    sha256StrJava.substring(11, 16) + sha256StrJava.substring(2, 7) +
                    sha256StrJava.substring(9, 10) + sha256StrJava.substring(46, 50) +
                    sha256StrJava.substring(56, 57)).toUpperCase()), "1008", 128, false);
        } else if (code1.equals("9105") || code1.equals("9005")) {
            // Vehicle status report: getInstruction(text) parses it into CodeConfig and repaints.
            getInstruction(text);
            isBleOrNetwork = false;
        } else if (code1.equals("9106")) {//当前蓝牙区域
            // Bytes 32 and 33 give the previous and the new zone; each zone has two accepted
            // codes, the second of which only changes the speech argument before being normalised
            // to 01 to 04.
            String lastArea = text.substring(64, 66);
            bleLocation = text.substring(66, 68);
            LogUtil.e(TAG, "上个区域：" + lastArea + "，现区域：" + bleLocation);
            String last = "";
            String current = "";
            if (lastArea.equals("01") || lastArea.equals("79")) {//PS区
                last = "PS区";
                lastArea = "01";
            } else if (lastArea.equals("02") || lastArea.equalsIgnoreCase("7a")) {//PE区
                last = "PE区";
                lastArea = "02";
            } else if (lastArea.equals("03") || lastArea.equalsIgnoreCase("7b")) {//BLE近区
                last = "BLE近区";
                lastArea = "03";
            } else if (lastArea.equals("04") || lastArea.equalsIgnoreCase("7c")) {//BLE远区
                last = "BLE远区";
                lastArea = "04";
            }
            // Entering zone 01 resets the idle counter and marks an operation-code check (1004) as
            // pending; the prompt starts only while CodeConfig.isBleIdentification is set, which
            // the 9001 success sets and the 9004 success clears.
            if (bleLocation.equals("01") || bleLocation.equals("79")) {//PS区
                if (bleLocation.equals("01")) {
                    TextSpeechUtil.speech("1");
                } else {
                    TextSpeechUtil.speech("121");
                }
                bleLocation = "01";
                current = "PS区";
                timeNum = 0;
                getActivity().sendBroadcast(new Intent("action.ps.success"));
                isUserCert = true;
                isUserCert2 = true;
                mesIds = "1004";
                if (!CodeConfig.isBleIdentification) {
                    return;
                }
                if (BqchBleApplication.isBackground) {
                    CodeConfig.isBiometricPromptShow = true;
                }
                switchAuthentication(true, false);
            } else if (bleLocation.equals("02") || bleLocation.equalsIgnoreCase("7a")) {//PE区
                if (bleLocation.equals("02")) {
                    TextSpeechUtil.speech("2");
                } else {
                    TextSpeechUtil.speech("122");
                }
                bleLocation = "02";
                current = "PE区";
                getActivity().sendBroadcast(new Intent("action.pe.success"));
                if (BqchBleApplication.isBackground) {
                    biometricPromptApi23Dismiss();
                    CodeConfig.isBiometricPromptShow = false;
                }
                if (showNumKeyDialog != null && showNumKeyDialog.isShowing()) {
                    showNumKeyDialog.dismiss();
                }
                if (pinGestureDialog != null && pinGestureDialog.isShowing()) {
                    pinGestureDialog.dismiss();
                }
            } else if (bleLocation.equals("03") || bleLocation.equalsIgnoreCase("7b")) {//BLE近区
                if (bleLocation.equals("03")) {
                    TextSpeechUtil.speech("3");
                } else {
                    TextSpeechUtil.speech("123");
                }
                bleLocation = "03";
                current = "BLE近区";
                biometricPromptApi23Dismiss();
                if (showNumKeyDialog != null && showNumKeyDialog.isShowing()) {
                    showNumKeyDialog.dismiss();
                }
                if (pinGestureDialog != null && pinGestureDialog.isShowing()) {
                    pinGestureDialog.dismiss();
                }

                getActivity().sendBroadcast(new Intent("action.ble.success").putExtra("BleFlag", 0));
                if (lastArea.equals("01") || lastArea.equals("02") || lastArea.equals("04")) {
                    //一键关车 渲染界面
                    if (CodeConfig.engineStatus != 1 &&
                            CodeConfig.doorOpenStatus.equals("00000000") &&
                            (!CodeConfig.windowStatus.equals("0000000000000000") ||
                                    !CodeConfig.doorLockStatus.substring(4, 8).equals("0000") ||
                                    CodeConfig.sunroofStatus != 1)) {
                        CodeConfig.description = "门锁、车窗或天窗未关闭，摇一摇关闭";
                        if (BqchBleApplication.isBackground) {
                            notifi("门锁、车窗或天窗未关闭，请打开APP摇一摇关闭");
                        }
                        getActivity().sendBroadcast(new Intent("action.door.unlocked").putExtra("isOpen", 0));

                    } else if (CodeConfig.engineStatus != 1 &&
                            !CodeConfig.doorOpenStatus.equals("00000000") &&
                            OpUtils.isValidSate(CodeConfig.doorLockStatus)) {
                        CodeConfig.description = "车门或者尾门未关，请返回车前关闭";
                        if (BqchBleApplication.isBackground) {
                            notifi(CodeConfig.description);
                        }
                        getActivity().sendBroadcast(new Intent("action.door.unlocked").putExtra("isOpen", 0));
                    }
                }
            } else if (bleLocation.equals("04") || bleLocation.equalsIgnoreCase("7c")) {//BLE远区
                if (bleLocation.equals("04")) {
                    TextSpeechUtil.speech("4");
                } else {
                    TextSpeechUtil.speech("124");
                }
                bleLocation = "04";
                current = "BLE远区";
                biometricPromptApi23Dismiss();
                if (showNumKeyDialog != null && showNumKeyDialog.isShowing()) {
                    showNumKeyDialog.dismiss();
                }
                if (pinGestureDialog != null && pinGestureDialog.isShowing()) {
                    pinGestureDialog.dismiss();
                }
                getActivity().sendBroadcast(new Intent("action.ble.success").putExtra("BleFlag", 1));
            } else if (text.substring(66, 68).equals("05")) {
                TextSpeechUtil.speech("5");
            }
            // A move from zone 01, 02 or 04 into 03 broadcasts OpenShake.
            if ((last.equals("PS区") || last.equals("PE区") || "BLE远区".equals(last)) && current.equals("BLE近区")) {
                getActivity().sendBroadcast(new Intent("action.door.unlocked").putExtra("OpenShake", 1));
            }
        } else if (code1.equals("9004")) {//认证结果（7004）
            // A successful check clears isUserCert and CodeConfig.isBleIdentification, so the next
            // entry into zone 01 does not ask again.
            if (status.equals("00")) {
                //认证成功，指纹开启
                ToastUtils.show("认证成功");
                handler.removeMessages(12);
                isUserCert = false;
                CodeConfig.isBiometricPromptShow = true;
                CodeConfig.isBleIdentification = false;
            } else if (status.equals("02")) {
                //操作码连续错误次数过多
                ChangeVehicleDialog2.create("连续多次输入操作码错误，请10分钟后再尝试");
                handler.removeMessages(3);
                customProgressDialog.cancel();
                return;
            } else {//认证失败
                // After a failed 1004 the code was wrong; after any other message the check is
                // retried as 1004, sending the stored PIN automatically when KeepBlePin is set and
                // otherwise showing the keypad.
                if (mesIds.equals("1004")) {
                    ToastUtils.show("认证失败：操作码错误");
                    isUserCert = false;
                } else {
                    ToastUtils.show("认证失败：请重试");
                    isUserCert = true;
                    mesIds = "1004";
                    if (UserManager.getInstance().getKeepBlePin()) {
                        code = CommonUseUtil.convertStringToHex(UserManager.getInstance().getPin()) + "00";
                        isBleOrNetwork = false;
                        rsaLen = 128;
                        handler.sendEmptyMessage(13);
                        isUserCert = false;
                        handler.removeMessages(3);
                        customProgressDialog.cancel();
                        return;
                    }
                    showNumKey();
                }
            }
        } else if (code1.equals("9108")) {//空闲通知
            // Idle notices are counted only while the app is in the background; the third one
            // posts a notification, disconnects and resets the count, and it is also reset on
            // entering zone 01, on connect and on closed connection.
            LogUtil.e(TAG, "收到空闲通知" + (timeNum + 1) + "，App在后台:" + BqchBleApplication.isBackground);
            if (BqchBleApplication.isBackground) {
                timeNum++;
                if (timeNum >= 3) {
                    notifi("为了省电，已经断开蓝牙连接。如果要使用蓝牙钥匙，请重新打开APP");
                    LogUtil.e(TAG, "触发蓝牙断开2");
                    CodeConfig.isIdleNoti = false;
                    mLeProxy.disconnect(CodeConfig.SelectedAddresse);

                    if (showNumKeyDialog != null && showNumKeyDialog.isShowing()) {
                        showNumKeyDialog.dismiss();
                    }
                    if (pinGestureDialog != null && pinGestureDialog.isShowing()) {
                        pinGestureDialog.dismiss();
                    }
                    timeNum = 0;
                }
            }
        } else if (code1.equals("9109")) {//模块故障（7109）
            // Status 00 clears the fault flag; any other value sets it and stops the signal-module
            // timer; both broadcast the change.
            if (status.equals("00")) {
                CodeConfig.isModulesFault = false;
                getActivity().sendBroadcast(new Intent("action.modules.fault"));
            } else {
                CodeConfig.isModulesFault = true;
                if (timer != null) {
                    timer.cancel();//终止此计时器，丢弃所有当前已安排的任务。
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();//取消此计时器任务。
                    timerTask = null;
                }
                getActivity().sendBroadcast(new Intent("action.modules.fault"));
            }
        } else if (code1.equals("9107")) {//(7107)蓝牙车况上报
            // A 01 status uploads the current vehicle status only once a report time exists in
            // CodeConfig.
            if (status.equals("01") && !StringUtil.isEmpty(CodeConfig.reportTimeVehicleStatus)) {
                reportVehicleStatusDataImp.requestParams();
            }
        } else if (code1.equals("910A")) {//广播状态上报（710A）
            // Status 01 restarts the signal-module timer, which posts message 16 after 100 ms and
            // then every 1000 ms; any other status stops it.
            if (status.equals("01")) {
                if (timer != null) {
                    timer.cancel();//终止此计时器，丢弃所有当前已安排的任务。
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();//取消此计时器任务。
                    timerTask = null;
                }

                timer = new Timer(true);
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(16);
                    }
                };
                timer.schedule(timerTask, 100, 1000);
            } else {
                if (timer != null) {
                    timer.cancel();//终止此计时器，丢弃所有当前已安排的任务。
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();//取消此计时器任务。
                    timerTask = null;
                }
            }
        } else if (code1.equals("9007")) {
            // Starts the operation-code check (1004) directly, as entering zone 01 does.
            isUserCert = true;
            isUserCert2 = true;
            //认证
            mesIds = "1004";
            switchAuthentication(true, false);
        } else if (code1.equals("9010")) {//执行结果（7010）
            LogUtil.e(TAG, "执行结果：" + status);
            // OpUtils.resultSet decides whether the result counts as done; if so, isBleOrNetwork
            // is set and the buttons are repainted for clickFlag. Shake close vibrates once on 00
            // and three times otherwise.
            if (OpUtils.resultSet(status)) {
                isBleOrNetwork = true;
                changeImageView();
            }
            if (clickFlag == 7) {
                if (status.equals("00")) {
                    vibrator.vibrate(200);
                } else {
                    long[] pattern = {200, 300, 200, 300, 200, 300};
                    vibrator.vibrate(pattern, -1);
                }
            }
        } else if ("9702".equals(code1) && "00".equals(status)) {
            LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
        }
        // Every handled reply stops the network timeout; the progress dialog stays up after a zone
        // change unless mesIds is null.
        handler.removeMessages(3);
        if (!TextUtils.equals(code1, "9106") || mesIds == null) {
            customProgressDialog.cancel();
        }
    }

    private void switchAuthentication(boolean isEngine, boolean isShowNumKeyboard) {
        // With the engine running, zone-triggered checks are skipped.
        if (CodeConfig.engineStatus == 1 && isEngine) {
            return;
        }
        // A keypad already open for a pending check is kept on zone triggers; any other open
        // keypad or bottom PIN dialog is closed so that a single prompt is left.
        if (showNumKeyDialog != null && showNumKeyDialog.isShowing()) {
            if (isEngine && showNumKeyDialog.isUserCert) {
                return;
            } else {
                showNumKeyDialog.dismiss();
            }
        }
        if (baseNiceDialog != null && baseNiceDialog.getDialog() != null && baseNiceDialog.getDialog().isShowing()) {
            baseNiceDialog.dismiss();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mManager = BiometricPromptManager.from(AcUtils.getTopActivity());
            //判断设备是否支持指纹识别
            isBiometricPromptEnable = mManager.isBiometricPromptEnable();
        }
        // With KeepBlePin the stored PIN is sent as the operation code at once and no prompt is
        // shown.
        if (UserManager.getInstance().getKeepBlePin()) {//使用操作码
            code = CommonUseUtil.convertStringToHex(UserManager.getInstance().getPin()) + "00";
            isBleOrNetwork = false;
            rsaLen = 128;
            handler.sendEmptyMessage(13);
            handler.removeMessages(3);
            customProgressDialog.cancel();
        } else {
            // In the background the phone vibrates, the prompt is marked for onResume and a
            // notification asks the user to confirm the operation code.
            if (BqchBleApplication.isBackground) {
                vibrator.vibrate(new long[]{200, 300, 200, 300}, -1);
                CodeConfig.isBleIdentificationShowDailog = true;
                notifi("如果需要启动发动机，请首先验证操作码！");
            }
            //直接让输入密码
            if (!UserManager.getInstance().getControlWay().equals("1")
                    && CodeConfig.GestureNum < 3) {
                if (UserManager.getInstance().getControlWay().equals("2")) {//手势密码
                    if (pinGestureDialog != null) {
                        if (!pinGestureDialog.isShowing()) {
                            pinGestureDialog = new PinGestureDialog(isUserCert2,
                                    AcUtils.getTopActivity(), this, listener);
                            pinGestureDialog.show();
                        }
                    } else {
                        pinGestureDialog = new PinGestureDialog(isUserCert2,
                                AcUtils.getTopActivity(), this, listener);
                        pinGestureDialog.show();
                    }
                    isUserCert2 = false;
                    PinErrorNum = 0;
                    GesturesErrorNum = 0;
                } else if (!BqchBleApplication.isBackground &&
                        UserManager.getInstance().getControlWay().equals("3") &&
                        CodeConfig.isBiometricPromptShow) {//指纹密码
                    PinErrorNum = 0;
                    FingerprintErrorNum = 0;
                    getBiometric();
                }
            } else {
                if (showNumKeyDialog == null || !showNumKeyDialog.isShowing()) {
                    showNumKeyDialog = new ShowNumKeyDialog(AcUtils.getTopActivity(), securityEditCompileListener, isUserCert2, isShowNumKeyboard);
                    showNumKeyDialog.show();
                }
                isUserCert2 = false;
            }
        }
    }


    /**
     * Thread wrapper that sends message 1007 with command as its body through encryptAndSend on
     * its own thread.
     */
    private class BackForegroundChange extends Thread {
        public String command = "";

        @Override
        public void run() {
            super.run();
            mesIds = "1007";
            encryptAndSend(command, mesIds, 128, false);
        }
    }


    /**
     * 功能描述:发送
     */
    private void send(String message) {
        // Null or empty frames are ignored, so builders that return null on failure send nothing;
        // the frame goes to the device in CodeConfig.SelectedAddresse.
        if (message != null && message.length() > 0) {
            byte[] dataBytes = DataUtil.hexToByteArray(message);
            mLeProxy.send(CodeConfig.SelectedAddresse, dataBytes);
            LogUtil.e(TAG, "发送数据" + message + " -> " + DataUtil.byteArrayToHex(dataBytes));
        }
    }


    public IBackForeground mBackForegroundImp = new IBackForeground() {
        @Override
        public void back() {
            if (!StringUtil.isEmpty(CodeConfig.SelectedAddresse)
                    && mLeProxy.isConnected(CodeConfig.SelectedAddresse)
                    && !CodeConfig.isAuthentication) {
            }
        }

        @Override
        public void foreground() {
            // Returning to the foreground re-enables CodeConfig.isIdleNoti, which the idle branch
            // of setCode clears when it disconnects.
            CodeConfig.isIdleNoti = true;
            if (!StringUtil.isEmpty(CodeConfig.SelectedAddresse)
                    && mLeProxy.isConnected(CodeConfig.SelectedAddresse)
                    && !CodeConfig.isAuthentication) {
            }
        }
    };

    private void notifi(String content) {
        try {
            // Notification id 1 is reused, so each message replaces the previous one; errors from
            // cancel are ignored.
            mNManager.cancel(1);
        } catch (Throwable th) {

        }
        // Tapping the notification opens MainActivity.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                intent, 0);
        LargeBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_start);
        // From Android 8.0 a notification needs a channel, so the low-importance channel is
        // created (or reused) before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /*Android 8.0 之后必须创建channel 才能显示通知*/
            NotificationChannel channel = new NotificationChannel("my_channel_01",
                    "蓝牙钥匙", NotificationManager.IMPORTANCE_LOW);
            mNManager.createNotificationChannel(channel);
            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(mContext,
                    "my_channel_01");
            mNotifyBuilder.setContentTitle("蓝牙钥匙")
                    .setContentText(content)
                    .setTicker("收到蓝牙钥匙发来的的消息～")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.small_logo)
                    .setLargeIcon(LargeBitmap)
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                    //设置通知方式，这里通知方式为声音
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true);
            mNotifyBuilder.setContentIntent(pendingIntent);
            notify1 = mNotifyBuilder.build();
            mNManager.notify(1, notify1);
        } else {
            Notification.Builder nb;

            nb = new Notification.Builder(mContext)
                    .setContentTitle("蓝牙钥匙")
                    .setContentText(content)
                    .setTicker("收到蓝牙钥匙发来的的消息～")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.small_logo)
                    .setLargeIcon(LargeBitmap)
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                    .setDefaults(Notification.DEFAULT_SOUND);
            nb.setAutoCancel(true);
            nb.setContentIntent(pendingIntent);
            notify1 = nb.build();
            mNManager.notify(1, notify1);
        }
    }

    private void changeImageView() {
        // Repaints the buttons after a confirmed command according to clickFlag; the tailgate
        // toggles its shown state from tailGateTag, and find car (6) changes nothing.
        if (clickFlag == 1) {//锁

            img_locked.setImageResource(R.mipmap.home_icon_lockup_one);
            img_unlocked.setImageResource(R.mipmap.home_icon_unlock_two);
            tv_locked.setTextColor(Color.parseColor("#D1291A"));
            tv_unlocked.setTextColor(Color.parseColor("#000000"));
        } else if (clickFlag == 2) {
            img_locked.setImageResource(R.mipmap.icon_home_lockup_0);
            img_unlocked.setImageResource(R.mipmap.home_icon_unlock_one);
            tv_locked.setTextColor(Color.parseColor("#000000"));
            tv_unlocked.setTextColor(Color.parseColor("#D1291A"));
        } else if (clickFlag == 3 && !TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName())) {
            if (UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型") ||
                    UserManager.getInstance().getVehicleModelName().equals("BJ30-自动豪华型 ")) {

            } else {
                if (tailGateTag == 1) {
                    img_tailGate.setImageResource(R.mipmap.home_icon_trunk_off);
                    tv_tailGate.setTextColor(Color.parseColor("#000000"));
                    tv_tailGate.setText("尾门已关");
                    tailGateTag = 0;
                } else {
                    img_tailGate.setImageResource(R.mipmap.home_icon_trunk_on);
                    tv_tailGate.setTextColor(Color.parseColor("#D1291A"));
                    tv_tailGate.setText("尾门已开");
                    tailGateTag = 1;
                }
            }
        } else if (clickFlag == 4) {
            img_dropWindow.setImageResource(R.mipmap.home_icon_window_fall_one);
            img_upWindow.setImageResource(R.mipmap.home_icon_window_lift_two);
            tv_dropWindow.setTextColor(Color.parseColor("#D1291A"));
            tv_upWindow.setTextColor(Color.parseColor("#000000"));
        } else if (clickFlag == 5) {
            img_dropWindow.setImageResource(R.mipmap.home_icon_window_fall_two);
            img_upWindow.setImageResource(R.mipmap.home_icon_window_lift_one);
            tv_dropWindow.setTextColor(Color.parseColor("#000000"));
            tv_upWindow.setTextColor(Color.parseColor("#D1291A"));
        } else if (clickFlag == 7) {//一键关车
            img_dropWindow.setImageResource(R.mipmap.home_icon_window_fall_two);
            img_upWindow.setImageResource(R.mipmap.home_icon_window_lift_one);
            tv_dropWindow.setTextColor(Color.parseColor("#000000"));
            tv_upWindow.setTextColor(Color.parseColor("#D1291A"));

            img_locked.setImageResource(R.mipmap.home_icon_lockup_one);
            img_unlocked.setImageResource(R.mipmap.home_icon_unlock_two);
            tv_locked.setTextColor(Color.parseColor("#D1291A"));
            tv_unlocked.setTextColor(Color.parseColor("#000000"));
        }
    }


    /**
     * 功能描述:解析胎压状态
     */
    private void judgeTirePressure(String hex) {
        // Left-pads the hex to 8 characters and maps each pair to a status text; "1" becomes
        // "00000001", so the first three entries read normal and the last a warning. Pairs other
        // than 00, 01, 10 and 11 leave their entry null.
        tireData = new String[4];
        String prefix = "";
        if (hex.length() != 8) {
            int num = 8 - hex.length();
            for (int i = 0; i < num; i++) {
                prefix += "0";
            }
        }
        for (int i = 0; i < 4; i++) {
            String value = (prefix + hex).substring(i * 2, (i + 1) * 2);
            if (value.equals("00")) {
                tireData[i] = "胎压正常";
            } else if (value.equals("01")) {
                tireData[i] = "胎压预警";
            } else if (value.equals("10")) {
                tireData[i] = "胎压报警";
            } else if (value.equals("11")) {
                tireData[i] = "传感器未工作";
            }
        }
    }

    /**
     * Converts hex to decimal text, and with isCurrent scales by 0.1 to one decimal place; "0078"
     * is 120 and gives "12.0".
     */
    private String hexToTen(String hex, boolean isCurrent) {
        DecimalFormat df = new DecimalFormat("0.0");
        BigInteger bigInteger = new BigInteger(hex, 16);
        String ten = bigInteger.toString(10);
        if (isCurrent) {
            double i = 0.1 * Integer.parseInt(ten);
            ten = df.format(i);
        }
        return ten;
    }

    private String hexToTen2(String hex) {
        BigInteger bigInteger = new BigInteger(hex, 16);
        return bigInteger.toString(10);
    }

    /**
     * Turns one hex byte into an 8-character bit string, padding on the left; "05" gives "101" and
     * then "00000101".
     */
    private String judgeTirePressure2(String hex) {
        BigInteger bigInteger = new BigInteger(hex, 16);
        String ten = bigInteger.toString(2);
        int length = ten.length();
        String code = "";
        if (length != 8) {
            int num = 8 - ten.length();
            for (int i = 0; i < num; i++) {
                code += "0";
            }
        }
        code += ten;
        return code;
    }

    /**
     * 功能描述:解析设备信息报文
     */
    private void getInstruction(String text) {
        // Fields are read at fixed hex offsets in the decrypted report, two characters per byte;
        // mileage takes four bytes, so "000186A0" is 100000 raw and 10000.0 after the 0.1 scale
        // below.
        String mileageText = hexToTen2(text.substring(84, 92));
        String oilTotalText = new BigInteger(text.substring(82, 84), 16).toString(10);
        String enduranceMileageText = hexToTen2(text.substring(92, 96));
        String maintenanceMilageText = hexToTen2(text.substring(144, 148));
        // The time bytes are year, month, day, hour, minute and second, each padded to two digits
        // by judgeTime, with "20" placed before the year.
        String yearText = "20" + judgeTime(text.substring(52, 54));
        String monthText = judgeTime(text.substring(54, 56));
        String dayText = judgeTime(text.substring(56, 58));
        String hourText = judgeTime(text.substring(58, 60));
        String minuteText = judgeTime(text.substring(60, 62));
        String secondText = judgeTime(text.substring(62, 64));
        CodeConfig.reportTimeVehicleStatus = yearText + "-" + monthText + "-" + dayText
                + " " + hourText + ":" + minuteText + ":" + secondText;
        // Coordinates are four-byte integers scaled by 0.000001, so a raw 1000000 gives "1.0".
        CodeConfig.longitude = Integer.parseInt(hexToTen2(text.substring(66, 74))) * 0.000001 + "";
        CodeConfig.latitude = Integer.parseInt(hexToTen2(text.substring(74, 82))) * 0.000001 + "";
        // Range and mileage scale by 0.1 and the remaining service distance subtracts 10239 from
        // the raw value (a raw 12239 gives 2000.0), each rounded half-up to one decimal place.
        CodeConfig.enduranceMileage = new BigDecimal(Double.parseDouble(enduranceMileageText) *
                0.1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//续航里程（Km）
        CodeConfig.maintenanceMilage = new BigDecimal(Double.parseDouble(maintenanceMilageText) -
                10239).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//保养剩余里程
        CodeConfig.driveMileage = new BigDecimal(Double.parseDouble(mileageText) *
                0.1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//行驶里程（Km）
        CodeConfig.oilMass = Integer.parseInt(oilTotalText);//油量0-100%
        // Lock, door and tyre states are kept as 8-character bit strings; the window state joins
        // two bytes into 16 characters, of which the UI reads the second byte.
        CodeConfig.doorLockStatus = judgeTirePressure2(text.substring(104, 106));//门锁状态
        CodeConfig.doorOpenStatus = judgeTirePressure2(text.substring(106, 108));//车门开关状态
        CodeConfig.tirePressStatus = judgeTirePressure2(text.substring(102, 104));//胎压系统状态

        CodeConfig.windowStatus = judgeTirePressure2(text.substring(108, 110)) + judgeTirePressure2(text.substring(110, 112));//车窗开关状态
        // Tyre temperatures subtract 50 from the raw byte, so 0x5A (90) gives 40.
        CodeConfig.leftFrontTireTemperature = Integer.parseInt(hexToTen2(text.substring(136, 138))) - 50;//胎温：左前轮
        CodeConfig.rightFrontTireTemperature = Integer.parseInt(hexToTen2(text.substring(138, 140))) - 50;//胎温：右前轮
        CodeConfig.leftBackTireTemperature = Integer.parseInt(hexToTen2(text.substring(140, 142))) - 50;//胎温：左后轮
        CodeConfig.rightBackTireTemperature = Integer.parseInt(hexToTen2(text.substring(142, 144))) - 50;//胎温：右后轮

        // Tyre pressures convert the raw byte through CalcUtil.calcPressUpload after rounding to
        // three places.
        CodeConfig.leftFrontTirePressure = CalcUtil.calcPressUpload(new BigDecimal(Double.parseDouble
                (hexToTen(text.substring(124, 126), false))).setScale(3, BigDecimal.ROUND_HALF_UP)
                .doubleValue());//胎压：左前轮 KPA
        CodeConfig.rightFrontTirePressure = CalcUtil.calcPressUpload(new BigDecimal(Double.parseDouble
                (hexToTen(text.substring(126, 128), false))).setScale(3, BigDecimal.ROUND_HALF_UP)
                .doubleValue());//胎压：右前轮 KPA
        CodeConfig.leftBackTirePressure = CalcUtil.calcPressUpload(new BigDecimal(Double.parseDouble
                (hexToTen(text.substring(128, 130), false))).setScale(3, BigDecimal.ROUND_HALF_UP)
                .doubleValue());//胎压：左后轮 KPA
        CodeConfig.rightBackTirePressure = CalcUtil.calcPressUpload(new BigDecimal(Double.parseDouble
                (hexToTen(text.substring(130, 132), false))).setScale(3, BigDecimal.ROUND_HALF_UP)
                .doubleValue());//胎压：右后轮 KPA

        CodeConfig.electricBrakeStatus = Integer.parseInt(hexToTen2(text.substring(132, 134)));//电子驻车状态
        CodeConfig.gear = Integer.parseInt(hexToTen2(text.substring(134, 136)));//档位
        // Voltage is two bytes scaled by 0.1, so "008C" gives 14.0.
        CodeConfig.voltage = new BigDecimal(Double.parseDouble(hexToTen(text.substring(96, 100),
                true))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//电池电压
        CodeConfig.workStatus = Integer.parseInt(hexToTen2(text.substring(112, 114)));//工作状态
        // Temperatures are halved and reduced by 50, so 0x8C (140) gives 20.0.
        CodeConfig.outsideTemperature = new BigDecimal(Double.parseDouble(hexToTen2(text.substring(114,
                116))) * 0.5 - 50).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//车外温度

        CodeConfig.insideTemperature = new BigDecimal(Double.parseDouble(hexToTen2(text.substring(116,
                118))) * 0.5 - 50).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//车内温度

        CodeConfig.workModel = Integer.parseInt(hexToTen2(text.substring(118, 120)));//工作模式
        CodeConfig.engineStatus = Integer.parseInt(hexToTen2(text.substring(100, 102)));//发动机状态
        // A running engine stops the signal-module timer.
        if (CodeConfig.engineStatus == 1) {
            if (timer != null) {
                timer.cancel();//终止此计时器，丢弃所有当前已安排的任务。
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();//取消此计时器任务。
                timerTask = null;
            }
        }


        CodeConfig.sunroofStatus = Integer.parseInt(hexToTen2(text.substring(148, 150)));//天窗状态
        CodeConfig.sunshadeStatus = Integer.parseInt(hexToTen2(text.substring(150, 152)));//遮阳帘状态
        // The light byte exists only in a 158-character (79-byte) report; shorter reports keep the
        // previous value.
        if (text.length() == 158) {
            CodeConfig.lightStatus = Integer.parseInt(hexToTen2(text.substring(156, 158)));//车灯状态扩展域预留
        }
        // For the listed model name the engine state is forced to 2 after the timer check above,
        // which affects the later zone and close checks.
        if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName())) {
            if (UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型")) {
                CodeConfig.engineStatus = 2;
            }
        }
        // Only CodeConfig.description is set here, choosing between the shake-close hint and the
        // return-and-close hint by the same conditions as the zone 03 branch.
        if (CodeConfig.engineStatus != 1 &&
                CodeConfig.doorOpenStatus.equals("00000000") &&
                (!CodeConfig.windowStatus.equals("0000000000000000") ||
                        !CodeConfig.doorLockStatus.substring(4, 8).equals("0000") ||
                        CodeConfig.sunroofStatus != 1)) {
            CodeConfig.description = "门锁、车窗或天窗未关闭，摇一摇关闭";
            if (CodeConfig.isShowView) {

            }

        } else if (CodeConfig.engineStatus != 1 &&
                !CodeConfig.doorOpenStatus.equals("00000000")) {
            CodeConfig.description = "车门或者尾门未关，请返回车前关闭";
            if (CodeConfig.isShowView) {

            }
        }
        // Repaints first, then tells local listeners and global receivers that fresh status and
        // car data are in.
        getInstruction();
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.car.ble.refresh.success"));
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.ble.check.car.data.success"));
        getActivity().sendBroadcast(new Intent("action.car.ble.refresh.success"));
    }

    private void getInstruction() {

        // These four mileage values are not shown; the label keeps its previous text.
        if (CodeConfig.driveMileage != -0.1 && CodeConfig.driveMileage != -0.2 &&
                CodeConfig.driveMileage != 4.294967294E8 && CodeConfig.driveMileage != 4.294967295E8) {
            tv_mile.setText(((int) CodeConfig.driveMileage) + "");
        }

        // Fuel readings of 254 and 255 are not shown.
        if (CodeConfig.oilMass != 254 && CodeConfig.oilMass != 255) {
            tv_oil.setText(CodeConfig.oilMass + "");
        }

        // Cuts the first five and last three characters, so a "yyyy-MM-dd HH:mm:ss" time shows as
        // "MM-dd HH:mm".
        if (!TextUtils.isEmpty(CodeConfig.reportTimeVehicleStatus)) {
            int length = CodeConfig.reportTimeVehicleStatus.length();

            tv_newTime.setText("最近更新时间：" + CodeConfig.reportTimeVehicleStatus
                    .substring(5, length - 3));
        }

        // Locked when the low four bits of the lock byte are zero; "00000001" shows unlocked.
        // OpUtils.isValidSate decides whether the string is usable at all.
        if (OpUtils.isValidSate(CodeConfig.doorLockStatus)) {
            if (CodeConfig.doorLockStatus.substring(4, 8).equals("0000")) {
                img_locked.setImageResource(R.mipmap.home_icon_lockup_one);
                img_unlocked.setImageResource(R.mipmap.home_icon_unlock_two);
                tv_locked.setTextColor(Color.parseColor("#D1291A"));
                tv_unlocked.setTextColor(Color.parseColor("#000000"));
            } else {
                img_locked.setImageResource(R.mipmap.icon_home_lockup_0);
                img_unlocked.setImageResource(R.mipmap.home_icon_unlock_one);
                tv_locked.setTextColor(Color.parseColor("#000000"));
                tv_unlocked.setTextColor(Color.parseColor("#D1291A"));

            }
        }

        if (OpUtils.isValidSate(CodeConfig.doorOpenStatus)) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName())) {
                if (!UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型") &&
                        !UserManager.getInstance().getVehicleModelName().equals("BJ30-自动豪华型")) {

                    // The fourth character of the door bit string (value 0x10) is the tailgate;
                    // "00010000" shows it open and sets tailGateTag to 1 for the next button
                    // press.
                    if (CodeConfig.doorOpenStatus.substring(3, 4).equals("0")) {//尾门已关
                        img_tailGate.setImageResource(R.mipmap.home_icon_trunk_off);
                        tv_tailGate.setTextColor(Color.parseColor("#000000"));
                        tv_tailGate.setText("尾门已关");
                        tailGateTag = 0;
                    } else {//尾门已开
                        img_tailGate.setImageResource(R.mipmap.home_icon_trunk_on);
                        tv_tailGate.setTextColor(Color.parseColor("#D1291A"));
                        tv_tailGate.setText("尾门已开");
                        tailGateTag = 1;
                    }
                }
            }
        }

        // Uses the second window byte only; all zeros means closed.
        if (OpUtils.isValidSate(CodeConfig.windowStatus.substring(8, 16))) {
            if (CodeConfig.windowStatus.substring(8, 16).equals("00000000")) {//车窗关闭
                img_dropWindow.setImageResource(R.mipmap.home_icon_window_fall_two);
                img_upWindow.setImageResource(R.mipmap.home_icon_window_lift_one);
                tv_dropWindow.setTextColor(Color.parseColor("#000000"));
                tv_upWindow.setTextColor(Color.parseColor("#D1291A"));
            } else {
                img_dropWindow.setImageResource(R.mipmap.home_icon_window_fall_one);
                img_upWindow.setImageResource(R.mipmap.home_icon_window_lift_two);
                tv_dropWindow.setTextColor(Color.parseColor("#D1291A"));
                tv_upWindow.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Converts one hex byte to decimal and pads to two digits; "05" gives "05" and "1E" gives
     * "30".
     */
    private String judgeTime(String hex) {
        BigInteger bigInteger = new BigInteger(hex, 16);
        String ten = bigInteger.toString(10);
        int length = ten.length();
        String code = "";
        if (length != 2) {
            int num = 2 - ten.length();
            for (int i = 0; i < num; i++) {
                code += "0";
            }
        }
        code += ten;
        return code;
    }

    public void showNumKey() {
        // Returns while the bottom PIN dialog is showing, so a second one is not stacked.
        if (baseNiceDialog != null && baseNiceDialog.getDialog() != null && baseNiceDialog.getDialog().isShowing()) {
            return;
        }
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin, getChildFragmentManager(), new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                // The dialog is remembered so switchAuthentication and the buttons inside can
                // close it.
                baseNiceDialog = dialog;
                holder.getView(R.id.dialog_input_dismiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseNiceDialog.dismiss();
                    }
                });
                mSecuriEt = holder.getView(R.id.dialog_pin_et);
                mSecuriEt.setSecurityEditCompileListener(new SecurityEditCompileListener() {
                    @Override
                    public void onNumCompleted(String num) {
                        baseNiceDialog.dismiss();
                        // Entries that are not exactly four characters are dropped; otherwise the
                        // entry is the BLE operation code when isUserCert is set and the
                        // remote-control pin when it is not.
                        if (num.length() == 4) {
                            if (isUserCert) {
                                code = CommonUseUtil.convertStringToHex(num) + "00";
                                isBleOrNetwork = false;
                                rsaLen = 128;
                                handler.sendEmptyMessage(13);
                            } else {
                                pin = num;
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                });
                TextView tv = holder.getView(R.id.tv_name);
                // The title changes only for a pending operation-code check.
                if (isUserCert) {
                    tv.setText("请输入操作码以允许启动发动机");
                }
                ((TextView) holder.getView(R.id.bt_forgetPasd))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                getActivity().startActivity(new Intent(getActivity(), ResetPinActivity.class));
                            }
                        });
                ((TextView) holder.getView(R.id.bt_controlWay))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();

                                if (TextUtils.isEmpty(UserManager.getInstance().getGesturePinPsd())) {
                                    controlChooseDialog = new ControlChooseDialog(getActivity(),
                                            "操作码控制", "", "与手机指纹解锁方式一致", isBiometricPromptEnable,
                                            true, controlListener);
                                } else {
                                    controlChooseDialog = new ControlChooseDialog(getActivity(),
                                            "操作码控制", "手势控制", "与手机指纹解锁方式一致", isBiometricPromptEnable,
                                            true, controlListener);
                                }
                                controlChooseDialog.show();
                            }
                        });

                // The custom keyboard feeds digits and deletes into the secure field, whose
                // completion listener does the sending.
                NumberKeyboardView keyboard = holder.getView(R.id.view_keyboard);
                keyboard.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                    @Override
                    public void onNumberReturn(String number) {
                        mSecuriEt.setAddPassWord("" + number);
                    }

                    @Override
                    public void onNumberDelete() {
                        mSecuriEt.deleteLastPassword();
                    }
                });
            }
        });
    }

    private BaseNiceDialog baseNiceDialog;
    private SecurityPasswordEditText mSecuriEt;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes vehicle status at once on every resume.
        findMyCarData(true);
        if (!UserManager.getInstance().getKeepBlePin()) {
            // Shows a fingerprint prompt deferred by switchAuthentication while the app was in the
            // background; the flag is cleared first so it shows once.
            if (CodeConfig.isBleIdentificationShowDailog) {
                CodeConfig.isBleIdentificationShowDailog = false;
                if (UserManager.getInstance().getControlWay().equals("3") &&
                        CodeConfig.isBiometricPromptShow) {//指纹密码
                    PinErrorNum = 0;
                    FingerprintErrorNum = 0;
                    getBiometric();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location, all three timers and every pending Handler message before removing the
        // broadcast and background/foreground registrations.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (timerTask2 != null) {
            timerTask2.cancel();
            timerTask2 = null;
        }
        if (timer3 != null) {
            timer3.cancel();
            timer3 = null;
        }
        if (timerTask3 != null) {
            timerTask3.cancel();
            timerTask3 = null;
        }
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocalReceiver);
        BqchBleApplication.getInstance().unRegisterBackForeground(mBackForegroundImp);
    }

    public void findMyCarData(boolean delayed) {
        // Does nothing before the Handler exists or after the fragment is detached.
        if (handler == null || isDetached()) {
            return;
        }
        handler.removeMessages(11);
        // true fetches now and false waits 60 s; message 11 fetches and, while no BLE link is up,
        // calls back here with false, which keeps a one-minute poll running.
        handler.sendEmptyMessageDelayed(11, delayed ? 0 : 60 * 1000);
    }

    private void getMyCarInfo() {
        if (findMyCarDataImp == null) {
            return;
        }
        // Server status is requested only with a bound VIN, a key-valid value other than 1 and
        // BluetoothUtil.bluetoothKeyTimeIsUse(true) returning true.
        if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleVin()) &&
                UserManager.getInstance().getBleKeyValid() != 1) {
            if (findMyCarDataImp != null) {
                if (BluetoothUtil.bluetoothKeyTimeIsUse(true))
                    findMyCarDataImp.requestParams(UserManager.getInstance().getVehicleVin(), "2", false);
            }
        }
    }

    @Override
    public void findMyCarDataSucceese(MyCarDataBean baseBean, BaseResponse baseResponse) {
        // The response can arrive after the view is gone; a null label means nothing is painted.
        if (tv_newTime == null) {
            return;
        }
        if (baseBean != null) {
            if (baseBean.respCode == CodeConfig.SUCCESE) {
                if (baseBean.data.locationInfo != null) {
                    CodeConfig.latitude = baseBean.data.locationInfo.latitude;
                    CodeConfig.longitude = baseBean.data.locationInfo.longitude;
                }
                if (baseBean.data.vehicleStatus != null) {
                    if (!TextUtils.isEmpty(baseBean.data.reportTimeVehicleStatus)) {
                        // If the locally held report is newer than the server's, the rest of this
                        // response is ignored; a time that fails to parse skips the check.
                        try {
                            //本地车况比服务器车况更新时不刷新
                            if (!TextUtils.isEmpty(CodeConfig.reportTimeVehicleStatus) &&
                                    format.parse(CodeConfig.reportTimeVehicleStatus).getTime() >
                                            format.parse(baseBean.data.reportTimeVehicleStatus).getTime()) {
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        CodeConfig.reportTimeVehicleStatus = baseBean.data.reportTimeVehicleStatus;
                        int length = baseBean.data.reportTimeVehicleStatus.length();
                        tv_newTime.setText("最近更新时间：" + baseBean.data.reportTimeVehicleStatus
                                .substring(5, length - 3));
                    }
                    TspIsOnlineFlag++;
                    // The condition holds whenever the server reports isOnline 0, which resets the
                    // counter and stops timer2.
                    if ((baseBean.data.vehicleStatus.isOnline != 1 || TspIsOnlineFlag != 1 || CodeConfig.isConnectBle)
                            && baseBean.data.vehicleStatus.isOnline == 0) {
                        TspIsOnlineFlag = 0;
                        if (timer2 != null) {
                            timer2.cancel();
                            timer2 = null;
                        }
                        if (timerTask2 != null) {
                            timerTask2.cancel();
                            timerTask2 = null;
                        }
                    }
                    // Uses the same mileage, fuel, lock, window and tailgate rules as
                    // getInstruction(), but reads the values from the response.
                    CodeConfig.driveMileage = baseBean.data.vehicleStatus.driveMileage;
                    if (CodeConfig.driveMileage != -0.1 && CodeConfig.driveMileage != -0.2 &&
                            CodeConfig.driveMileage != 4.294967294E8 && CodeConfig.driveMileage != 4.294967295E8) {
                        tv_mile.setText(((int) baseBean.data.vehicleStatus.driveMileage) + "");
                    }
                    if (baseBean.data.vehicleStatus.oilMass != 254 && baseBean.data.vehicleStatus.oilMass != 255) {
                        tv_oil.setText(baseBean.data.vehicleStatus.oilMass + "");
                    }
                    if (OpUtils.isValidSate(baseBean.data.vehicleStatus.doorLockStatus)) {
                        if (baseBean.data.vehicleStatus.doorLockStatus.substring(4, 8).equals("0000")) {
                            img_locked.setImageResource(R.mipmap.home_icon_lockup_one);
                            img_unlocked.setImageResource(R.mipmap.home_icon_unlock_two);
                            tv_locked.setTextColor(Color.parseColor("#D1291A"));
                            tv_unlocked.setTextColor(Color.parseColor("#000000"));
                        } else {
                            img_locked.setImageResource(R.mipmap.icon_home_lockup_0);
                            img_unlocked.setImageResource(R.mipmap.home_icon_unlock_one);
                            tv_locked.setTextColor(Color.parseColor("#000000"));
                            tv_unlocked.setTextColor(Color.parseColor("#D1291A"));
                        }
                    }
                    if (OpUtils.isValidSate(baseBean.data.vehicleStatus.windowStatus.substring(8, 16))) {
                        if (baseBean.data.vehicleStatus.windowStatus.substring(8, 16).equals("00000000")) {//车窗关闭
                            img_dropWindow.setImageResource(R.mipmap.home_icon_window_fall_two);
                            img_upWindow.setImageResource(R.mipmap.home_icon_window_lift_one);
                            tv_dropWindow.setTextColor(Color.parseColor("#000000"));
                            tv_upWindow.setTextColor(Color.parseColor("#D1291A"));
                        } else {
                            img_dropWindow.setImageResource(R.mipmap.home_icon_window_fall_one);
                            img_upWindow.setImageResource(R.mipmap.home_icon_window_lift_two);
                            tv_dropWindow.setTextColor(Color.parseColor("#D1291A"));
                            tv_upWindow.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                    if (OpUtils.isValidSate(baseBean.data.vehicleStatus.doorLockStatus)
                            && baseBean.data.vehicleStatus.doorLockStatus.substring(4, 8).equals("0000")) {
                        baseBean.data.vehicleStatus.windowStatus.equals("0000000000000000");
                    }
                    if (OpUtils.isValidSate(baseBean.data.vehicleStatus.doorOpenStatus)) {
                        if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName())) {
                            if (!UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型") &&
                                    !UserManager.getInstance().getVehicleModelName().equals("BJ30-自动豪华型")) {
                                if (baseBean.data.vehicleStatus.doorOpenStatus.substring(3, 4).equals("0")) {//尾门已关
                                    img_tailGate.setImageResource(R.mipmap.home_icon_trunk_off);
                                    tv_tailGate.setTextColor(Color.parseColor("#000000"));
                                    tv_tailGate.setText("尾门已关");
                                    tailGateTag = 0;
                                } else {//尾门已开
                                    img_tailGate.setImageResource(R.mipmap.home_icon_trunk_on);
                                    tv_tailGate.setTextColor(Color.parseColor("#D1291A"));
                                    tv_tailGate.setText("尾门已开");
                                    tailGateTag = 1;
                                }
                            }
                        }
                    }
                    // Copies the server status into CodeConfig so other screens and the zone and
                    // close checks see it; air-conditioning values are copied only when present.
                    CodeConfig.leftFrontTireTemperature = baseBean.data.vehicleStatus.leftFrontTireTemperature;
                    CodeConfig.rightFrontTireTemperature = baseBean.data.vehicleStatus.rightFrontTireTemperature;
                    CodeConfig.leftBackTireTemperature = baseBean.data.vehicleStatus.leftBackTireTemperature;
                    CodeConfig.rightBackTireTemperature = baseBean.data.vehicleStatus.rightBackTireTemperature;
                    CodeConfig.leftFrontTirePressure = baseBean.data.vehicleStatus.leftFrontTirePressure;
                    CodeConfig.rightFrontTirePressure = baseBean.data.vehicleStatus.rightFrontTirePressure;
                    CodeConfig.leftBackTirePressure = baseBean.data.vehicleStatus.leftBackTirePressure;
                    CodeConfig.rightBackTirePressure = baseBean.data.vehicleStatus.rightBackTirePressure;
                    CodeConfig.enduranceMileage = baseBean.data.vehicleStatus.enduranceMileage;
                    CodeConfig.maintenanceMilage = baseBean.data.vehicleStatus.maintenanceMilage;
                    CodeConfig.oilMass = baseBean.data.vehicleStatus.oilMass;
                    CodeConfig.tirePressStatus = baseBean.data.vehicleStatus.tirePressStatus;
                    CodeConfig.electricBrakeStatus = baseBean.data.vehicleStatus.electricBrakeStatus;
                    CodeConfig.voltage = baseBean.data.vehicleStatus.voltage;
                    CodeConfig.gear = baseBean.data.vehicleStatus.gear;
                    CodeConfig.lightStatus = baseBean.data.vehicleStatus.lightStatus;
                    CodeConfig.doorLockStatus = baseBean.data.vehicleStatus.doorLockStatus;
                    CodeConfig.doorOpenStatus = baseBean.data.vehicleStatus.doorOpenStatus;
                    CodeConfig.windowStatus = baseBean.data.vehicleStatus.windowStatus;
                    CodeConfig.sunroofStatus = baseBean.data.vehicleStatus.sunroofStatus;
                    CodeConfig.engineStatus = baseBean.data.vehicleStatus.engineStatus;
                    CodeConfig.sunshadeStatus = baseBean.data.vehicleStatus.sunshadeStatus;
                    if (baseBean.data != null && baseBean.data.airCondition != null
                            && baseBean.data.airCondition.airConditionInfo != null) {
                        CodeConfig.workStatus = baseBean.data.airCondition.airConditionInfo.workStatus;
                        CodeConfig.workModel = baseBean.data.airCondition.airConditionInfo.workModel;
                        CodeConfig.insideTemperature = baseBean.data.airCondition.airConditionInfo.insideTemperature;
                        CodeConfig.outsideTemperature = baseBean.data.airCondition.airConditionInfo.outsideTemperature;
                    }
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.car.ble.refresh.success"));
                }
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.ble.check.car.data.success"));
            } else if (baseBean.respCode == 20001 && !BluetoothUtil.deviceIsConnect()) {
                showDefaultUI();
            }
        }
    }

    @Override
    public void getInstructionPerformStatusSuccess(PerformStatusBean baseBean, BaseResponse baseResponse) {
        if (baseBean != null && baseBean.respCode == CodeConfig.SUCCESE) {
            // Poll result 0 ends the command successfully and schedules a status refresh in 3.5 s;
            // 1 means still running; 2 ends it with the server note.
            if (baseBean.data.performStatus == 0) {
                if (clickFlag == 7) {
                    vibrator.vibrate(200);
                }
                remoteCarSuccess();
                ToastUtils.show("执行成功");
                customProgressDialog.cancel();
                changeImageView();
                handler.removeMessages(9);
                CodeConfig.isShake = false;
            } else if (baseBean.data.performStatus == 1) {
                // While running, it polls again after one second until message 20 sets isTimeOut.
                if (!isTimeOut) {
                    handler.sendEmptyMessageDelayed(7, 1000);
                } else {
                    if (customProgressDialog != null) {
                        customProgressDialog.cancel();
                    }
                }
            } else if (baseBean.data.performStatus == 2) {
                CodeConfig.isShake = false;
                ToastUtils.show(baseBean.data.getNote());
                handler.removeMessages(9);
                handler.removeMessages(20);
                getMyCarInfo();
                customProgressDialog.cancel();
            }
        } else {
            ToastUtils.show("操作失败");
            handler.removeMessages(9);
            handler.removeMessages(20);
            getMyCarInfo();
            customProgressDialog.cancel();
        }
    }

    @Override
    public void remoteControlSuccess(RemoteControlBean baseBean, BaseResponse baseResponse) {
        if (baseBean != null) {
            if (baseBean.respCode == CodeConfig.SUCCESE) {
                // An accepted command resets the PIN error count, arms timeout 20 (33 s for 1015,
                // otherwise CodeConfig.NET_CONTROL_OUT_TIME) and starts polling with the returned
                // srid.
                CodeConfig.PinErrorNum = 0;
                srid = baseBean.data.srid;
                handler.sendEmptyMessageDelayed(20, TextUtils.equals(mesIds, "1015") ? 33 * 1000 : CodeConfig.NET_CONTROL_OUT_TIME);
                isTimeOut = false;
                performStatusImp.requestParams(srid);
            } else {
                handler.removeMessages(20);
                if (clickFlag == 7) {
                    long[] pattern = {200, 300, 200, 300, 200, 300};
                    vibrator.vibrate(pattern, -1);
                }
                customProgressDialog.cancel();
                CodeConfig.isShake = false;
                getMyCarInfo();
                // 11005 is a wrong PIN and goes through the shared error counter, which may end
                // handling itself; any other failure resets that counter before its own message.
                if (baseBean.respCode == 11005) {
                    if (OpUtils.pinErrorNum(getActivity(), true)) {
                        return;
                    }
                    ToastUtils.show("操作码错误");
                } else {
                    CodeConfig.PinErrorNum = 0;
                    if (baseBean.respCode == 11043) {
                        CheckPinErrorNumForAct();
                    } else if (baseBean.respCode == CodeConfig.SERVICE_ERROR) {

                    } else if (baseBean.respCode == 20005) {//车辆未绑定
                        ToastUtils.show("车辆未绑定");
                    } else if (baseBean.respCode == 20109 || baseBean.respCode == 2000 || baseBean.respCode == 3001) {//车辆不在线
                        ToastUtils.show("车辆不在线");
                    } else if (baseBean.respCode == 20001) {//车辆不存在
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.out.user.time"));
                        ToastUtils.show("车辆不存在");
                    } else {
                        ToastUtils.show("操作失败");
                    }
                }
            }
        }
    }

    @Override
    public void remoteControlError(BaseResponse baseResponse, Exception e) {
        // A network error ends the attempt: CodeConfig.isShake is cleared and the dialog closed.
        CodeConfig.isShake = false;
        if (customProgressDialog.isShowing()) {
            customProgressDialog.cancel();
        }
    }

    @Override
    public void destroyBluetoothKeyDataCompleteSuccese(BaseBean baseBean, BaseResponse baseResponse) {
        if (baseBean != null) {
            if (baseBean.respCode == CodeConfig.SUCCESE) {
                // Once the server confirms, the stored vehicle key, virtual key and pairing code
                // are cleared and the BLE link is dropped.
                UserManager.getInstance().saveTboxRsaPublicKey("");//TboxrsaPublicKey;
                UserManager.getInstance().saveBtVirtualKey("");//bluetoothKey;
                UserManager.getInstance().saveBtPairingCode("");//savePinCode
                if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse)) {
                    LogUtil.e("TAG", "触发蓝牙断开14");
                    LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
                }
            }
        }
    }

    @Override
    public void reportSecurityEventSuccese(BaseBean baseBean, BaseResponse baseResponse) {

    }

    @Override
    public void reportVehicleStatusDataSuccese(BaseBean baseBean, BaseResponse baseResponse) {
        if (baseBean != null) {
            if (baseBean.respCode == CodeConfig.SUCCESE) {

            }
        }
    }

    public void remoteCarSuccess() {
        // Replaces any pending poll and timeout with one status refresh 3.5 s later.
        handler.removeMessages(11);
        handler.removeMessages(20);
        handler.sendEmptyMessageDelayed(11, 3500);
    }


    @Override
    public void onLocationChanged(AMapLocation mapLocation) {
        LogUtil.d("FindVehicle== 定位" + mapLocation.getErrorCode());
        if (mapLocation.getErrorCode() == 0) {
            // Stops after the first successful fix; failures are only logged and updates continue.
            mLocationClient.stopLocation();
            //可在其中解析amapLocation获取相应内容。
            city = mapLocation.getCity().replace("市", "");
            UserManager.getInstance().saveCity(city);
            searchWeather(city);
        } else {
            LogUtil.d("定位失败");
        }
    }

    /**
     * 功能描述:查询实时天气
     */
    private void searchWeather(String city) {
        // Query type 1 asks for live weather, which arrives in onWeatherLiveSearched.
        mquery = new WeatherSearchQuery(city, 1);
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Code 1000 with a live result updates the label and stamps CodeConfig.weatherTime, which
        // the status broadcast uses to refresh after three hours.
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                CodeConfig.weatherTime = System.currentTimeMillis();
                weatherlive = weatherLiveResult.getLiveResult();
                tv_weather.setText(weatherlive.getWeather() + weatherlive.getTemperature() + "℃ " + weatherlive.getWindDirection() + "风");
            } else {

            }
        } else {

        }
    }


    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {

    }

    @Override
    public void onComplete(boolean success) {
        // A matched gesture resets both failure counters; during a pending check the stored PIN is
        // sent as the operation code, otherwise message 0 sends the remote command.
        if (success) {
            pinGestureDialog.dismiss();
            if (isUserCert) {
                code = CommonUseUtil.convertStringToHex(UserManager.getInstance().getPin()) + "00";
                isBleOrNetwork = false;
                rsaLen = 128;
                handler.sendEmptyMessage(13);
                GesturesErrorNum = 0;
                CodeConfig.GestureNum = 0;
                return;
            } else {
                handler.sendEmptyMessage(0);
            }
            GesturesErrorNum = 0;
            CodeConfig.GestureNum = 0;
        } else {
            // Local and global counts both rise; the third local failure switches to the bottom
            // keypad, and CodeConfig.GestureNum at 3 or more keeps later attempts on the keypad
            // until a success or "action.pin.change" resets it.
            GesturesErrorNum++;
            CodeConfig.GestureNum++;
            if (GesturesErrorNum == 3) {
                pinGestureDialog.dismiss();
                ToastUtils.show("手势密码输入错误次数太多，请使用密码输入");
                showNumKey();
            } else {
                ToastUtils.show("手势解锁失败");
            }
        }
    }


    @Override
    public void onSelectedPoints(List<Integer> list) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change while attached triggers an immediate status refresh.
        if (isAdded() && !isDetached()) {
            findMyCarData(true);
        }
        // When hidden with the progress dialog not showing and a BLE session authenticated, mesIds
        // is cleared.
        if (!isVisibleToUser) {
            if (customProgressDialog != null && !customProgressDialog.isShowing()) {
                if (CodeConfig.isAuthentication) {
                    mesIds = "";
                }
            }
        }

    }


    /**
     * 功能描述: 蓝牙控车失败后，切换为远程控车
     */
    private void bleSwitchToRemoto() {
        pin = UserManager.getInstance().getPin();
        vin = UserManager.getInstance().getVehicleVin();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mManager = BiometricPromptManager.from(AcUtils.getTopActivity());
            //判断设备是否支持指纹识别
            isBiometricPromptEnable = mManager.isBiometricPromptEnable();
        }
        // Called through message 8 after a BLE command fails; a restricted vehicle ends here with
        // a weak-signal message.
        if (UserManager.getInstance().getRestriction() == 1) {//无法操作
            ToastUtils.show("当前蓝牙信号较弱，请靠近车辆重试");
            customProgressDialog.cancel();
            CodeConfig.isShake = false;
            return;
        }
        isBleOrNetwork = false;
        // With a kept PIN the dialog stays up and message 0 sends at once; otherwise the dialog
        // closes and the prompt for the chosen way opens.
        if (UserManager.getInstance().getKeepPin()) {//使用操作码
            if (!customProgressDialog.isShowing()) {
                customProgressDialog.show();
            }
            handler.sendEmptyMessage(0);
        } else {
            customProgressDialog.cancel();
            if (!UserManager.getInstance().getControlWay().equals("1")
                    && CodeConfig.GestureNum < 3) {
                if (UserManager.getInstance().getControlWay().equals("2")) {//手势密码
                    if (pinGestureDialog != null) {
                        if (!pinGestureDialog.isShowing()) {
                            pinGestureDialog = new PinGestureDialog(isUserCert2,
                                    getActivity(), this, listener);
                            pinGestureDialog.show();
                        }
                    } else {
                        pinGestureDialog = new PinGestureDialog(isUserCert2,
                                getActivity(), this, listener);
                        pinGestureDialog.show();
                    }
                    isUserCert2 = false;
                    PinErrorNum = 0;
                    GesturesErrorNum = 0;
                    CodeConfig.isShake = false;
                } else if (UserManager.getInstance().getControlWay().equals("3") &&
                        CodeConfig.isBiometricPromptShow) {//指纹密码
                    PinErrorNum = 0;
                    FingerprintErrorNum = 0;
                    getBiometric();
                }
            } else {
                if (showNumKeyDialog == null || !showNumKeyDialog.isShowing()) {
                    showNumKeyDialog = new ShowNumKeyDialog(AcUtils.getTopActivity(), securityEditCompileListener, isUserCert2, true);
                    showNumKeyDialog.show();
                }
                isUserCert2 = false;
                CodeConfig.isShake = false;
            }
        }
    }

    /**
     * 功能描述:监听service传递过来的广播
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    // Data is parsed unless CodeConfig.isChangeBle is set, except during the 1001
                    // and 1002 reports, which are parsed regardless; encryptAndSend clears the
                    // flag.
                    if (!CodeConfig.isChangeBle ||
                            ("1001".equals(mesIds) || "1002".equals(mesIds))) {
                        displayRxData(intent);
                    }
                    LogUtil.e(TAG, "接收到从机数据--->mesId = " + mesIds + ",isChangeBle=" + CodeConfig.isChangeBle);
                    break;
                case "action.door.locked":
                    // Shake close needs a bound vehicle, a visible shake-enabled MainFragment
                    // parent, a connected device, ShakeUtil.canShake and no running command;
                    // failing any of these clears CodeConfig.isShake.
                    if (TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                        ToastUtils.show("未绑定车辆!");
                        CodeConfig.isShake = false;
                        return;
                    }
                    if (!(getParentFragment() instanceof MainFragment) ||
                            !((MainFragment) getParentFragment()).isShowShake()) {
                        CodeConfig.isShake = false;
                        return;
                    }
                    if (!BluetoothUtil.deviceIsConnect() || !ShakeUtil.canShake() ||
                            (customProgressDialog != null && customProgressDialog.isShowing())) {
                        CodeConfig.isShake = false;
                        return;
                    }
                    try {
                        vibrator.vibrate(200);
                    } catch (Throwable th) {

                    }
                    // Sets up a lock command (1011) with body byte 03, switchControl 3 and
                    // clickFlag 7, which changeImageView and the result vibration handle.
                    code = "03" + "0001" + CommonUseUtil.convertUserStringToHex() +
                            "00" + CommonUseUtil.convertPinStringToHex() + "00";
                    mesIds = "1011";
                    rsaLen = 128;
                    instruction = "door-control";
                    switchControl = 3;
                    clickFlag = 7;
                    // With the sunroof state at 1 and all 16 window bits zero, it sends at once;
                    // otherwise it asks for confirmation first.
                    if (CodeConfig.sunroofStatus == 1 && CodeConfig.windowStatus.equals("0000000000000000")) {
                        getContext().sendBroadcast(new Intent("action.door.unlocked").putExtra("isOpen", 2));
                        initCustomDialog();
                        if (!customProgressDialog.isShowing()) {
                            customProgressDialog.show();
                        }
                        LogUtil.e("摇手机落锁 413");
                        performVehicleControl();
                    } else {
                        changeVehicleDialog = new ChangeVehicleDialog(
                                getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_affirm:
                                        if (changeVehicleDialog != null) {
                                            changeVehicleDialog.dismiss();
                                        }
                                        initCustomDialog();
                                        if (!customProgressDialog.isShowing()) {
                                            customProgressDialog.show();
                                        }
                                        getContext().sendBroadcast(new Intent("action.door.unlocked").putExtra("isOpen", 2));
                                        customProgressDialog.show();
                                        performVehicleControl2();
                                        break;
                                    case R.id.tv_cancel:
                                        if (changeVehicleDialog != null) {
                                            changeVehicleDialog.dismiss();
                                        }
                                        CodeConfig.isShake = false;
                                        break;
                                }
                            }
                        }, "温馨提示", "继续", "为了安全，请确保车窗或天窗未被人、宠物或物品阻挡", "取消");
                        changeVehicleDialog.show();
                        if (customProgressDialog != null && customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }
                    }
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    // Stores the negated reading and checks it against the stored history in
                    // message 18.
                    rssi = -intent.getIntExtra(".LeProxy.EXTRA_RSSI", 0);
                    handler.sendEmptyMessage(18);
                    break;
                case "action.two.notification":
                    //两个通知
                    getInstruction();
                    break;
                case ".LeProxy.ACTION_MTU_CHANGED":
                    final int status = intent.getIntExtra(".LeProxy.EXTRA_STATUS", BluetoothGatt.GATT_FAILURE);
                    // Every MTU change resets the TID counter; only the first successful one sends
                    // the 1001 report through message 15, since CodeConfig.isOnceAuthentication is
                    // not cleared here.
                    OpUtils.resetTID();
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (CodeConfig.isOnceAuthentication) {
                        } else {
                            CodeConfig.isOnceAuthentication = true;
                            handler.sendEmptyMessageDelayed(15, 200);
                        }
                    }
                    break;
                case "action.ble.connect.success":
                    // Message 2 picks the first connected device and requests a 250-byte MTU 150
                    // ms later, which leads to the MTU broadcast above.
                    handler.sendEmptyMessageDelayed(2, 150);
                    timeNum = 0;
                    break;
                case "action.ble.Signal.STB":
                    handler.sendEmptyMessage(500);
                    break;
                case "action.ble.check.car.data":
                    // Weather is queried again when the last result is older than 3 × 60 × 60 ×
                    // 1000 = 10,800,000 ms; the status refresh runs every time.
                    if (CodeConfig.weatherTime > 0) {
                        if ((System.currentTimeMillis() - CodeConfig.weatherTime) > 3 * 60 * 60 * 1000) {
                            searchWeather(city);
                        }
                    }
                    findMyCarData(true);
                    break;
                case "action.ble.find.car"://寻车
                    // Same body as the find-car button, but sent over BLE straight away through
                    // message 13, without the checks and prompts of performVehicleControl.
                    clickFlag = 6;
                    switchControl = 1;
                    instruction = "lightAndwhistle-control";
                    code = "05" + "0502" + CommonUseUtil.convertUserStringToHex() +
                            "00" + CommonUseUtil.convertPinStringToHex() + "00";
                    mesIds = "1016";
                    isBleOrNetwork = false;
                    rsaLen = 128;
                    handler.sendEmptyMessage(13);
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    // A keypad open for a pending check is closed, since the check cannot finish
                    // without the link.
                    if (showNumKeyDialog != null && showNumKeyDialog.isUserCert) {
                        if (showNumKeyDialog.isShowing()) {
                            showNumKeyDialog.dismiss();
                        }
                    }

                    // Stops the signal and heartbeat timers and every BLE timeout, then lets
                    // message 19 store this connection's signal value before refreshing from the
                    // server.
                    if (timer != null) {
                        timer.cancel();//终止此计时器，丢弃所有当前已安排的任务。
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();//取消此计时器任务。
                        timerTask = null;
                    }
                    if (timer3 != null) {
                        timer3.cancel();
                        timer3 = null;
                    }
                    if (timerTask3 != null) {
                        timerTask3.cancel();
                        timerTask3 = null;
                    }
                    handler.removeMessages(200);
                    handler.removeMessages(17);
                    handler.removeMessages(3);
                    handler.removeMessages(12);
                    handler.sendEmptyMessage(19);
                    findMyCarData(true);
                    break;
                case "action.ble.connect.closed":
                    if (showNumKeyDialog != null && showNumKeyDialog.isUserCert) {
                        if (showNumKeyDialog.isShowing()) {
                            showNumKeyDialog.dismiss();
                        }
                    }
                    timeNum = 0;
                    if (timer != null) {
                        timer.cancel();//终止此计时器，丢弃所有当前已安排的任务。
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();//取消此计时器任务。
                        timerTask = null;
                    }
                    if (timer3 != null) {
                        timer3.cancel();
                        timer3 = null;
                    }
                    if (timerTask3 != null) {
                        timerTask3.cancel();
                        timerTask3 = null;
                    }
                    if (customProgressDialog == null) {
                        return;
                    }
                    // If a command was in progress, it is re-routed through
                    // performVehicleControl2, whose branch depends on CodeConfig.SelectedAddresse
                    // and CodeConfig.isAuthentication at that moment.
                    if (customProgressDialog != null &&
                            customProgressDialog.isShowing()) {
                        performVehicleControl2();
                        customProgressDialog.cancel();
                    } else if (customProgressDialog.isShowing()) {
                        customProgressDialog.cancel();
                    }
                    findMyCarData(true);
                    break;
                case "action.refresh.success":

                    // Re-fetches status, resets gesture failures and asks the server through
                    // destroyBluetoothKeyDataCompleteImp; its success clears the stored keys.
                    getMyCarInfo();
                    GesturesErrorNum = 0;
                    destroyBluetoothKeyDataCompleteImp.requestParam();
                    break;
                case "action.refresh.first.page":
                    // Stops this receiver from getting further broadcasts and drops the BLE link.
                    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocalReceiver);
                    LogUtil.e(TAG, "触发蓝牙断开1");
                    mLeProxy.disconnect(CodeConfig.SelectedAddresse);
                    break;
                case "action.ui.default":
                    showDefaultUI();
                    break;
                case "action.pin.change":
                    GesturesErrorNum = 0;
                    CodeConfig.GestureNum = 0;
                    break;
            }
        }
    };

    /**
     * Created without a Looper argument, so messages run on the thread that built the fragment;
     * the numbered cases are the send, retry, timeout and polling steps used throughout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Remote control needs an instruction name; without one the dialog is closed
                    // and nothing is sent.
                    if (StringUtil.isEmpty(instruction)) {
                        if (customProgressDialog != null && customProgressDialog.isShowing()) {
                            customProgressDialog.cancel();
                        }
                        return;
                    }
                    if (!NetworkUtil.isNetworkConnected(getActivity())) {
                        ToastUtils.show("网络连接失败，请检查网络");
                        if (customProgressDialog != null) {
                            customProgressDialog.cancel();
                        }
                        return;
                    }
                    if (!customProgressDialog.isShowing()) {
                        customProgressDialog.show();
                    }
                    remoteControlImp.requestParams(identifier, instruction, pin, airQuantity,
                            circulation, coolHot, hotTime, vin, runTime, switchControl, temperatureSet, false);
                    break;
                case 1:
                    LogUtil.e(TAG, "===============" + sendDataLists.size() + "------" + flag);
                    // Sends only when every packet has been built; each send arms retry message
                    // 200 for 500 ms, which the next ack cancels.
                    if (sendDataLists.size() == packNum && flag < packNum) {
                        handler.removeMessages(200);
                        send(sendDataLists.get(flag));
                        handler.sendEmptyMessageDelayed(200, 500);
                    } else if (flag >= packNum && packNum > 1) {
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                    break;
                case 2:
                    // A new connection starts with empty buffers and packet index zero; the first
                    // connected device becomes the selected address.
                    byteLists.clear();
                    byte2Lists.clear();
                    sendDataLists.clear();
                    flag = 0;
                    List<BluetoothDevice> devices = mLeProxy.getConnectedDevices();//所有已连接的设备
                    LogUtil.e(TAG, devices.size() + "设备");
                    if (devices.size() != 0 && devices != null) {
                        CodeConfig.SelectedAddresse = devices.get(0).getAddress();
                        mLeProxy.requestMtu(CodeConfig.SelectedAddresse, 250);
                        LogUtil.e("MainOneFragment", devices.get(0).getAddress() + "设备");
                    } else {
                        ToastUtils.show(getActivity(), "蓝牙设备未连接");
                    }
                    break;
                case 3:
                    byteLists.clear();
                    // A network timeout during a pending operation-code check fails the check;
                    // otherwise message 8 chooses the fallback.
                    if (isUserCert) {
                        ToastUtils.show("认证失败");
                        isUserCert = false;
                        customProgressDialog.cancel();
                    } else {
                        handler.sendEmptyMessage(8);
                    }
                    break;
                case 4:
                    decryptReply(byteLists);
                    break;
                case 5:
                    decryptReply(byte2Lists);
                    break;
                case 6:
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                        // When authenticated, a 1005 status request goes to the car with
                        // isBleOrNetwork set, so if its timeout fires, message 8 refreshes from
                        // the server instead of re-sending the control command.
                        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse) && CodeConfig.isAuthentication) {//蓝牙控车
                            isBleOrNetwork = true;
                            mesIds = "1005";
                            rsaLen = 128;
                            encryptAndSend("", mesIds, rsaLen, false);
                        } else {
                            findMyCarData(true);
                        }
                    }
                    break;
                case 7:
                    performStatusImp.requestParams(srid);
                    break;
                case 8:
                    if (!NetworkUtil.isNetworkConnected(getActivity())) {
                        ToastUtils.show("网络连接失败，请检查网络");
                        customProgressDialog.cancel();
                        CodeConfig.isShake = false;
                        return;
                    }
                    // A failed BLE command falls back to remote control; after a BLE status
                    // request it only refreshes from the server.
                    if (!isBleOrNetwork) {
                        bleSwitchToRemoto();
                    } else {
                        isBleOrNetwork = false;
                        findMyCarData(true);
                    }
                    break;
                case 9:
                case 20:
                    ToastUtils.show(getContext(), "超时未收到车辆回应");
                    byteLists.clear();
                    isTimeOut = true;
                    CodeConfig.isShake = false;
                    customProgressDialog.cancel();
                    break;
                case 10:
                    encryptAndSend("", "1005", 128, false);
                    break;
                case 11:
                    getMyCarInfo();
                    if (!CodeConfig.isConnectBle) {
                        findMyCarData(false);
                    }
                    break;
                // The certificate report got no reply in time, so the hashed report (message 15)
                // is sent again.
                case 12:
                    customProgressDialog.cancel();
                    byteLists.clear();
                    handler.sendEmptyMessage(15);
                    break;
                case 13://封包发送
                    encryptAndSend(code, mesIds, rsaLen, isBleOrNetwork);
                    break;
                case 14://证书及蓝牙钥匙上报
                    // Full report 1002: phone type then user id, certificate and virtual key as
                    // hex text, each ending in 00, in 230-byte packets.
                    String uid = CommonUseUtil.convertStringToHex(UserManager.getInstance().getUser()) + "00";
                    String operationPassword = CommonUseUtil.convertStringToHex(UserManager.getInstance().getCert()) + "00";
                    String btKey = CommonUseUtil.convertStringToHex(UserManager.getInstance().getBtVirtualKey()) + "00";
                    code = CodeConfig.phoneType + uid + operationPassword + btKey;
                    mesIds = "1002";
                    rsaLen = 230;
                    isBleOrNetwork = true;
                    encryptAndSend(code, mesIds, rsaLen, isBleOrNetwork);
                    break;
                case 15://重新上报
                    String uid2 = CommonUseUtil.convertStringToHex(UserManager.getInstance().getUser()) + "00";
                    // Report 1001 sends MD5 digests of the certificate and virtual key instead of
                    // their text.
                    String operationPassword2 = CommonUseUtil.convertStringToHex(SecurityUtils.md5(UserManager.getInstance().getCert())) + "00";
                    String btKey2 = CommonUseUtil.convertStringToHex(SecurityUtils.md5(UserManager.getInstance().getBtVirtualKey())) + "00";
                    code = CodeConfig.phoneType + uid2 + operationPassword2 + btKey2;
                    mesIds = "1001";
                    rsaLen = 230;
                    isBleOrNetwork = true;
                    encryptAndSend(code, mesIds, rsaLen, isBleOrNetwork);
                    break;
                case 16://信号模块指令发送
                    // rssi goes in as hex, so 60 becomes "3c".
                    String rssiHex = new BigInteger(String.valueOf(rssi), 10).toString(16);
                    LogUtil.e(TAG, "BLE信号强度为" + rssi);
                    send(buildAesFrame(CommonUseUtil.judgeValue(rssiHex), CodeConfig.AES_KEY));
                    break;
                case 200:
                    // The counter starts at 1 for each packet, so sends 2 and 3 are retries; on
                    // the fourth expiry message 17 ends the attempt, except for 110A, 1008 and
                    // 1007.
                    packRetryNum++;
                    if (packRetryNum <= 3) {
                        handler.sendEmptyMessage(1);
                    } else {
                        if (!(mesIds.equals("110A") || mesIds.equals("1008")) && !"1007".equals(mesIds)) {
                            handler.sendEmptyMessage(17);
                        }
                    }
                    break;
                case 17:
                    // Overall BLE timeout: clears all timers and buffers, falls back to remote
                    // control if a button action was recorded, then disconnects.
                    customProgressDialog.cancel();
                    handler.removeMessages(3);
                    handler.removeMessages(12);
                    handler.removeMessages(17);
                    handler.removeMessages(200);
                    byte2Lists.clear();
                    byteLists.clear();
                    packRetryNum = 1;
                    if (clickFlag != 0) {
                        handler.sendEmptyMessage(8);
                    }
                    LogUtil.e(TAG, "触发蓝牙断开3");
                    LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
                    break;
                case 18:
                    // With a full history, the smallest stored value becomes text, its last two
                    // characters are dropped and the rest is parsed; if that exceeds the current
                    // reading, a security event is reported and this connection is flagged.
                    ListRSSI2.clear();
                    ListRSSI2 = UserManager.getInstance().getListRSSI();
                    if (ListRSSI2.size() == rssiNum) {
                        String substring = "" + String.valueOf(Collections.min(ListRSSI2));
                        int value = Integer.valueOf(substring.substring(0, substring.length() - 2));
                        if (value > rssi) {
                            reportSecurityEventImp.requestParams();
                            CodeConfig.isRssiUnusual = true;
                        }
                    }
                    // Keeps the smallest reading seen while in zone 01.
                    if (bleLocation.equals("01") && (maxRssi > rssi)) {
                        maxRssi = rssi;
                    }
                    break;
                case 19:
                    ListRSSI.clear();
                    ListRSSI = UserManager.getInstance().getListRSSI();
                    // Adds this connection's value until rssiNum values are stored; after that the
                    // window slides (append and drop the oldest) unless this connection was
                    // flagged. The sample and flag are reset either way.
                    if (ListRSSI.size() < rssiNum && maxRssi < 99999) {
                        ListRSSI.add(maxRssi);
                        UserManager.getInstance().saveListRSSI(ListRSSI);
                    } else if (!CodeConfig.isRssiUnusual && ListRSSI.size() == rssiNum && maxRssi < 99999) {
                        ListRSSI.add(maxRssi);
                        ListRSSI.remove(0);
                        UserManager.getInstance().saveListRSSI(ListRSSI);
                    }
                    maxRssi = 99999;
                    CodeConfig.isRssiUnusual = false;
                    LogUtil.e(TAG, ListRSSI.toString());
                    break;
                case 100:
                    // Marks the BLE session authenticated and restarts the heartbeat, which sends
                    // EE010D0A every 30 s after a 500 ms delay while LeProxy reports a connection.
                    CodeConfig.isAuthentication = true;
                    if (timer3 != null) {
                        timer3.cancel();
                        timer3 = null;
                    }
                    if (timerTask3 != null) {
                        timerTask3.cancel();
                        timerTask3 = null;
                    }
                    timer3 = new Timer(true);
                    timerTask3 = new TimerTask() {
                        @Override
                        public void run() {
                            if (LeProxy.getInstance().isConnected()) {
                                send("EE010D0A");
                            }
                        }
                    };
                    timer3.schedule(timerTask3, 500, 30000);
                    break;
                case 500:
                    send(signalSTBData());
                    break;
            }
        }
    };

    /**
     * 功能描述: 恢复默认界面
     */
    private void showDefaultUI() {
        // Returns before the views exist; otherwise it shows placeholders and neutral colours and
        // treats the tailgate as closed.
        if (tv_locked == null) {
            return;
        }
        tv_mile.setText("--");
        tv_oil.setText("--");
        CodeConfig.latitude = "0";
        tv_newTime.setText("最近更新时间：--");
        img_locked.setImageResource(R.mipmap.icon_home_lockup_0);
        img_unlocked.setImageResource(R.mipmap.home_icon_unlock_two);
        tv_locked.setTextColor(OpUtils.getBlankColor());
        tv_unlocked.setTextColor(OpUtils.getBlankColor());

        img_dropWindow.setImageResource(R.mipmap.home_icon_window_fall_two);
        img_upWindow.setImageResource(R.mipmap.home_icon_window_lift_two);
        tv_dropWindow.setTextColor(OpUtils.getBlankColor());
        tv_upWindow.setTextColor(OpUtils.getBlankColor());

        img_tailGate.setImageResource(R.mipmap.home_icon_trunk_off);
        tv_tailGate.setTextColor(OpUtils.getBlankColor());
        tv_tailGate.setText("尾门已关");
        tailGateTag = 0;
    }

    /**
     * 功能描述: 弹框消失
     */
    public void dissmissShakeTip() {
        // Closes the shake-close confirmation if it is open.
        if (changeVehicleDialog != null && changeVehicleDialog.isShowing()) {
            changeVehicleDialog.dismiss();
        }
    }


    /**
     * 功能描述:关闭指纹验证弹框
     */
    private void biometricPromptApi23Dismiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Closes the API 23 fingerprint dialog held statically in BiometricPromptApi23 when it
            // is visible.
            if (BiometricPromptApi23.mDialog != null && BiometricPromptApi23.mDialog.isVisible()) {
                BiometricPromptApi23.mDialog.dismiss();
            }
        }
    }


}
