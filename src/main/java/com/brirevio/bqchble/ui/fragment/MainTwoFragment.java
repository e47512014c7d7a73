/*
 * Runs the vehicle-control page. It shows the state of the air conditioning, engine warm-up,
 * sunroof, sunshade, locks and doors, and sends control commands either over a BLE link or through
 * the network presenters. Over BLE, encryptAndSend encrypts a command with the stored RSA public
 * key, splits it into framed packets held in sendDataLists, and the handler sends them one at a
 * time, moving to the next packet when an ACK arrives and retrying on timeout. displayRxData
 * checks and buffers reply packets in byteLists or byte2Lists, decryptReply decrypts the buffered
 * reply with the app private key, and setCode dispatches on the reply id to update status, zone
 * and authentication state. When BLE is not usable or times out, the handler falls back to
 * remoteControlImp and then polls performStatusImp until a result arrives. A button tap sets
 * mesId, switchControl, code, instruction and the tag fields before either path runs, and the BLE
 * and network replies repaint the same views.
 */
package com.brirevio.bqchble.ui.fragment;

import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ble.api.DataUtil;
import com.nestia.biometriclib.BiometricPromptManager;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseFragment;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.MyCarDataBean;
import com.brirevio.bqchble.bean.PerformStatusBean;
import com.brirevio.bqchble.bean.RemoteControlBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.dialog.ControlChooseDialog;
import com.brirevio.bqchble.dialog.CustomProgressDialog;
import com.brirevio.bqchble.dialog.PinGestureDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.FindMyCarDataImp;
import com.brirevio.bqchble.http.presenterimp.PerformStatusImp;
import com.brirevio.bqchble.http.presenterimp.RemoteControlImp;
import com.brirevio.bqchble.http.view.FindMyCarDataInter;
import com.brirevio.bqchble.http.view.PerformStatusInter;
import com.brirevio.bqchble.http.view.RemoteControlInter;
import com.brirevio.bqchble.ui.GestureAffirmPinActivity;
import com.brirevio.bqchble.ui.ResetPinActivity;
import com.brirevio.bqchble.util.AESUtil;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.BluetoothUtil;
import com.brirevio.bqchble.util.CalcUtil;
import com.brirevio.bqchble.util.CommonUseUtil;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.NetworkUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.OpUtils;
import com.brirevio.bqchble.util.RSAUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Implements the gesture pad callbacks (onComplete, onSelectedPoints) and the presenter callbacks
 * for remote control, execution status and car data. The handler field further down orders every
 * BLE send, packet retry, timeout and network fallback started from this class.
 */
public class MainTwoFragment extends BaseFragment implements LockView.OnDrawCompleteListener, FindMyCarDataInter, RemoteControlInter, PerformStatusInter {
    private final String TAG = "MainTwoFragment";
    /**
     * Views bound by ButterKnife from the layout returned by setView. Each control icon has a
     * label whose text and colour the status and result handlers switch between idle (black) and
     * active (#D1291A).
     */
    @BindView(R.id.img_cock)
    ImageView img_cock;
    @BindView(R.id.img_open)
    ImageView img_open;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_automatic)
    ImageView img_automatic;
    @BindView(R.id.img_shadeScreens)
    ImageView img_shadeScreens;
    @BindView(R.id.img_lock)
    ImageView img_lock;


    @BindView(R.id.img_refrigeration)
    ImageView img_refrigeration;
    @BindView(R.id.img_heating)
    ImageView img_heating;
    @BindView(R.id.img_defrost)
    ImageView img_defrost;


    @BindView(R.id.img_engine)
    ImageView img_engine;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_temperature)
    TextView tv_temperature;
    @BindView(R.id.tv_temperature2)
    TextView tv_temperature2;

    @BindView(R.id.tv_newTime)
    TextView tv_newTime;
    @BindView(R.id.img_tail_gate)
    ImageView img_tail_gate;
    @BindView(R.id.img_window)
    ImageView img_window;
    @BindView(R.id.img_banner)
    ImageView img_banner;

    @BindView(R.id.tv_automatic)
    TextView tv_automatic;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.tv_close)
    TextView tv_close;

    @BindView(R.id.tv_heating)
    TextView tv_heating;
    @BindView(R.id.tv_engine)
    TextView tv_engine;
    @BindView(R.id.tv_defrost)
    TextView tv_defrost;

    @BindView(R.id.tv_refrigeration)
    TextView tv_refrigeration;
    @BindView(R.id.tv_cock)
    TextView tv_cock;

    @BindView(R.id.tv_shadeScreens)
    TextView tv_shadeScreens;

    /**
     * User identifier from UserManager, reloaded by initData and passed unchanged to the network
     * remote-control request.
     */
    private String identifier;
    /**
     * PIN for the network request. initData reloads the stored PIN before every command, and the
     * keypad in showNumKey replaces it with the typed digits just before message 0 is posted.
     */
    private String pin;
    /**
     * Sub-command chosen by the last tap: 1 or 2 turn an AC mode or the warm-up on or off, and 1
     * to 5 select sunroof open, vent, close, shade close and shade open. Several buttons write it
     * into code as "0" + value, so it has to stay a single digit. changeImageView and
     * OpUtils.dealShake read it after the command is accepted.
     */
    private int switchControl;
    private int airQuantity;
    private int circulation;
    /**
     * Network instruction name such as airCondition-control. Message 0 treats an empty value as no
     * pending command and only closes the dialog.
     */
    private String instruction;
    /**
     * Identifies the AC mode of the last tap (3 cooling, 4 heating, 5 defrost, 6 auto) for the
     * network request and for changeImageView. initData resets it to 1, and each AC button then
     * sets its own value.
     */
    private int coolHot;
    private String temperatureSet;
    private int hotTime;
    private String vin;
    private RemoteControlImp remoteControlImp;
    /**
     * Service request id returned by an accepted network command. Message 7 and
     * remoteControlSuccess use it to poll the execution status.
     */
    private String srid;
    private FindMyCarDataImp findMyCarDataImp;
    /**
     * Hex tail appended to the BLE plaintext after the IMEI and timestamp. Button taps build it
     * from switchControl, the user and the PIN. PIN entry for authentication replaces it with the
     * hex of the PIN followed by 00.
     */
    private String code;
    PerformStatusImp performStatusImp;
    /**
     * Set by message 20 when the network result took too long. A later "still running" status
     * reply then stops polling instead of asking again.
     */
    private boolean isTimeOut = false;
    /**
     * Four tire status texts filled by judgeTirePressure, one per 2-char field of the status
     * string.
     */
    private String[] tireData;
    private ControlChooseDialog controlChooseDialog;
    private ChangeVehicleDialog changeVehicleDialog;
    /**
     * Number of the current send of the packet at flag. Each new exchange and each ACK 00 reset it
     * to 1, and message 200 increments it.
     */
    private int packRetryNum = 1;
    /**
     * Packet payload size in bytes, read by message 13. Every assignment in this class sets 128.
     */
    private int rsaLen;
    /**
     * Hex text of the transaction id from OpUtils.getTID. It is written into every packet of one
     * exchange at chars 8-10.
     */
    private String HexTID = "";
    /**
     * Index in sendDataLists of the packet waiting for its ACK. encryptAndSend resets it to 0 and
     * ACK 00 advances it. When it equals packNum, every packet has been acknowledged.
     */
    private int flag = 0;

    /**
     * 22 hex chars (11 bytes), the exact length of a frame built by sendACK. Shorter frames are
     * dropped, and frames of exactly this length are read as ACKs.
     */
    private int ACKLen = 22;
    /**
     * Delay in milliseconds before message 1 sends the next packet, both after an ACK and when
     * encryptAndSend starts.
     */
    private int delayedTime = 100;

    /**
     * 0 while the shade button offers to close (label 关遮阳帘), so the next tap sends switchControl
     * 4. 1 sends 5.
     */
    private int shadeScreensTag = 0;
    /**
     * 1 while the engine button shows warm-up running. The next engine tap then sends
     * switchControl 2 (stop) instead of 1.
     */
    private int hotCarTag = 0;
    private int runTime;
    /**
     * Tells message 8 how to recover after a BLE failure. False sends the command again over the
     * network through bleSwitchToRemoto. True only reloads status through getMyCarInfo. Message 6
     * and a 9010 reply set it to true, and the control paths set it to false before message 13.
     */
    private boolean isBleOrNetwork = false;
    /**
     * Tags 1 to 4 stand for cooling, heating, defrost and auto. 0 means the mode is shown as
     * running, so its next tap sends switchControl 2 (off). 1 sends 1 (on).
     */
    private int airConditionTag = 0;
    private int airConditionTag2 = 0;
    private int airConditionTag3 = 0;
    private int airConditionTag4 = 0;
    /**
     * Packet count of the current exchange: full LenRsa-sized chunks plus one for any remainder.
     */
    private int packNum;
    /**
     * Complete hex frames of the current exchange, in send order. Message 1 sends the entry at
     * index flag.
     */
    private ArrayList<String> sendDataLists = new ArrayList<>();
    /**
     * Id of the exchange in progress. Buttons set 1012, 1014 and 1015, refresh sets 1005, and
     * authentication sets 1004. It selects the receive filter in mLocalReceiver, the give-up rule
     * of message 200, the view update in changeImageView and the network result timeout.
     */
    private String mesId = "";
    private PinGestureDialog pinGestureDialog;
    /**
     * Failure counters for each prompt type. Opening a prompt resets its counter, and the third
     * gesture or fingerprint failure moves the user to the keypad.
     */
    private int PinErrorNum = 0;
    private int GesturesErrorNum = 0;
    private int FingerprintErrorNum = 0;
    /**
     * True while a PIN is being collected to authenticate over BLE (mesId 1004) rather than to
     * confirm a command. PIN, gesture and fingerprint success then send the PIN through message 13
     * instead of the network request of message 0. onClick clears it before each command.
     */
    private boolean isUserCert = false;
    /**
     * Set when an AC reply also switched the engine button to running. A later AC turn-on
     * (switchControl 1) then returns the engine button to idle.
     */
    private boolean isShowImgView = false;
    private LeProxy mLeProxy;
    private BaseNiceDialog baseNiceDialog;
    private SecurityPasswordEditText mSecuriEt;
    public CustomProgressDialog customProgressDialog;
    private Vibrator vibrator;
    /**
     * Car picture for each 4-bit door pattern, keyed by the last four chars of the 8-char door
     * status string.
     */
    private HashMap<String, Integer> carImgLists = new HashMap<>();

    /**
     * Receives LeProxy link events and app broadcasts through LocalBroadcastManager. initView
     * registers it with makeFilter and onDestroy unregisters it, so it only acts between those two
     * calls.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case ".LeProxy.ACTION_MTU_CHANGED":
                    intent.getIntExtra(".LeProxy.EXTRA_STATUS", BluetoothGatt.GATT_FAILURE);
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    // A gesture prompt opened for BLE authentication (isUserCert) is closed when
                    // the link drops. Gesture prompts for ordinary commands stay open.
                    if (pinGestureDialog != null) {
                        if (pinGestureDialog.isUserCert && pinGestureDialog.isShowing()) {
                            pinGestureDialog.dismiss();
                        }
                    }

                    // Cancels the ACK timeout (17), the per-packet retry (200) and message 3, and
                    // drops partly received replies, so packets from a later link start in empty
                    // buffers.
                    handler.removeMessages(17);
                    handler.removeMessages(3);
                    handler.removeMessages(200);
                    byte2Lists.clear();
                    byteLists.clear();
                    if (customProgressDialog == null) {
                        return;
                    }
                    // If a command was still waiting, performVehicleControl2 routes it again: over
                    // BLE if SelectedAddresse and isAuthentication still hold, otherwise through
                    // the network prompts. The dismiss that follows also runs the onDismiss
                    // listener set in initView.
                    if (customProgressDialog.isShowing()) {
                        performVehicleControl2();
                        customProgressDialog.dismiss();
                    } else {
                        if (customProgressDialog != null && customProgressDialog.isShowing())
                            customProgressDialog.cancel();
                    }
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case "action.refresh.success":
                    getMyCarInfo();
                    break;
                case "action.ui.default":
                    showDefaultUI();
                    break;
                case "action.pin.change":
                    // A PIN change resets gesture failures, including the shared
                    // CodeConfig.GestureNum that sends every prompt to the keypad once it reaches
                    // 3.
                    GesturesErrorNum = 0;
                    CodeConfig.GestureNum = 0;
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    // Java binds && tighter than ||. Data is handled when no exchange is tagged
                    // and the page is visible, or when an exchange is tagged,
                    // CodeConfig.isChangeBle is on and mesId is neither 1001 nor 1002.
                    if (StringUtil.isEmpty(mesId) && getUserVisibleHint() || !StringUtil.isEmpty(mesId) && CodeConfig.isChangeBle && !"1001".equals(mesId) && !"1002".equals(mesId)) {
                        displayRxData(intent);
                    }
                    LogUtil.e(TAG, "接收到从机数据--->" + "mesId = " + mesId + ",getUserVisibleHint=" + getUserVisibleHint());
                    break;
                case "action.car.ble.refresh.success":
                    getInstruction();
                    break;
                case "action.ble.connect.closed":
                    // Same gesture-prompt cleanup as on GATT disconnect, without touching timers
                    // or buffers.
                    if (pinGestureDialog != null) {
                        if (pinGestureDialog.isUserCert && pinGestureDialog.isShowing()) {
                            pinGestureDialog.dismiss();
                        }
                    }

                    break;
            }

        }
    };

    /**
     * Handles one BLE notification as hex text. Frames are told apart by prefix and length: CC
     * signal frames, 52 and BB frames, 22-char ACKs that advance sendDataLists, and longer AA data
     * frames that are checked, acknowledged and buffered until a whole reply can be decrypted.
     */
    private void displayRxData(Intent intent) {
        byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");


        String mRxData = CommonUseUtil.byteArrayToHex(data);
        LogUtil.e(TAG, "BB=============>>" + mRxData);
        // Every prefix and length test below sees the text returned by OpUtils.stickyBag, not the
        // raw bytes.
        mRxData = OpUtils.stickyBag(mRxData);

        // Any incoming frame cancels the per-packet retry timer, so a reply of any kind counts as
        // an answer to the packet just sent.
        handler.removeMessages(200);
        // CC frames carry an AES-encrypted payload between char 18 and length-8, decrypted with
        // CodeConfig.AES_KEY. The last two plaintext chars are read as hex, so "0A" becomes module
        // 10, and broadcast as flag. These frames never reach the AA handling.
        if (mRxData.startsWith("CC")) {
            String rxData = mRxData.substring(18, mRxData.length() - 8);

            String plain = AESUtil.Decrypt(rxData, CodeConfig.AES_KEY);
            if (TextUtils.isEmpty(plain)) return;
            String s = plain.substring(plain.length() - 2, plain.length());
            BigInteger bigInteger = new BigInteger(s, 16);
            String flag = bigInteger.toString(10);
            int nFlag = Integer.parseInt(flag);
            LogUtil.e(TAG, "模块编号" + nFlag + "=====信号模块指令接收======" + plain);
            getActivity().sendBroadcast(new Intent("action.ble.Signal.STB.success").putExtra("flag", nFlag));
            handler.removeMessages(17);
            return;
        }


        // An empty result leaves nothing to parse. This test has to come before the substring(0,
        // 2) calls below, which would throw on an empty string.
        if (mRxData.length() == 0) {
            handler.removeMessages(17);
            return;
        }
        // Frames starting with 52 only cancel the ACK timeout.
        if (mRxData.substring(0, 2).equals("52")) {
            handler.removeMessages(17);
            return;
        }

        //蓝牙测距和信号强度测试
        if ((mRxData.substring(0, 2).equals("BB"))) {

            if (mRxData.length() == 44) {
                StringBuffer s = new StringBuffer();
                s.append("第一蓝牙模块");
                s.append(CommonUseUtil.convertHexToString(mRxData.substring(14, 16)) + ",");
                s.append(new BigInteger(mRxData.substring(16, 18), 16).toString(10) + "dB,");
                s.append(new BigInteger(mRxData.substring(18, 22), 16).toString(10) + "厘米;");
                s.append("第二蓝牙模块");
                s.append(CommonUseUtil.convertHexToString(mRxData.substring(22, 24)) + ",");
                s.append(new BigInteger(mRxData.substring(24, 26), 16).toString(10) + "dB,");
                s.append(new BigInteger(mRxData.substring(26, 30), 16).toString(10) + "厘米;");
                s.append("第三蓝牙模块");
                s.append(CommonUseUtil.convertHexToString(mRxData.substring(30, 32)) + ",");
                s.append(new BigInteger(mRxData.substring(32, 34), 16).toString(10) + "dB,");
                s.append(new BigInteger(mRxData.substring(34, 38), 16).toString(10) + "厘米");
                // Zone codes 00 to 03 append a zone name. Any other code appends none.
                if (mRxData.substring(38, 40).equals("00")) {
                    s.append("未知区域");
                } else if (mRxData.substring(38, 40).equals("01")) {
                    s.append("PS区");
                } else if (mRxData.substring(38, 40).equals("02")) {
                    s.append("PE区");
                } else if (mRxData.substring(38, 40).equals("03")) {
                    s.append("BLE区");
                }
                s.append("，距离" + new BigInteger(mRxData.substring(40, 44), 16).toString(10) + "厘米");
            }
            handler.removeMessages(17);
            return;
        }

        // Frames shorter than an ACK cannot hold the header read below, so they are dropped.
        if (mRxData.length() < ACKLen) {
            handler.removeMessages(17);
            return;
        }
        // An exact ACK length means the peer answered, so the ACK timeout, retry timer and message
        // 3 are cleared before the result code is read.
        if (mRxData.length() == ACKLen) {
            handler.removeMessages(17);
            handler.removeMessages(200);
            handler.removeMessages(3);
        }

        // In sendACK's layout the result code sits at chars 4-6.
        String operationCode2 = mRxData.substring(4, 6);
        // 01 rejects the packet. flag is not advanced, so message 1 sends the same packet again
        // after delayedTime (100 ms).
        if (mRxData.length() == ACKLen && operationCode2.equals("01")) {
            handler.sendEmptyMessageDelayed(1, delayedTime);
            handler.removeMessages(17);
            return;
        }

        // 00 accepts the packet: retries reset, flag moves on, and once flag equals packNum,
        // OpUtils.dealShake receives mesId and switchControl. With packNum 2, the first ACK sends
        // packet index 1 and the second calls dealShake.
        if (mRxData.length() == ACKLen && operationCode2.equals("00")) {
            packRetryNum = 1;
            flag++;
            if (flag < packNum) {
                handler.sendEmptyMessageDelayed(1, delayedTime);
            }
            if (flag == packNum) {
                OpUtils.dealShake(handler, mesId, switchControl);
            }
            return;
        }
        // The header layout matches the one built in encryptAndSend. Characters 0-2 are "AA", 2-4
        // the packet count, 4-6 the operation, 6-8 the packet index and 8-10 a byte echoed back in
        // the ACK. Characters 14-16 hold the payload length. The payload runs from 18 to length-8,
        // followed by a zero byte, the XOR check byte and "0D0A".
        String head = mRxData.substring(0, 2);
        // The last four chars must be the 0D0A terminator.
        String end = mRxData.substring(mRxData.length() - 4, mRxData.length());
        // Declared payload length in bytes. For example, "80" gives 128.
        String length = new BigInteger(mRxData.substring(14, 16), 16).toString(10);
        // Tested against char 3 alone, the low digit of the packet count. Below, cycle is that
        // digit, so count "02" gives 2.
        Pattern pattern = Pattern.compile("[0-9]*");


        // Only frames longer than 26 chars are treated as data. ACK-length frames with other
        // result codes, and frames of 23 to 26 chars, get no further handling.
        if (mRxData.length() != ACKLen && mRxData.length() > 26) {
            handler.removeMessages(17);
            // The payload lies between the 9-byte header (18 chars) and the 4-byte tail (8 chars).
            String mRxData2 = mRxData.substring(18, mRxData.length() - 8);
            // Chars 8-10 are echoed as the ACK's last header byte. In frames this class sends,
            // that position holds HexTID.
            String operationCode = mRxData.substring(8, 10);
            String currentPointer = mRxData.substring(6, 8);
            String countPointer = mRxData.substring(2, 4);
            // The XOR covers only the payload, as in encryptAndSend; header and tail are not
            // included.
            String check = mRxData.substring(mRxData.length() - 6, mRxData.length() - 4);//校验位
            String calculateCheck = CommonUseUtil.getXorCode(mRxData2);
            // A frame is accepted when its byte count minus 13 (9 header bytes plus 4 tail bytes)
            // equals the declared length, the count digit is numeric, and head, tail and XOR all
            // match. A 128-byte payload arrives as 141 bytes (282 hex chars) with "80" at chars
            // 14-16.
            if (data.length - 13 == Integer.parseInt(length) && pattern.matcher(mRxData.substring(3, 4)).matches() && head.equals("AA") && end.equals("0D0A") && check.equals(calculateCheck)) {
                int cycle = Integer.parseInt(mRxData.substring(3, 4));
                // Only a frame handled while LeProxy.isSendAck is false is acknowledged. The flag
                // is set before sending, so this method sends no further ACK until the flag is
                // cleared again.
                if (!LeProxy.isSendAck) {
                    LeProxy.isSendAck = true;
                    send(sendACK(countPointer, currentPointer, operationCode, "00"));
                }

                // Operation 03 replies gather in byteLists (decrypted by message 4) and operation
                // 02 replies in byte2Lists (message 5).
                if (operationCode2.equals("03")) {
                    // Packet index 01 starts a new reply, so packets left over from an earlier
                    // unfinished reply are discarded.
                    if ("01".equals(currentPointer)) {
                        byteLists.clear();
                        LogUtil.e(TAG, "收到第一包清空历史数据");
                    }

                    // A retransmitted packet is stored once, so the list size counts distinct
                    // packets.
                    if (!byteLists.contains(mRxData)) {
                        byteLists.add(mRxData);
                    }

                    // When the list holds as many packets as the count announces, decryption is
                    // queued. With count 02, that happens after packets 01 and 02.
                    if (byteLists.size() == cycle) {
                        handler.sendEmptyMessage(4);
                    }
                    // On the last packet (index equals count) the list must hold exactly that many
                    // entries. If it does not, a packet was missed and the whole reply is thrown
                    // away.
                    if (TextUtils.equals(countPointer, currentPointer)) {
                        if (Integer.parseInt(currentPointer) != byteLists.size()) {
                            byteLists.clear();
                            LogUtil.e(TAG, "数据混乱丢弃");
                        }
                    }
                } else if (operationCode2.equals("02")) {
                    if ("01".equals(currentPointer)) {
                        byte2Lists.clear();
                        LogUtil.e(TAG, "收到第一包清空历史数据");
                    }
                    if (!byte2Lists.contains(mRxData)) {
                        byte2Lists.add(mRxData);
                    }


                    // Same completion and consistency rules as for operation 03, applied to
                    // byte2Lists.
                    if (byte2Lists.size() == cycle) {
                        handler.sendEmptyMessage(5);
                        LogUtil.e(TAG, "-------------------------------------------");
                    }
                    if (TextUtils.equals(countPointer, currentPointer)) {
                        if (Integer.parseInt(currentPointer) != byte2Lists.size()) {
                            byte2Lists.clear();
                            LogUtil.e(TAG, "数据混乱丢弃");
                        }
                    }
                }
            } else {
                // A frame that fails the checks is answered with result 01, the same code this
                // class treats as a request to resend.
                if (!LeProxy.isSendAck) {
                    LeProxy.isSendAck = true;

                    send(sendACK(countPointer, currentPointer, operationCode, "01"));
                }
            }
        }
    }


    /**
     * Builds the 11-byte ACK: AA, the count, the result (00 accept, 01 reject), the index, the
     * echoed byte and a fixed 010000000D0A tail. Count 02, index 01, byte 05 and result 00 give
     * AA02000105010000000D0A, which is 22 chars and equals ACKLen.
     */
    private String sendACK(String countPointer, String currentPointer, String operationCode, String result) {
        String sendAck = "AA" + countPointer + result + currentPointer + operationCode + "010000000D0A";
        LogUtil.e(TAG, "sendAck = " + sendAck);

        return sendAck;
    }

    /**
     * Handles one decrypted reply. The first 4 hex chars are the reply id and chars 64-66 a result
     * byte. Both buffers are cleared first so the next reply starts empty. Branches that do not
     * return early end by clearing message 3, turning isChangeBle off for a hidden page and
     * cancelling the dialog.
     */
    private void setCode(String str) {
        String instruction = str.substring(0, 4);//指令id
        String str3 = null;
        // Only replies longer than 64 hex chars carry the result byte. Shorter ones leave str3
        // null.
        if ((str.length() > 64)) {
            str3 = str.substring(64, 66);
        }
        byteLists.clear();
        byte2Lists.clear();
        LogUtil.e(TAG, "解密操作=============>>" + str);
        // 9001 with 00 needs no action. 01 reports that no app certificate digest was found, and
        // 02 that the account or device is blacklisted.
        if (instruction.equals("9001") && str3.equals("00")) {
        } else if (instruction.equals("9001")) {

            if (str3.equals("01")) {
                ToastUtils.show("鉴权失败：未找到APP证书摘要");
            } else if (str3.equals("02")) {
                ToastUtils.show("鉴权失败:账号或设备已被列入黑名单");
            }
        } else if (instruction.equals("9105") || instruction.equals("9005")) {
            getInstruction(str);
            isBleOrNetwork = false;
        } else if (instruction.equals("9106")) {
            // 9106 reports a zone change: chars 64-66 hold the previous zone and chars 66-68 the
            // current one.
            String lastArea = str.substring(64, 66);
            String curArea = str.substring(66, 68);

            LogUtil.e(TAG, "上个区域：" + lastArea + "，现区域：" + curArea);
            String lastAreaName = "";
            String curAreaName = "";

            // Two codes map to each zone (01-04 and 79-7C). lastArea is normalised to 01-04 so the
            // near-zone check below only needs the short form.
            if (lastArea.equals("01") || lastArea.equals("79")) {
                lastAreaName = "PS区";
                lastArea = "01";
            } else if (lastArea.equals("02") || lastArea.equalsIgnoreCase("7a")) {
                lastAreaName = "PE区";
                lastArea = "02";
            } else if (lastArea.equals("03") || lastArea.equalsIgnoreCase("7b")) {
                lastAreaName = "BLE近区";
                lastArea = "03";
            } else if (lastArea.equals("04") || lastArea.equalsIgnoreCase("7c")) {
                lastAreaName = "BLE远区";
                lastArea = "04";
            }
            // Entering zone 01 or 79 speaks prompt 1 or 121, broadcasts action.ps.success and
            // prepares a PIN authentication (isUserCert, mesId 1004). No prompt opens when
            // CodeConfig.isBleIdentification is false or a gesture prompt for authentication is
            // already showing. Both of those returns also skip the cleanup at the end of this
            // branch.
            if (curArea.equals("01") || curArea.equals("79")) {
                if (curArea.equals("01")) {
                    TextSpeechUtil.speech("1");
                } else {
                    TextSpeechUtil.speech("121");
                }
                getActivity().sendBroadcast(new Intent("action.ps.success"));
                isUserCert = true;
                mesId = "1004";
                if (CodeConfig.isBleIdentification == false) {
                    return;
                }
                if (baseNiceDialog != null && baseNiceDialog.isVisible()) {
                    baseNiceDialog.dismiss();
                }
                if (pinGestureDialog != null) {
                    if (pinGestureDialog.isShowing() && pinGestureDialog.isUserCert) {
                        return;
                    }
                }
                switchAuthentication(true);
                curAreaName = "PS区";
            } else if (curArea.equals("02") || curArea.equalsIgnoreCase("7a")) {
                if (curArea.equals("02")) {
                    TextSpeechUtil.speech("2");
                } else {
                    TextSpeechUtil.speech("122");
                }
                if (baseNiceDialog != null) {
                    baseNiceDialog.dismiss();
                }
                if (pinGestureDialog != null) {
                    if (pinGestureDialog.isShowing()) {
                        pinGestureDialog.dismiss();
                    }
                }
                getActivity().sendBroadcast(new Intent("action.pe.success"));
                curAreaName = "PE区";
            } else if (curArea.equals("03") || curArea.equalsIgnoreCase("7b")) {
                // Zone 03 or 7B closes open prompts, speaks prompt 3 or 123 and broadcasts
                // action.ble.success with BleFlag 0.
                if (baseNiceDialog != null) {
                    baseNiceDialog.dismiss();
                }
                if (pinGestureDialog != null && pinGestureDialog.isShowing()) {
                    pinGestureDialog.dismiss();
                }
                if (curArea.equals("03")) {
                    TextSpeechUtil.speech("3");


                } else {
                    TextSpeechUtil.speech("123");
                }
                getActivity().sendBroadcast(new Intent("action.ble.success").putExtra("BleFlag", 0));

                // Arriving from 01, 02 or 04 rechecks the last known status. With the engine not 1
                // and all doors closed, any set window bit, set lock bit or sunroof state other
                // than 1 leaves a shake-to-close hint. With the engine not 1 and a door open, the
                // hint asks the user to go back and close it. Both cases broadcast isOpen 0.
                if (lastArea.equals("01") || lastArea.equals("02") || lastArea.equals("04")) {
                    if (CodeConfig.engineStatus != 1 && CodeConfig.doorOpenStatus.equals("00000000") && (!CodeConfig.windowStatus.equals("0000000000000000") || !CodeConfig.doorLockStatus.substring(4, 8).equals("0000") || CodeConfig.sunroofStatus != 1)) {
                        CodeConfig.description = "门锁、车窗或天窗未关闭，摇一摇关闭";
                        getActivity().sendBroadcast(new Intent("action.door.unlocked").putExtra("isOpen", 0));


                    } else if (CodeConfig.engineStatus != 1 && !CodeConfig.doorOpenStatus.equals("00000000")) {
                        CodeConfig.description = "车门或者尾门未关，请返回车前关闭";
                        getActivity().sendBroadcast(new Intent("action.door.unlocked").putExtra("isOpen", 0));
                    }
                }
                curAreaName = "BLE近区";
            } else if (curArea.equals("04") || curArea.equalsIgnoreCase("7c")) {
                // Zone 04 or 7C closes open prompts, speaks prompt 4 or 124 and broadcasts
                // action.ble.success with BleFlag 1.
                if (baseNiceDialog != null) {
                    baseNiceDialog.dismiss();
                }
                if (pinGestureDialog != null && pinGestureDialog.isShowing()) {
                    pinGestureDialog.dismiss();
                }
                if (curArea.equals("04")) {
                    TextSpeechUtil.speech("4");
                } else {
                    TextSpeechUtil.speech("124");
                }
                getActivity().sendBroadcast(new Intent("action.ble.success").putExtra("BleFlag", 1));
                curAreaName = "BLE远区";
            } else if (curArea.equals("05")) {

            }

            // Moving into the near zone from PS, PE or the far zone also broadcasts OpenShake 1.
            // An unknown previous code leaves lastAreaName empty, so nothing is sent in that case.
            if ((lastAreaName.equals("PS区") || lastAreaName.equals("PE区") || ("BLE远区").equals(lastAreaName)) && curAreaName.equals("BLE近区")) {
                getActivity().sendBroadcast(new Intent("action.door.unlocked").putExtra("OpenShake", 1));
            }

            handler.removeMessages(3);
            // A hidden page stops accepting BLE data, following the same rule as
            // setUserVisibleHint.
            if (!getUserVisibleHint()) {
                CodeConfig.isChangeBle = false;
            }
            customProgressDialog.cancel();
            return;
        } else if (instruction.equals("9004")) {

            // 9004 is the authentication result. 00 succeeds and clears
            // CodeConfig.isBleIdentification. 02 shows a notice to wait ten minutes after repeated
            // wrong codes.
            if (str3.equals("00")) {
                ToastUtils.show("认证成功");
                CodeConfig.isBleIdentification = false;
            } else if (str3.equals("02")) {
                ChangeVehicleDialog2.create("连续多次输入操作码错误，请10分钟后再尝试");
                handler.removeMessages(3);
                customProgressDialog.cancel();
                return;
            } else {
                // For any other code, a PIN already sent (mesId 1004) was wrong. Otherwise
                // authentication starts with mesId 1004, sending the stored PIN at once when
                // getKeepBlePin is set and opening the keypad when it is not.
                if (mesId.equals("1004")) {
                    ToastUtils.show("认证失败：操作密码错误");
                    isUserCert = false;
                } else {
                    ToastUtils.show("认证失败：请重试");
                    isUserCert = true;
                    mesId = "1004";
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
        } else if (instruction.equals("9108")) {

        } else if (instruction.equals("9007")) {
            // 9007 starts authentication the same way as entering zone 01, including the check
            // inside switchAuthentication that skips it while the engine runs.
            isUserCert = true;
            mesId = "1004";
            switchAuthentication(true);

        } else if (instruction.equals("9109")) {

        } else if (instruction.equals("9010")) {
            // 9010 carries a command result. When OpUtils.resultSet accepts the code,
            // changeImageView updates the buttons for mesId.
            LogUtil.e(TAG, "执行结果：" + str3);
            if (OpUtils.resultSet(str3)) {
                isBleOrNetwork = true;
                changeImageView();

            }
        } else if ("9702".equals(instruction) && "00".equals(str3)) {
            // 9702 with result 00 closes the BLE link to the selected device.
            LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
        }
        handler.removeMessages(3);
        // isChangeBle stays on only while this page is visible; encryptAndSend turns it on for the
        // duration of an exchange.
        if (!getUserVisibleHint()) {
            CodeConfig.isChangeBle = false;
        }
        customProgressDialog.cancel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Visibility gates BLE receipt: mLocalReceiver forwards data for a tagged exchange only while
     * CodeConfig.isChangeBle is on, and this method ties that flag to visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            CodeConfig.isChangeBle = true;

        } else {
            CodeConfig.isChangeBle = false;
        }
    }

    /**
     * Left-pads the status to 8 chars, then maps each 2-char field to a tire status text. "100"
     * becomes "00000100", whose fields 00, 00, 01, 00 read as normal, normal, warning, normal. A
     * field other than 00, 01, 10 or 11 leaves its entry null.
     */
    private void judgeTirePressure(String tirePressure) {
        tireData = new String[4];
        String hexTippage = "";
        if (tirePressure.length() != 8) {
            int len = 8 - tirePressure.length();
            for (int j = 0; j < len; j++) {

                hexTippage = hexTippage + "0";
            }
        }
        for (int i = 0; i < 4; i++) {
            String str = hexTippage + tirePressure;
            String s2 = str.substring(i * 2, (i + 1) * 2);
            if (s2.equals("00")) {
                tireData[i] = "胎压正常";
            } else if (s2.equals("01")) {
                tireData[i] = "胎压预警";
            } else if (s2.equals("10")) {
                tireData[i] = "胎压报警";
            } else if (s2.equals("11")) {
                tireData[i] = "传感器未工作";
            }
        }
    }


    /**
     * Parses the hex as unsigned and returns decimal text. With flag set it scales the value by
     * 0.1 and formats it to one decimal, so "007D" gives "125", or "12.5" with flag. Flagged input
     * must fit in an int for Integer.parseInt.
     */
    private String hexToTen(String hex, boolean flag) {
        DecimalFormat DoubleFormat = new DecimalFormat("0.0");
        BigInteger bi = new BigInteger(hex, 16);
        String ten = bi.toString(10);
        if (flag) {
            double curren = Integer.parseInt(ten);
            ten = DoubleFormat.format(curren * 0.1);
        }
        return ten;


    }


    /**
     * Joins the payload of each buffered frame in list order, which is arrival order after packet
     * 01. Two 128-byte payloads give 512 hex chars, the 256 bytes that decryptReply requires.
     */
    private String getDecode(ArrayList<String> list) {
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            String str2 = str.substring(18, str.length() - 8);
            stringBuffer.append(str2);
        }

        return stringBuffer.toString();
    }

    /**
     * Each action handled in mLocalReceiver has to be added here, or that case never runs.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction("action.refresh.success");
        intentFilter.addAction("action.car.ble.refresh.success");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("action.ui.default");
        intentFilter.addAction("action.pin.change");
        intentFilter.addAction("action.ble.connect.closed");
        return intentFilter;
    }


    /**
     * Converts the hex frame to bytes and writes it to the device at CodeConfig.SelectedAddresse.
     * An empty string sends nothing.
     */
    private void send(String send) {
        if (send.length() > 0) {
            byte[] b = DataUtil.hexToByteArray(send);
            mLeProxy.send(CodeConfig.SelectedAddresse, b);

            LogUtil.e(TAG, "发送数据" + send + " -> " + DataUtil.byteArrayToHex(b));
        }
    }

    @Override
    public int setView() {
        return R.layout.fragment_main_two;
    }


    /**
     * Runs after the views are bound. It builds the presenters, whose callbacks come back to this
     * fragment, applies the app typeface, fills carImgLists, wires pull-to-refresh, creates the
     * progress dialog and registers mLocalReceiver. Nearly every handler message shows or cancels
     * customProgressDialog, so it has to exist before any of them runs.
     */
    @Override
    public void initView() {
        remoteControlImp = new RemoteControlImp(getActivity(), this);
        performStatusImp = new PerformStatusImp(getActivity(), this);
        findMyCarDataImp = new FindMyCarDataImp(getActivity(), this);
        tv_automatic.setTypeface(BqchBleApplication.typeface);
        tv_close.setTypeface(BqchBleApplication.typeface);
        tv_cock.setTypeface(BqchBleApplication.typeface);
        tv_defrost.setTypeface(BqchBleApplication.typeface);
        tv_engine.setTypeface(BqchBleApplication.typeface);
        tv_heating.setTypeface(BqchBleApplication.typeface);
        tv_newTime.setTypeface(BqchBleApplication.typeface);
        tv_open.setTypeface(BqchBleApplication.typeface);
        tv_refrigeration.setTypeface(BqchBleApplication.typeface);
        tv_shadeScreens.setTypeface(BqchBleApplication.typeface);
        tv_temperature.setTypeface(BqchBleApplication.typeface);
        tv_temperature2.setTypeface(BqchBleApplication.typeface);
        carImgLists.clear();
        // One drawable for each value of the last four door-status chars, covering all 16 patterns
        // from 0000 to 1111.
        carImgLists.put("0000", R.mipmap.car_0000);
        carImgLists.put("0001", R.mipmap.car_0001);
        carImgLists.put("0010", R.mipmap.car_0010);
        carImgLists.put("0011", R.mipmap.car_0011);
        carImgLists.put("0100", R.mipmap.car_0100);
        carImgLists.put("0101", R.mipmap.car_0101);
        carImgLists.put("0110", R.mipmap.car_0110);
        carImgLists.put("0111", R.mipmap.car_0111);
        carImgLists.put("1000", R.mipmap.car_1000);
        carImgLists.put("1001", R.mipmap.car_1001);
        carImgLists.put("1010", R.mipmap.car_1010);
        carImgLists.put("1011", R.mipmap.car_1011);
        carImgLists.put("1100", R.mipmap.car_1100);
        carImgLists.put("1101", R.mipmap.car_1101);
        carImgLists.put("1110", R.mipmap.car_1110);
        carImgLists.put("1111", R.mipmap.car_1111);
        // Refresh goes through message 6 after 1 s, which stops the spinner and chooses between a
        // BLE and a network status query.
        refreshLayout.setOnRefreshListener(new  SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessageDelayed(6, 1000);
            }
        });
        mLeProxy = LeProxy.getInstance();
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // For one vehicle model name the sunroof and shade labels turn grey, and
        // performVehicleControl refuses mesId 1015 for that model.
        if(!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName())&&UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型")){
            tv_close.setTextColor(Color.parseColor("#727171"));
            tv_open.setTextColor(Color.parseColor("#727171"));
            tv_cock.setTextColor(Color.parseColor("#727171"));
            tv_shadeScreens.setTextColor(Color.parseColor("#727171"));
        }

        customProgressDialog = new CustomProgressDialog(getActivity());
        // Any dismiss, by the user or by code, cancels the ACK timeout and packet retry so neither
        // fires after the wait has ended.
        customProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    handler.removeMessages(17);
                    handler.removeMessages(200);
                }

            }
        });
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocalReceiver, makeFilter());
    }

    //加密
    private void encryptAndSend(String code, String id, int LenRsa) {
        // Starts a BLE exchange. The plaintext is id + 0020 + hex IMEI + current time + code. It
        // is encrypted with the stored public key, and the hex ciphertext is cut into LenRsa-byte
        // chunks, each framed as described in displayRxData. The frames go into sendDataLists and
        // message 1 sends the first one after delayedTime. An exception is only logged.
        try {
            int TID = OpUtils.getTID();
            // A new exchange resets the retry count and cancels every timer left from an earlier
            // exchange.
            packRetryNum = 1;
            handler.removeMessages(200);
            handler.removeMessages(17);
            handler.removeMessages(3);
            // Turns BLE receipt on for this exchange even while the page is hidden. setCode turns
            // it off again once the reply is handled on a hidden page.
            CodeConfig.isChangeBle = true;
            // Every id except 1004 gets an overall ACK timeout (message 17), which drops the link
            // and falls back to the network. A 1004 authentication exchange gets none.
            if (!"1004".equals(id)) {
                handler.sendEmptyMessageDelayed(17, OpUtils.getTimeCommon());
            }
            customProgressDialog.show();
            this.sendDataLists.clear();
            this.byteLists.clear();
            flag = 0;
            // The TID as lowercase hex, so 26 becomes "1a". It goes into each packet at chars
            // 8-10.
            BigInteger bi = new BigInteger(String.valueOf(TID), 10);
            HexTID = bi.toString(16);
            String nextCode = "";
            String hexMessage = CommonUseUtil.convertStringToHex(CommonUseUtil.getIMEI(getActivity()));
            if (code.equals("")) {
                nextCode = id + "0020" + hexMessage + CommonUseUtil.getCurrentTime();
            } else {
                nextCode = id + "0020" + hexMessage + CommonUseUtil.getCurrentTime() + code;
            }
            LogUtil.e(TAG, "加密前蓝牙指令id:" + id + "------" + nextCode);
            PublicKey publicKey = RSAUtil.string2PublicKey(UserManager.getInstance().getTboxRsaPublicKey());
            byte[] encrypresult = RSAUtil.publicEncrypt(DataUtil.hexToByteArray(nextCode), publicKey);
            String encryptresult2 = CommonUseUtil.byteArrayToHex(encrypresult);
            // cycle counts full chunks and packRetNum the leftover hex chars. With LenRsa 128, a
            // 256-byte ciphertext (512 chars) gives cycle 2, remainder 0 and packNum 2. A 300-byte
            // one (600 chars) would give cycle 2, remainder 88 chars and packNum 3.
            int cycle = encryptresult2.length() / (LenRsa * 2);
            int packRetNum = encryptresult2.length() % (LenRsa * 2);
            StringBuffer sb2 = null;
            String Sb3 = null;
            if (packRetNum != 0) {
                packNum = cycle + 1;
                String str3 = encryptresult2.substring(encryptresult2.length() - packRetNum, encryptresult2.length());
                // Frames end with 0D0A, so a chunk containing that text is not sent. Message 13
                // tries again after 500 ms with encryptAndSend(code, mesId, rsaLen), which
                // rebuilds the plaintext and ciphertext from the fields.
                if (str3.contains("0D0A")) {
                    LogUtil.e(TAG, "第" + packNum + "包密文出现0D0A-----" + str3);
                    handler.sendEmptyMessageDelayed(13, 500);
                    return;
                }
                Sb3 = str3;
            } else {
                packNum = cycle;
            }
            for (int i = 0; i < cycle; i++) {
                sb2 = new StringBuffer();
                String str2 = encryptresult2.substring(i * LenRsa * 2, (i + 1) * LenRsa * 2);
                if (str2.contains("0D0A")) {
                    LogUtil.e("0D0A", str2);
                    handler.sendEmptyMessageDelayed(13, 500);
                    return;
                }


                // Header: AA, the packet count, operation 02, the packet index, the TID, 01, then
                // 00 plus the length in bytes, then 00. The chunk follows, then 00, the chunk's
                // XOR and 0D0A. For LenRsa 128 the length field reads 0080.
                sb2.append("AA");
                BigInteger lenEncryptresult = new BigInteger(String.valueOf(packNum), 10);
                sb2.append(CommonUseUtil.judgeValue(lenEncryptresult.toString(16)));
                sb2.append("02");
                lenEncryptresult = new BigInteger(String.valueOf(i + 1), 10);
                sb2.append(CommonUseUtil.judgeValue(lenEncryptresult.toString(16)));
                sb2.append(CommonUseUtil.judgeValue(HexTID));
                sb2.append("01");
                lenEncryptresult = new BigInteger(String.valueOf(LenRsa), 10);
                sb2.append(("00" + CommonUseUtil.judgeValue(lenEncryptresult.toString(16))));
                sb2.append("00");
                sb2.append(str2);
                sb2.append("00");
                sb2.append(CommonUseUtil.getXorCode(str2));
                sb2.append("0D0A");
                this.sendDataLists.add(sb2.toString());
            }
            // The last, shorter packet uses cycle+1 as both count and index, and packRetNum/2
            // bytes as its length.
            if (packRetNum != 0) {
                StringBuffer sb = new StringBuffer();
                BigInteger lenEncryptresult = new BigInteger(String.valueOf(cycle + 1), 10);
                String str3 = lenEncryptresult.toString(16);
                sb.append("AA");
                sb.append(CommonUseUtil.judgeValue(str3));
                sb.append("02");
                sb.append(CommonUseUtil.judgeValue(str3));
                sb.append(CommonUseUtil.judgeValue(HexTID));
                sb.append("01");
                lenEncryptresult = new BigInteger(String.valueOf(packRetNum / 2), 10);
                sb.append("00" + CommonUseUtil.judgeValue(lenEncryptresult.toString(16)));
                sb.append("00");
                sb.append(Sb3);
                sb.append("00");
                sb.append(CommonUseUtil.getXorCode(Sb3));
                sb.append("0D0A");
                this.sendDataLists.add(sb.toString());
            }
            handler.sendEmptyMessageDelayed(1, delayedTime);
        } catch (Exception e) {
            LogUtil.e(TAG, "加密失败---->" + e.toString());
        }
    }

    //解密
    private void decryptReply(ArrayList<String> lists) {
        // Turns the buffered frames back into ciphertext bytes, decrypts them with the app private
        // key and passes the hex plaintext to setCode. Only a 256-byte ciphertext is decrypted,
        // and any other size shows a failure toast. If an exception is thrown, the list passed in
        // is cleared.
        try {
            byte[] b = RSAUtil.base642Byte(RSAUtil.byte2Base64(DataUtil.hexToByteArray(getDecode(lists))));
            LogUtil.e("MainActivity2", "公钥加密并Base64编码的结果：" + RSAUtil.byte2Base64(DataUtil.hexToByteArray(getDecode(lists))));
            PrivateKey privateKey = RSAUtil.string2PrivateKey(UserManager.getInstance().getAppRsaPrivateKey());
            if (b.length != 256) {
                ToastUtils.show("操作失败，请重试");
                customProgressDialog.cancel();
                return;
            }
            byte[] encrypresult2 = RSAUtil.privateDecrypt(b, privateKey);
            setCode(CommonUseUtil.byteArrayToHex(encrypresult2));
        } catch (Exception e) {
            LogUtil.e(TAG, "解密失败：" + e.getMessage());
            lists.clear();
        }
    }

    /**
     * Reply frames being reassembled, stored as full hex frames: byteLists for operation 03 and
     * byte2Lists for operation 02. displayRxData fills them, and encryptAndSend, setCode, link
     * loss and message 17 clear them.
     */
    private ArrayList<String> byteLists = new ArrayList<>();
    private ArrayList<String> byte2Lists = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending timers could otherwise run after the views are gone, so every message and
            // callback is removed first.
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocalReceiver);
    }


    /**
     * Orders all asynchronous steps on the looper of the thread that creates the fragment. Codes:
     * 0 network command, 1 send packet, 200 packet retry, 17 ACK timeout, 3 and 8 fallback, 4 and
     * 5 decrypt, 6 refresh, 7 status poll, 10 BLE status request, 11 network status, 13 encrypted
     * BLE send, 20 network result timeout.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Network result timeout armed by remoteControlSuccess. isTimeOut makes the next
                // "still running" reply stop polling instead of posting message 7 again.
                case 20:// 超时关闭进度对话框
                    ToastUtils.show(getContext(), "超时未收到车辆回应");
                    byteLists.clear();
                    isTimeOut = true;
                    customProgressDialog.cancel();
                    break;
                case 0:
                    // Sends the pending command over the network with the fields set by the tap
                    // and the PIN taken from the keypad or the store. An empty instruction means
                    // nothing is pending, so only the dialog is closed.
                    if (StringUtil.isEmpty(instruction)) {
                        if (customProgressDialog != null && customProgressDialog.isShowing()) {
                            customProgressDialog.cancel();
                        }
                        return;
                    }

                    if (!NetworkUtil.isNetworkConnected(getActivity())) {
                        ToastUtils.show("网络连接失败，请检查网络");
                        customProgressDialog.cancel();
                        return;
                    }

                    if (!customProgressDialog.isShowing()) {
                        customProgressDialog.show();
                    }

                    remoteControlImp.requestParams(identifier, instruction, pin, airQuantity, circulation
                            , coolHot, hotTime, vin, runTime, switchControl, temperatureSet, false);
                    break;
                case 1:
                    LogUtil.e(TAG, "===============" + sendDataLists.size() + "------" + flag);
                    // Sends sendDataLists[flag] and arms a 500 ms retry (message 200). ACK 00
                    // advances flag and posts this message again. Once flag reaches packNum
                    // nothing is left to send and the dialog closes.
                    if (flag < packNum) {
                        removeMessages(200);

                        // Sent as a global broadcast, not through LocalBroadcastManager, so
                        // mLocalReceiver does not receive it.
                        getActivity().sendBroadcast(new Intent("action.car.ble.refresh.success"));//广播状态（指令控制时更新状态）

                        send(sendDataLists.get(flag));
                        sendEmptyMessageDelayed(200, 500);
                    } else {
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                    break;
                case 3:
                    // An authentication exchange that ends here reports failure. Any other
                    // exchange falls back through message 8.
                    byteLists.clear();
                    if (isUserCert) {
                        ToastUtils.show("用户认证失败");
                        isUserCert = false;
                        customProgressDialog.cancel();
                        return;
                    }
                    handler.sendEmptyMessage(8);
                    break;
                case 4:
                    decryptReply(byteLists);
                    break;
                case 5:
                    decryptReply(byte2Lists);
                    break;
                case 6:
                    // With a selected and authenticated device the status is requested over BLE as
                    // mesId 1005, and isBleOrNetwork makes a BLE failure fall back to a server
                    // refresh. Otherwise the server is asked directly.
                    refreshLayout.setRefreshing(false);
                    if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse) && CodeConfig.isAuthentication) {
                        isBleOrNetwork = true;
                        mesId = "1005";
                        encryptAndSend("", "1005", 128);
                    } else {
                        getMyCarInfo();
                    }
                    break;
                case 7:
                    performStatusImp.requestParams(srid);
                    break;
                case 8:
                    // Fallback after a BLE failure, which requires a network. A control command
                    // (isBleOrNetwork false) goes to bleSwitchToRemoto. A status request reloads
                    // from the server and clears the flag.
                    if (!NetworkUtil.isNetworkConnected(getActivity())) {
                        ToastUtils.show("网络连接失败，请检查网络");
                        customProgressDialog.cancel();
                        return;
                    }
                    if (!isBleOrNetwork) {
                        bleSwitchToRemoto();
                    } else {
                        getMyCarInfo();
                        isBleOrNetwork = false;
                    }
                    break;
                case 10:
                    encryptAndSend("", "1005", 128);
                    break;
                case 11:
                    if (!customProgressDialog.isShowing()) {
                        customProgressDialog.show();
                    }
                    getMyCarInfo();
                    break;
                case 13:
                    // Encrypted BLE send using the fields code, mesId and rsaLen, which every
                    // caller sets before posting this message.
                    encryptAndSend(code, mesId, rsaLen);
                    break;
                case 17:
                    // ACK timeout armed by encryptAndSend with OpUtils.getTimeCommon. It resets
                    // the exchange, closes the BLE link and falls back through message 8.
                    customProgressDialog.cancel();
                    CodeConfig.isChangeBle = true;
                    handler.removeMessages(17);
                    handler.removeMessages(3);
                    handler.removeMessages(200);
                    byte2Lists.clear();
                    byteLists.clear();
                    packRetryNum = 1;
                    LogUtil.e(TAG, "ACK超时");
                    LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
                    removeMessages(3);
                    sendEmptyMessage(8);

                    break;
                case 200:
                    // packRetryNum starts at 1, so one packet is sent at most three times, with
                    // the retries at counts 2 and 3. After that, mesId 110A, 1008 or 1007 only
                    // closes the dialog, and any other id takes the message 17 fallback.
                    packRetryNum++;
                    if (packRetryNum <= 3) {
                        sendEmptyMessage(1);
                    } else {
                        if (mesId.equals("110A") || mesId.equals("1008") || "1007".equals(mesId)) {
                            if (customProgressDialog != null) {
                                customProgressDialog.cancel();
                            }
                        } else {
                            sendEmptyMessage(17);
                        }
                    }
                    break;
            }
        }

    };
    /**
     * Handles the choice in ControlChooseDialog. Each option saves the control way (1 keypad, 2
     * gesture, 3 fingerprint) used by later commands, resets that method's failure count and opens
     * the method at once.
     */
    private View.OnClickListener controlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_control:
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    UserManager.getInstance().saveControlWay("1");
                    PinErrorNum = 0;
                    showNumKey();
                    break;
                case R.id.tv_control2:
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    UserManager.getInstance().saveControlWay("2");
                    GesturesErrorNum = 0;
                    pinGestureDialog = new PinGestureDialog(false, getActivity(), MainTwoFragment.this, listener);
                    pinGestureDialog.show();
                    break;
                case R.id.tv_control3:
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    UserManager.getInstance().saveControlWay("3");
                    FingerprintErrorNum = 0;
                    getBiometric();
                    break;

                case R.id.tv_cancel:
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Buttons inside PinGestureDialog. The switch button offers gesture control only when a
     * gesture password is stored, and the other button opens the forgotten-password screen.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_controlWay:
                    pinGestureDialog.dismiss();
                    if (TextUtils.isEmpty(UserManager.getInstance().getGesturePinPsd())) {
                        controlChooseDialog = new ControlChooseDialog(getActivity(), "操作码控制", "", "与手机指纹解锁方式一致", isBiometricPromptEnable, true, controlListener);
                    } else {
                        controlChooseDialog = new ControlChooseDialog(getActivity(), "操作码控制", "手势控制", "与手机指纹解锁方式一致", isBiometricPromptEnable, true, controlListener);
                    }
                    controlChooseDialog.show();
                    break;
                case R.id.bt_forgetPasd:
                    pinGestureDialog.dismiss();
                    startActivity(new Intent(getActivity(), GestureAffirmPinActivity.class));
                    break;
            }
        }
    };
    private BiometricPromptManager mManager;
    boolean isBiometricPromptEnable;

    /**
     * Answers the sunroof safety dialog. Continue goes through performVehicleControl2, which skips
     * the model, key-time and confirmation checks of performVehicleControl.
     */
    public View.OnClickListener listener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_affirm:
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
            }
        }
    };


    @Override
    public void initData() {
        // Reloads the user, PIN and VIN from UserManager and resets the command parameters to
        // their defaults. onClick calls this before each command, so a PIN typed for an earlier
        // command is replaced by the stored one.
        identifier = UserManager.getInstance().getUser();
        pin = UserManager.getInstance().getPin();
        vin = UserManager.getInstance().getVehicleVin();
        if (Build.VERSION.SDK_INT >= 23) {
            // The biometric manager is created once, and only on API 23 or later.
            // switchAuthentication replaces it with one built from the top activity.
            if (null == mManager) {
                mManager = BiometricPromptManager.from(getActivity());
                isBiometricPromptEnable = mManager.isBiometricPromptEnable();
            }

        }
        hotTime = 10;//热车时长
        coolHot = 1;
        temperatureSet = "18";//温度设置
        airQuantity = 1;
        circulation = 1;
        runTime = 10;

    }


    @Override
    public void remoteControlSuccess(RemoteControlBean data, BaseResponse response) {
        // Accepted commands keep srid, arm the result timeout and start polling the status.
        // Refused commands close the dialog, refresh the status and report by response code.
        if (data != null) {
            int code = data.respCode;
            if (code == CodeConfig.SUCCESE) {
                CodeConfig.PinErrorNum = 0;
                srid = data.data.srid;
                // mesId 1015 waits 33000 ms for a result. Other ids wait
                // CodeConfig.NET_CONTROL_OUT_TIME.
                long flag = TextUtils.equals(mesId, "1015") ? 33000 : CodeConfig.NET_CONTROL_OUT_TIME;
                handler.sendEmptyMessageDelayed(20, flag);
                isTimeOut = false;
                performStatusImp.requestParams(srid);
            } else {
                customProgressDialog.cancel();
                handler.removeMessages(20);
                getMyCarInfo();
                if (code == 11005) {
                    // OpUtils.pinErrorNum counts the wrong PIN and returns true when it has
                    // handled the case itself, which ends this method.
                    if (OpUtils.pinErrorNum(getActivity(), true)) return;
                    ToastUtils.show("操作码错误");
                } else {
                    CodeConfig.PinErrorNum = 0;
                    if (code == 11043) {
                        CheckPinErrorNumForAct();
                    } else {
                        if (code == CodeConfig.SERVICE_ERROR) {
                        } else if (code == 20005) {
                            ToastUtils.show("车辆未绑定");
                        } else if (code == 20109 || code == 2000 || code == 3001) {//车辆不在线
                            ToastUtils.show("车辆不在线");
                        } else if (code == 20001) {//车辆不存在
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.out.user.time"));
                            ToastUtils.show("车辆不存在");
                        } else {
                            ToastUtils.show("操作失败");
                        }


                    }
                }
            }
        }
    }

    @Override
    public void remoteControlError(BaseResponse baseResponse, Exception extr) {
        if (customProgressDialog.isShowing()) {
            customProgressDialog.cancel();
        }
    }

    /**
     * Updates the buttons after a successful BLE command, by mesId. For 1014, switchControl 1
     * first resets all four AC modes and, if isShowImgView, the engine button. The coolHot branch
     * then marks the mode just sent as active and, if the engine button reads 开始热车, shows warm-up
     * running. 1015 follows switchControl for the sunroof and shade. 1012 flips the engine button.
     */
    private void changeImageView() {
        if (TextUtils.equals(mesId, "1014")) {
            Log.e("Test----", "空调控制请求消息id,switchControl:" + switchControl);
            if (switchControl == 1) {
                airConditionTag = 1;
                airConditionTag2 = 1;
                airConditionTag3 = 1;
                airConditionTag4 = 1;
                img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                tv_refrigeration.setText("制冷");
                tv_heating.setText("制热");
                tv_defrost.setText("除霜");
                tv_automatic.setText("自动");
                tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                tv_heating.setTextColor(Color.parseColor("#000000"));
                tv_defrost.setTextColor(Color.parseColor("#000000"));
                tv_automatic.setTextColor(Color.parseColor("#000000"));
                if (isShowImgView) {
                    img_engine.setImageResource(R.mipmap.home_icon_control_engine_0);
                    tv_engine.setText("开始热车");
                    tv_engine.setTextColor(Color.parseColor("#000000"));
                    hotCarTag = 0;
                }
            }


            // The coolHot branch runs for either switchControl value and marks that mode active
            // with its label changed to 关闭.
            if (coolHot == 3) {
                airConditionTag = 0;
                airConditionTag2 = 1;
                airConditionTag3 = 1;
                airConditionTag4 = 1;
                img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_one);
                img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                tv_refrigeration.setText("关闭");
                tv_heating.setText("制热");
                tv_defrost.setText("除霜");
                tv_automatic.setText("自动");
                tv_refrigeration.setTextColor(Color.parseColor("#D1291A"));
                tv_heating.setTextColor(Color.parseColor("#000000"));
                tv_defrost.setTextColor(Color.parseColor("#000000"));
                tv_automatic.setTextColor(Color.parseColor("#000000"));
                if (tv_engine.getText().toString().equals("开始热车")) {
                    isShowImgView = true;
                    img_engine.setImageResource(R.mipmap.home_icon_control_engine_1);
                    tv_engine.setText("停止热车");
                    tv_engine.setTextColor(Color.parseColor("#D1291A"));
                    hotCarTag = 1;
                } else {
                    isShowImgView = false;
                }
            } else if (coolHot == 4) {
                airConditionTag2 = 0;
                airConditionTag = 1;
                airConditionTag3 = 1;
                airConditionTag4 = 1;
                img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                img_heating.setImageResource(R.mipmap.home_icon_control_heating_one);
                img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                tv_refrigeration.setText("制冷");
                tv_heating.setText("关闭");
                tv_defrost.setText("除霜");
                tv_automatic.setText("自动");
                tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                tv_heating.setTextColor(Color.parseColor("#D1291A"));
                tv_defrost.setTextColor(Color.parseColor("#000000"));
                tv_automatic.setTextColor(Color.parseColor("#000000"));
                if (tv_engine.getText().toString().equals("开始热车")) {
                    isShowImgView = true;
                    img_engine.setImageResource(R.mipmap.home_icon_control_engine_1);
                    tv_engine.setText("停止热车");
                    tv_engine.setTextColor(Color.parseColor("#D1291A"));
                    hotCarTag = 1;
                } else {
                    isShowImgView = false;
                }
            } else if (coolHot == 5) {
                airConditionTag3 = 0;
                airConditionTag2 = 1;
                airConditionTag = 1;
                airConditionTag4 = 1;
                img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_one);
                img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                tv_refrigeration.setText("制冷");
                tv_heating.setText("制热");
                tv_defrost.setText("关闭");
                tv_automatic.setText("自动");
                tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                tv_heating.setTextColor(Color.parseColor("#000000"));
                tv_defrost.setTextColor(Color.parseColor("#D1291A"));
                tv_automatic.setTextColor(Color.parseColor("#000000"));
                if (tv_engine.getText().toString().equals("开始热车")) {
                    isShowImgView = true;
                    img_engine.setImageResource(R.mipmap.home_icon_control_engine_1);
                    tv_engine.setText("停止热车");
                    tv_engine.setTextColor(Color.parseColor("#D1291A"));
                    hotCarTag = 1;
                } else {
                    isShowImgView = false;
                }
            } else if (coolHot == 6) {
                airConditionTag4 = 0;
                airConditionTag2 = 1;
                airConditionTag3 = 1;
                airConditionTag = 1;
                img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                img_automatic.setImageResource(R.mipmap.home_icon_control_auto_one);
                tv_refrigeration.setText("制冷");
                tv_heating.setText("制热");
                tv_defrost.setText("除霜");
                tv_automatic.setText("关闭");
                tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                tv_heating.setTextColor(Color.parseColor("#000000"));
                tv_defrost.setTextColor(Color.parseColor("#000000"));
                tv_automatic.setTextColor(Color.parseColor("#D1291A"));
                if (tv_engine.getText().toString().equals("开始热车")) {
                    isShowImgView = true;
                    img_engine.setImageResource(R.mipmap.home_icon_control_engine_1);
                    tv_engine.setText("停止热车");
                    tv_engine.setTextColor(Color.parseColor("#D1291A"));
                    hotCarTag = 1;
                } else {
                    isShowImgView = false;
                }
            }
        } else if (TextUtils.equals(mesId, "1015")) {
            // The sunroof and shade views change only when a model name is stored and it is not
            // the excluded model.
            if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName()) && !UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型")) {
                if (switchControl == 1) {
                    img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_two);
                    img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_one);
                    img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_two);

                    img_window.setVisibility(View.VISIBLE);
                    img_window.setImageResource(R.mipmap.car_windows);


                    tv_cock.setTextColor(Color.parseColor("#000000"));
                    tv_open.setTextColor(Color.parseColor("#D1291A"));
                    tv_close.setTextColor(Color.parseColor("#000000"));
                    shadeScreensTag = 0;
                    img_shadeScreens.setImageResource(R.mipmap.home_icon_control_sunshade_one);
                    tv_shadeScreens.setText("关遮阳帘");
                    tv_shadeScreens.setTextColor(Color.parseColor("#D1291A"));
                } else if (switchControl == 2) {
                    img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_one);
                    img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_two);
                    img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_two);

                    img_window.setVisibility(View.VISIBLE);
                    img_window.setImageResource(R.mipmap.car_windows_qiao);


                    tv_cock.setTextColor(Color.parseColor("#D1291A"));
                    tv_open.setTextColor(Color.parseColor("#000000"));
                    tv_close.setTextColor(Color.parseColor("#000000"));
                    shadeScreensTag = 0;
                    img_shadeScreens.setImageResource(R.mipmap.home_icon_control_sunshade_one);
                    tv_shadeScreens.setText("关遮阳帘");
                    tv_shadeScreens.setTextColor(Color.parseColor("#D1291A"));
                } else if (switchControl == 3) {
                    img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_two);
                    img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_two);
                    img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_one);

                    img_window.setVisibility(View.GONE);

                    tv_cock.setTextColor(Color.parseColor("#000000"));
                    tv_open.setTextColor(Color.parseColor("#000000"));
                    tv_close.setTextColor(Color.parseColor("#D1291A"));
                } else if (switchControl == 4) {
                    shadeScreensTag = 1;
                    img_shadeScreens.setImageResource(R.mipmap.home_icon_control_sunshade_two);
                    tv_shadeScreens.setText("开遮阳帘");
                    tv_shadeScreens.setTextColor(Color.parseColor("#000000"));
                } else if (switchControl == 5) {
                    shadeScreensTag = 0;
                    img_shadeScreens.setImageResource(R.mipmap.home_icon_control_sunshade_one);
                    tv_shadeScreens.setText("关遮阳帘");
                    tv_shadeScreens.setTextColor(Color.parseColor("#D1291A"));
                }
            }
        } else if (TextUtils.equals(mesId, "1012")) {
            // Stopping warm-up also returns every AC mode to idle with tags at 1.
            if (hotCarTag == 1) {
                img_engine.setImageResource(R.mipmap.home_icon_control_engine_0);
                tv_engine.setText("开始热车");
                tv_engine.setTextColor(Color.parseColor("#000000"));
                hotCarTag = 0;

                airConditionTag = 1;
                airConditionTag2 = 1;
                airConditionTag3 = 1;
                airConditionTag4 = 1;
                img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                tv_refrigeration.setText("制冷");
                tv_heating.setText("制热");
                tv_defrost.setText("除霜");
                tv_automatic.setText("自动");
                tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                tv_heating.setTextColor(Color.parseColor("#000000"));
                tv_defrost.setTextColor(Color.parseColor("#000000"));
                tv_automatic.setTextColor(Color.parseColor("#000000"));
            } else {
                img_engine.setImageResource(R.mipmap.home_icon_control_engine_1);
                tv_engine.setText("停止热车");
                tv_engine.setTextColor(Color.parseColor("#D1291A"));
                hotCarTag = 1;
            }
        }
    }

    @Override
    public void onSelectedPoints(List<Integer> points) {

    }


    /**
     * Each command button sets instruction (network), code (BLE), mesId and switchControl, then
     * performVehicleControl routes the command. Toggle buttons read their tag: tag 0 (active)
     * sends 2 to switch off, and 1 sends 1. Fast repeat taps are dropped, and isUserCert is
     * cleared so PIN entry confirms the command instead of authenticating.
     */
    @OnClick({R.id.bt_shadeScreens, R.id.bt_engine, R.id.bt_cock, R.id.bt_open, R.id.bt_close, R.id.bt_automatic, R.id.bt_refrigeration, R.id.bt_heating, R.id.bt_defrost})
    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        isUserCert = false;
        switch (view.getId()) {
            case R.id.bt_automatic:
                initData();
                if (airConditionTag4 == 0) {
                    switchControl = 2;//自动关闭
                } else {
                    switchControl = 1;//自动开启
                }
                coolHot = 6;
                instruction = "airCondition-control";
                // code begins with the two-digit switchControl, then fixed mode bytes, then the
                // user and the PIN as hex, each followed by 00.
                code = "0" + switchControl + "060104010A01010101010101" + CommonUseUtil.convertUserStringToHex() + "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesId = "1014";
                performVehicleControl();
                break;
            case R.id.bt_close:
                initData();
                switchControl = 3;//天窗关闭
                instruction = "louver-control";
                // Sunroof open, vent and close use fixed 3-byte prefixes instead of formatting
                // switchControl.
                code = "036401" + CommonUseUtil.convertUserStringToHex() + "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesId = "1015";
                performVehicleControl();
                break;
            case R.id.bt_cock:
                initData();
                switchControl = 2;//天窗透气
                instruction = "louver-control";
                code = "020001" + CommonUseUtil.convertUserStringToHex() + "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesId = "1015";
                performVehicleControl();
                break;
            case R.id.bt_defrost:
                initData();
                if (airConditionTag3 == 0) {
                    switchControl = 2;//除霜关闭
                } else {
                    switchControl = 1;//除霜开启
                }
                coolHot = 5;
                instruction = "airCondition-control";
                code = "0" + switchControl + "050104010A01010101010101" + CommonUseUtil.convertUserStringToHex() + "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesId = "1014";
                performVehicleControl();
                break;
            case R.id.bt_engine:
                initData();
                if (hotCarTag == 0) {
                    switchControl = 1;//热车启动
                } else {
                    switchControl = 2;//热车关闭
                }
                hotTime = 10;
                instruction = "engine-control";
                // Engine warm-up sends 01 to start or 02 to stop, followed by a fixed 1001 block.
                code = "0" + switchControl + "1001" + CommonUseUtil.convertUserStringToHex() + "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesId = "1012";
                performVehicleControl();
                break;
            case R.id.bt_heating:
                initData();
                instruction = "airCondition-control";
                if (airConditionTag2 == 0) {
                    switchControl = 2;//制热关闭
                } else {
                    switchControl = 1;//制热开启
                }
                coolHot = 4;
                code = "0" + switchControl + "040104010A01010101010101" + CommonUseUtil.convertUserStringToHex() + "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesId = "1014";
                performVehicleControl();
                break;
            case R.id.bt_open:
                initData();
                switchControl = 1;//天窗开启
                instruction = "louver-control";
                code = "010001" + CommonUseUtil.convertUserStringToHex() + "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesId = "1015";
                performVehicleControl();
                break;
            case R.id.bt_refrigeration:
                initData();
                instruction = "airCondition-control";
                if (airConditionTag == 0) {
                    switchControl = 2;//制冷关
                } else {
                    switchControl = 1;//制冷开
                }
                coolHot = 3;
                // Cooling uses a different fixed block after its mode byte than heating, defrost
                // and auto.
                code = "0" + switchControl + "030104010A00000000000001" + CommonUseUtil.convertUserStringToHex() + "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesId = "1014";
                performVehicleControl();
                break;
            case R.id.bt_shadeScreens:
                initData();
                // shadeScreensTag 0 (shade open, button "关遮阳帘") sends 4, otherwise 5.
                if (shadeScreensTag == 0) {
                    switchControl = 4;//关遮阳帘
                } else {
                    switchControl = 5;//开遮阳帘
                }
                instruction = "louver-control";
                // switchControl 4 or 5 becomes 04 or 05 at the start of code.
                code = "0" + switchControl + "6401" + CommonUseUtil.convertUserStringToHex() + "00" + CommonUseUtil.convertPinStringToHex() + "00";
                mesId = "1015";
                performVehicleControl();
                break;
        }
    }

    /**
     * Opens the bottom PIN keypad unless one is already showing. A full 4-digit entry goes over
     * BLE (message 13, hex plus 00) when isUserCert is set, and to the network request (message 0)
     * otherwise. The forgot-password and change-method buttons close the keypad first.
     */
    public void showNumKey() {
        if (baseNiceDialog != null) {
            if (baseNiceDialog.getDialog() != null) {
                if (baseNiceDialog.getDialog().isShowing()) return;
            }
        }

        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin, getChildFragmentManager(), new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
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
                        // Only a full 4-digit entry is used. Any other length just closes the
                        // keypad.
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
                TextView bt_forgetPasd = holder.getView(R.id.bt_forgetPasd);
                TextView tv_name = holder.getView(R.id.tv_name);
                // During authentication the title asks for the code that allows the engine to
                // start.
                if (isUserCert) {
                    tv_name.setText("请输入操作码以允许启动发动机");
                }
                bt_forgetPasd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseNiceDialog.dismiss();
                        getActivity().startActivity(new Intent(getActivity(), ResetPinActivity.class));
                    }
                });
                TextView bt_controlWay = holder.getView(R.id.bt_controlWay);
                bt_controlWay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseNiceDialog.dismiss();
                        if (TextUtils.isEmpty(UserManager.getInstance().getGesturePinPsd())) {
                            controlChooseDialog = new ControlChooseDialog(getActivity(), "操作码控制", "", "与手机指纹解锁方式一致", isBiometricPromptEnable, true, controlListener);
                        } else {
                            controlChooseDialog = new ControlChooseDialog(getActivity(), "操作码控制", "手势控制", "与手机指纹解锁方式一致", isBiometricPromptEnable, true, controlListener);
                        }
                        controlChooseDialog.show();
                    }
                });
                NumberKeyboardView view_keyboard = holder.getView(R.id.view_keyboard);
                view_keyboard.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                    @Override
                    public void onNumberReturn(String number) {
                        mSecuriEt.setAddPassWord(number + "");
                    }

                    @Override
                    public void onNumberDelete() {
                        mSecuriEt.deleteLastPassword();
                    }
                });
            }
        });
    }

    @Override
    public void getInstructionPerformStatusSuccess(PerformStatusBean data, BaseResponse response) {
        // Poll result for srid. 0 means done and notifies a MainFragment parent. 1 means still
        // running and polls again in 1 s unless message 20 has already fired. 2 means failed and
        // shows the server's note. A refused reply is treated as a failure.
        if (data != null && data.respCode == CodeConfig.SUCCESE) {
            if (data.data.performStatus == 0) {
                ToastUtils.show("执行成功");
                handler.removeMessages(9);
                handler.removeMessages(20);
                customProgressDialog.cancel();
                if (getParentFragment() instanceof MainFragment) {
                    ((MainFragment) getParentFragment()).remoteCarSuccess();
                }
            } else if (data.data.performStatus == 1) {
                if (!isTimeOut) {
                    handler.sendEmptyMessageDelayed(7, 1000);
                } else {
                    if (customProgressDialog != null) {
                        customProgressDialog.cancel();
                    }
                }
            } else if (data.data.performStatus == 2) {
                ToastUtils.show(data.data.getNote());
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
    public void findMyCarDataSucceese(MyCarDataBean data, BaseResponse response) {
        // A null view means the views are gone, so nothing is applied.
        if (tv_newTime == null) {
            return;
        }
        if (data != null && data.respCode == CodeConfig.SUCCESE) {
            if (!TextUtils.isEmpty(data.data.reportTimeVehicleStatus)) {
                try {
                    // If the BLE-decoded status time is later than the server's, the method
                    // returns and keeps the newer BLE data on screen.
                    if (!TextUtils.isEmpty(CodeConfig.reportTimeVehicleStatus)) {
                        long time;
                        time = format.parse(CodeConfig.reportTimeVehicleStatus).getTime();
                        long time2 = format.parse(data.data.reportTimeVehicleStatus).getTime();
                        if (time > time2) {
                            return;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int length = data.data.reportTimeVehicleStatus.length();
                // substring(5, length-3) drops the first 5 and last 3 chars, so a yyyy-MM-dd
                // HH:mm:ss value is shown as MM-dd HH:mm.
                tv_newTime.setText("最近更新时间：" + data.data.reportTimeVehicleStatus.substring(5, length - 3));
            }
            if (data.data.airCondition != null && data.data.airCondition.airConditionInfo != null) {
                tv_temperature.setText(CalcUtil.isValidCarTemp(data.data.airCondition.airConditionInfo.insideTemperature) ? "车内温度 " + data.data.airCondition.airConditionInfo.insideTemperature + "℃" : "车内温度 --");
                tv_temperature2.setText(CalcUtil.isValidCarTemp(data.data.airCondition.airConditionInfo.outsideTemperature) ? "车外温度 " + data.data.airCondition.airConditionInfo.outsideTemperature + "℃" : "车外温度 --");
                // Work models 1 to 9 mark the active modes only when workStatus is 1. Otherwise
                // all four modes show idle with tags at 1, so the next tap switches a mode on.
                if (data.data.airCondition.airConditionInfo.workStatus == 1 && data.data.airCondition.airConditionInfo.workModel >= 1 && data.data.airCondition.airConditionInfo.workModel <= 9) {
                    switch (data.data.airCondition.airConditionInfo.workModel) {
                        case 1:
                        case 3:
                            airConditionTag = 0;
                            airConditionTag2 = 1;
                            airConditionTag3 = 1;
                            airConditionTag4 = 1;
                            img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_one);
                            img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                            img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                            img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                            tv_refrigeration.setText("关闭");
                            tv_heating.setText("制热");
                            tv_defrost.setText("除霜");
                            tv_automatic.setText("自动");
                            tv_refrigeration.setTextColor(Color.parseColor("#D1291A"));
                            tv_heating.setTextColor(Color.parseColor("#000000"));
                            tv_defrost.setTextColor(Color.parseColor("#000000"));
                            tv_automatic.setTextColor(Color.parseColor("#000000"));
                            break;
                        case 2:
                        case 4:
                            airConditionTag2 = 0;
                            airConditionTag = 1;
                            airConditionTag3 = 1;
                            airConditionTag4 = 1;
                            img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                            img_heating.setImageResource(R.mipmap.home_icon_control_heating_one);
                            img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                            img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                            tv_refrigeration.setText("制冷");
                            tv_heating.setText("关闭");
                            tv_defrost.setText("除霜");
                            tv_automatic.setText("自动");
                            tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                            tv_heating.setTextColor(Color.parseColor("#D1291A"));
                            tv_defrost.setTextColor(Color.parseColor("#000000"));
                            tv_automatic.setTextColor(Color.parseColor("#000000"));
                            break;
                        case 5:

                            airConditionTag3 = 0;
                            airConditionTag2 = 1;
                            airConditionTag = 1;
                            airConditionTag4 = 1;
                            img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                            img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                            img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_one);
                            img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                            tv_refrigeration.setText("制冷");
                            tv_heating.setText("制热");
                            tv_defrost.setText("关闭");
                            tv_automatic.setText("自动");
                            tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                            tv_heating.setTextColor(Color.parseColor("#000000"));
                            tv_defrost.setTextColor(Color.parseColor("#D1291A"));
                            tv_automatic.setTextColor(Color.parseColor("#000000"));
                            break;
                        case 6:

                            airConditionTag4 = 0;
                            airConditionTag2 = 1;
                            airConditionTag3 = 1;
                            airConditionTag = 1;
                            img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                            img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                            img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                            img_automatic.setImageResource(R.mipmap.home_icon_control_auto_one);
                            tv_refrigeration.setText("制冷");
                            tv_heating.setText("制热");
                            tv_defrost.setText("除霜");
                            tv_automatic.setText("关闭");
                            tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                            tv_heating.setTextColor(Color.parseColor("#000000"));
                            tv_defrost.setTextColor(Color.parseColor("#000000"));
                            tv_automatic.setTextColor(Color.parseColor("#D1291A"));
                            break;
                        case 7:

                            airConditionTag = 1;
                            airConditionTag2 = 0;
                            airConditionTag3 = 1;
                            airConditionTag4 = 0;
                            img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_one);
                            img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                            img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_one);
                            img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                            tv_refrigeration.setText("制冷");
                            tv_heating.setText("制热");
                            tv_defrost.setText("除霜");
                            tv_automatic.setText("关闭");
                            tv_refrigeration.setTextColor(Color.parseColor("#D1291A"));
                            tv_heating.setTextColor(Color.parseColor("#000000"));
                            tv_defrost.setTextColor(Color.parseColor("#D1291A"));
                            tv_automatic.setTextColor(Color.parseColor("#000000"));
                            break;
                        case 8:

                            airConditionTag = 0;
                            airConditionTag2 = 1;
                            airConditionTag3 = 1;
                            airConditionTag4 = 0;
                            img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                            img_heating.setImageResource(R.mipmap.home_icon_control_heating_one);
                            img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_one);
                            img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                            tv_refrigeration.setText("制冷");
                            tv_heating.setText("制热");
                            tv_defrost.setText("除霜");
                            tv_automatic.setText("关闭");
                            tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                            tv_heating.setTextColor(Color.parseColor("#D1291A"));
                            tv_defrost.setTextColor(Color.parseColor("#D1291A"));
                            tv_automatic.setTextColor(Color.parseColor("#000000"));
                            break;
                        case 9:

                            airConditionTag = 0;
                            airConditionTag2 = 0;
                            airConditionTag3 = 1;
                            airConditionTag4 = 1;
                            img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                            img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                            img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_one);
                            img_automatic.setImageResource(R.mipmap.home_icon_control_auto_one);
                            tv_refrigeration.setText("制冷");
                            tv_heating.setText("制热");
                            tv_defrost.setText("除霜");
                            tv_automatic.setText("关闭");
                            tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                            tv_heating.setTextColor(Color.parseColor("#000000"));
                            tv_defrost.setTextColor(Color.parseColor("#D1291A"));
                            tv_automatic.setTextColor(Color.parseColor("#D1291A"));
                            break;
                    }
                } else {
                    airConditionTag = 1;
                    airConditionTag2 = 1;
                    airConditionTag3 = 1;
                    airConditionTag4 = 1;
                    img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                    img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                    img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                    img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                    tv_refrigeration.setText("制冷");
                    tv_heating.setText("制热");
                    tv_defrost.setText("除霜");
                    tv_automatic.setText("自动");
                    tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                    tv_heating.setTextColor(Color.parseColor("#000000"));
                    tv_defrost.setTextColor(Color.parseColor("#000000"));
                    tv_automatic.setTextColor(Color.parseColor("#000000"));
                }

            }

            if (data.data.vehicleStatus != null) {
                // Chars 4-8 of the 8-bit lock string are its low four bits. All zero shows the
                // locked icon.
                if (data.data.vehicleStatus.doorLockStatus.substring(4, 8).equals("0000")) {
                    img_lock.setImageResource(R.mipmap.home_icon_lockup_one);
                } else {
                    img_lock.setImageResource(R.mipmap.home_icon_unlock_one);
                }

                if (data.data.vehicleStatus.doorOpenStatus.equals("00000000")) {


                }
                if(!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName())
                        && !UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型")){
                    // Sunshade 1 sets tag 1 and offers to open (开遮阳帘). 2 or 3 set tag 0 and offer
                    // to close. Any other value leaves the button unchanged.
                    if (data.data.vehicleStatus.sunshadeStatus == 1) {

                        shadeScreensTag = 1;
                        img_shadeScreens.setImageResource(R.mipmap.home_icon_control_sunshade_two);
                        tv_shadeScreens.setText("开遮阳帘");
                        tv_shadeScreens.setTextColor(Color.parseColor("#000000"));
                    } else if (data.data.vehicleStatus.sunshadeStatus == 2 || data.data.vehicleStatus.sunshadeStatus == 3) {

                        shadeScreensTag = 0;
                        img_shadeScreens.setImageResource(R.mipmap.home_icon_control_sunshade_one);
                        tv_shadeScreens.setText("关遮阳帘");
                        tv_shadeScreens.setTextColor(Color.parseColor("#D1291A"));
                    }

                    // Sunroof 1 highlights close and hides the window overlay, 3 highlights vent,
                    // and 2 or 4 highlight open. Any other value leaves the buttons unchanged.
                    if (data.data.vehicleStatus.sunroofStatus == 1) {
                        img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_two);
                        img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_two);
                        img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_one);

                        img_window.setVisibility(View.GONE);

                        tv_cock.setTextColor(Color.parseColor("#000000"));
                        tv_open.setTextColor(Color.parseColor("#000000"));
                        tv_close.setTextColor(Color.parseColor("#D1291A"));
                    } else if (data.data.vehicleStatus.sunroofStatus == 3) {
                        img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_one);
                        img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_two);
                        img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_two);

                        img_window.setVisibility(View.VISIBLE);
                        img_window.setImageResource(R.mipmap.car_windows_qiao);


                        tv_cock.setTextColor(Color.parseColor("#D1291A"));
                        tv_open.setTextColor(Color.parseColor("#000000"));
                        tv_close.setTextColor(Color.parseColor("#000000"));
                    } else if (data.data.vehicleStatus.sunroofStatus == 2 || data.data.vehicleStatus.sunroofStatus == 4) {
                        img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_two);
                        img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_one);
                        img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_two);

                        img_window.setVisibility(View.VISIBLE);
                        img_window.setImageResource(R.mipmap.car_windows);


                        tv_cock.setTextColor(Color.parseColor("#000000"));
                        tv_open.setTextColor(Color.parseColor("#D1291A"));
                        tv_close.setTextColor(Color.parseColor("#000000"));
                    }

                }


                showDoorState(data.data.vehicleStatus.doorOpenStatus);

                // Engine values of 10 or more leave the button unchanged.
                if (data.data.vehicleStatus.engineStatus < 10) {
                    if (data.data.vehicleStatus.engineStatus == 1) {
                        img_engine.setImageResource(R.mipmap.home_icon_control_engine_1);
                        tv_engine.setText("停止热车");
                        tv_engine.setTextColor(Color.parseColor("#D1291A"));
                        hotCarTag = 1;
                    } else {
                        img_engine.setImageResource(R.mipmap.home_icon_control_engine_0);
                        tv_engine.setText("开始热车");
                        tv_engine.setTextColor(Color.parseColor("#000000"));
                        hotCarTag = 0;
                    }
                }
            }

        } else {
            // Response code 20001 with no connected BLE device resets the page to defaults.
            if (data != null && data.respCode == 20001) {
                if (!BluetoothUtil.deviceIsConnect()) {
                    showDefaultUI();
                }
            }
        }

        customProgressDialog.cancel();
    }


    @Override
    public void onResume() {
        // Each return to the page asks the server for fresh status, subject to the checks in
        // getMyCarInfo.
        super.onResume();
        getMyCarInfo();
    }

    /**
     * Decodes a 9105 or 9005 status record into CodeConfig fields and refreshes the page. Offsets
     * are hex chars in the plaintext. The record must be at least 152 chars long, and a 158-char
     * record also carries the light status. Scaled values are rounded half up to one decimal.
     */
    private void getInstruction(String mRxData) {


        String hexMileage = mRxData.substring(84, 92);//行驶里程
        String hexTippage = mRxData.substring(82, 84);
        String hexEnduranceMileage = mRxData.substring(92, 96);//续航里程
        String hexMaintenanceMilage = mRxData.substring(144, 148);//保养里程
        // Chars 52-64 hold year (two digits), month, day, hour, minute and second in hex.
        // judgeTime pads each one to two digits, so "0C" becomes "12".
        String currentTimeYear = "20" + judgeTime(mRxData.substring(52, 54));
        String currentTimeMonth = judgeTime(mRxData.substring(54, 56));
        String currentTimeDay = judgeTime(mRxData.substring(56, 58));
        String currentTimeHour = judgeTime(mRxData.substring(58, 60));
        String currentTimeMinute = judgeTime(mRxData.substring(60, 62));
        String currentTimeSecond = judgeTime(mRxData.substring(62, 64));
        CodeConfig.reportTimeVehicleStatus = currentTimeYear + "-" + currentTimeMonth + "-" + currentTimeDay + " " + currentTimeHour + ":" + currentTimeMinute + ":" + currentTimeSecond;
        // Position is the raw integer times 0.000001, so 116500000 gives 116.5.
        CodeConfig.longitude = String.valueOf(Double.parseDouble(hexToTen2(mRxData.substring(66, 74))) * 0.000001);//经度
        CodeConfig.latitude = String.valueOf(Double.parseDouble(hexToTen2(mRxData.substring(74, 82))) * 0.000001);//纬度
        // Range and mileage are in tenths, so raw 1234 gives 123.4. The maintenance figure is the
        // raw value minus 10239, so 10339 gives 100.0.
        CodeConfig.enduranceMileage = new BigDecimal(Double.parseDouble(hexToTen2(hexEnduranceMileage)) * 0.1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        CodeConfig.maintenanceMilage = new BigDecimal(Double.parseDouble(hexToTen2(hexMaintenanceMilage)) - 10239.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        CodeConfig.driveMileage = new BigDecimal(Double.parseDouble(hexToTen2(hexMileage)) * 0.1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        CodeConfig.oilMass = Integer.parseInt(hexToTen2(hexTippage));

        // Status bytes become 8-char bit strings through judgeTirePressure2. Windows use two
        // bytes, 16 bits.
        CodeConfig.doorLockStatus = judgeTirePressure2(mRxData.substring(104, 106));//门锁状态（低4位）
        CodeConfig.doorOpenStatus = judgeTirePressure2(mRxData.substring(106, 108));//车门状态
        CodeConfig.windowStatus = judgeTirePressure2(mRxData.substring(108, 110)) + judgeTirePressure2(mRxData.substring(110, 112));//车窗状态


        // Tire temperature is the raw byte minus 50, so 0x4B (75) gives 25.
        CodeConfig.leftFrontTireTemperature = Integer.parseInt(hexToTen2(mRxData.substring(136, 138))) - 50;
        CodeConfig.rightFrontTireTemperature = Integer.parseInt(hexToTen2(mRxData.substring(138, 140))) - 50;
        CodeConfig.leftBackTireTemperature = Integer.parseInt(hexToTen2(mRxData.substring(140, 142))) - 50;
        CodeConfig.rightBackTireTemperature = Integer.parseInt(hexToTen2(mRxData.substring(142, 144))) - 50;
        // Each pressure byte is converted to decimal before CalcUtil.calcPressUpload turns it into
        // the stored value.
        CodeConfig.leftFrontTirePressure = CalcUtil.calcPressUpload(new BigDecimal(Double.parseDouble(hexToTen(mRxData.substring(124, 126), false))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        CodeConfig.rightFrontTirePressure = CalcUtil.calcPressUpload(new BigDecimal(Double.parseDouble(hexToTen(mRxData.substring(126, 128), false))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        CodeConfig.leftBackTirePressure = CalcUtil.calcPressUpload(new BigDecimal(Double.parseDouble(hexToTen(mRxData.substring(128, 130), false))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        CodeConfig.rightBackTirePressure = CalcUtil.calcPressUpload(new BigDecimal(Double.parseDouble(hexToTen(mRxData.substring(130, 132), false))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());

        CodeConfig.electricBrakeStatus = Integer.parseInt(hexToTen2(mRxData.substring(132, 134)));//电子手刹
        CodeConfig.gear = Integer.parseInt(hexToTen2(mRxData.substring(134, 136)));//档位
        // Voltage uses four hex chars in tenths, so "007D" gives 12.5.
        CodeConfig.voltage = new BigDecimal(Double.parseDouble(hexToTen(mRxData.substring(96, 100), true))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//供电电压
        CodeConfig.workStatus = Integer.parseInt(hexToTen2(mRxData.substring(112, 114)));
        // Temperatures use half steps offset by 50: 0x64 (100) gives 0.0 and 0x82 (130) gives
        // 15.0.
        CodeConfig.outsideTemperature = new BigDecimal(Double.parseDouble(hexToTen2(mRxData.substring(114, 116))) * 0.5 - 50).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        CodeConfig.insideTemperature = new BigDecimal(Double.parseDouble(hexToTen2(mRxData.substring(116, 118))) * 0.5 - 50).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        CodeConfig.workModel = Integer.parseInt(hexToTen2(mRxData.substring(118, 120)));
        CodeConfig.engineStatus = Integer.parseInt(hexToTen2(mRxData.substring(100, 102)));

        CodeConfig.sunroofStatus = Integer.parseInt(hexToTen2(mRxData.substring(148, 150)));//天窗状态
        CodeConfig.sunshadeStatus = Integer.parseInt(hexToTen2(mRxData.substring(150, 152)));//遮阳帘（车机）
        if (mRxData.length() == 158) {
            CodeConfig.lightStatus = Integer.parseInt(hexToTen2(mRxData.substring(156, 158)));//灯光状态
        }

        // The local action.car.ble.refresh.success broadcast reaches mLocalReceiver, which calls
        // getInstruction() again after the direct call below.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action.two.notification"));
        getActivity().sendBroadcast(new Intent("action.car.ble.refresh.success"));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action.car.ble.refresh.success"));
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.ble.check.car.data.success"));
        getInstruction();
    }

    /**
     * Unsigned hex to decimal text, so "FF" gives "255". Callers parse the result as an int or a
     * double.
     */
    private String hexToTen2(String hex) {
        BigInteger bi = new BigInteger(hex, 16);
        return bi.toString(10);
    }

    /**
     * Hex byte to a two-digit decimal string: "05" gives "05" and "17" (23) gives "23".
     */
    private String judgeTime(String timeStr) {
        BigInteger bigInteger = new BigInteger(timeStr, 16);
        String flag = bigInteger.toString(10);
        String hexTippage = "";
        if (flag.length() != 2) {
            int len = 2 - flag.length();
            for (int j = 0; j < len; j++) {
                hexTippage = hexTippage + "0";
            }
        }
        return hexTippage + flag;
    }

    /**
     * 十六进制字符串转为8位二进制字符串
     *
     * @param tirePressure
     */
    private String judgeTirePressure2(String tirePressure) {
        // Pads the binary form to 8 chars: "0A" gives 1010 and then 00001010.
        String hexTippage = "";
        BigInteger bigInteger = new BigInteger(tirePressure, 16);
        String flag = bigInteger.toString(2);
        if (flag.length() != 8) {
            int len = 8 - flag.length();
            for (int j = 0; j < len; j++) {
                hexTippage = hexTippage + "0";
            }
        }
        return hexTippage + flag;
    }


    /**
     * 按车辆数据刷新界面
     */
    private void getInstruction() {
        // Reads only CodeConfig, so it can run after BLE decoding or after a broadcast. For the
        // excluded model, engineStatus is forced to 2 so the engine button shows idle. It also
        // sets CodeConfig.description with the same rules as the near-zone check in setCode,
        // without broadcasting.
        if(!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName())
                && UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型")){
            CodeConfig.engineStatus = 2;
        }
        if (!TextUtils.isEmpty(CodeConfig.reportTimeVehicleStatus)) {
            int length = CodeConfig.reportTimeVehicleStatus.length();
            tv_newTime.setText("最近更新时间：" + CodeConfig.reportTimeVehicleStatus.substring(5, length - 3));
        }
        if (CodeConfig.doorLockStatus.substring(4, 8).equals("0000")) {
            img_lock.setImageResource(R.mipmap.home_icon_lockup_one);
        } else {
            img_lock.setImageResource(R.mipmap.home_icon_unlock_one);
        }

        if (CodeConfig.engineStatus != 1 && CodeConfig.doorOpenStatus.equals("00000000") && (!CodeConfig.windowStatus.equals("0000000000000000") || !CodeConfig.doorLockStatus.substring(4, 8).equals("0000") || CodeConfig.sunroofStatus != 1)) {
            CodeConfig.description = "门锁、车窗或天窗未关闭，摇一摇关闭";
        } else if (CodeConfig.engineStatus != 1 && !CodeConfig.doorOpenStatus.equals("00000000")) {
            CodeConfig.description = "车门或者尾门未关，请返回车前关闭";
        }

        if (CodeConfig.doorOpenStatus.equals("00000000")) {
        }
        showDoorState(CodeConfig.doorOpenStatus);

        tv_temperature.setText(CalcUtil.isValidCarTemp(CodeConfig.insideTemperature) ? "车内温度 " + CodeConfig.insideTemperature + "℃" : "车内温度 --");
        tv_temperature2.setText(CalcUtil.isValidCarTemp(CodeConfig.outsideTemperature) ? "车外温度 " + CodeConfig.outsideTemperature + "℃" : "车外温度 --");
        // Same work-model mapping as findMyCarDataSucceese, so BLE and server status leave the AC
        // buttons and tags in the same state.
        if (CodeConfig.workStatus == 1 && CodeConfig.workModel >= 1 && CodeConfig.workModel <= 9) {
            switch (CodeConfig.workModel) {
                case 1:
                case 3:
                    airConditionTag = 0;
                    airConditionTag2 = 1;
                    airConditionTag3 = 1;
                    airConditionTag4 = 1;
                    img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_one);
                    img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                    img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                    img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                    tv_refrigeration.setText("关闭");
                    tv_heating.setText("制热");
                    tv_defrost.setText("除霜");
                    tv_automatic.setText("自动");
                    tv_refrigeration.setTextColor(Color.parseColor("#D1291A"));
                    tv_heating.setTextColor(Color.parseColor("#000000"));
                    tv_defrost.setTextColor(Color.parseColor("#000000"));
                    tv_automatic.setTextColor(Color.parseColor("#000000"));
                    break;
                case 2:
                case 4:
                    airConditionTag2 = 0;
                    airConditionTag = 1;
                    airConditionTag3 = 1;
                    airConditionTag4 = 1;
                    img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                    img_heating.setImageResource(R.mipmap.home_icon_control_heating_one);
                    img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                    img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                    tv_refrigeration.setText("制冷");
                    tv_heating.setText("关闭");
                    tv_defrost.setText("除霜");
                    tv_automatic.setText("自动");
                    tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                    tv_heating.setTextColor(Color.parseColor("#D1291A"));
                    tv_defrost.setTextColor(Color.parseColor("#000000"));
                    tv_automatic.setTextColor(Color.parseColor("#000000"));
                    break;
                case 5:

                    airConditionTag3 = 0;
                    airConditionTag2 = 1;
                    airConditionTag = 1;
                    airConditionTag4 = 1;
                    img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                    img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                    img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_one);
                    img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                    tv_refrigeration.setText("制冷");
                    tv_heating.setText("制热");
                    tv_defrost.setText("关闭");
                    tv_automatic.setText("自动");
                    tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                    tv_heating.setTextColor(Color.parseColor("#000000"));
                    tv_defrost.setTextColor(Color.parseColor("#D1291A"));
                    tv_automatic.setTextColor(Color.parseColor("#000000"));
                    break;
                case 6:

                    airConditionTag4 = 0;
                    airConditionTag2 = 1;
                    airConditionTag3 = 1;
                    airConditionTag = 1;
                    img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                    img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                    img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
                    img_automatic.setImageResource(R.mipmap.home_icon_control_auto_one);
                    tv_refrigeration.setText("制冷");
                    tv_heating.setText("制热");
                    tv_defrost.setText("除霜");
                    tv_automatic.setText("关闭");
                    tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                    tv_heating.setTextColor(Color.parseColor("#000000"));
                    tv_defrost.setTextColor(Color.parseColor("#000000"));
                    tv_automatic.setTextColor(Color.parseColor("#D1291A"));
                    break;
                case 7:

                    airConditionTag = 1;
                    airConditionTag2 = 0;
                    airConditionTag3 = 1;
                    airConditionTag4 = 0;
                    img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_one);
                    img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                    img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_one);
                    img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                    tv_refrigeration.setText("制冷");
                    tv_heating.setText("制热");
                    tv_defrost.setText("除霜");
                    tv_automatic.setText("关闭");
                    tv_refrigeration.setTextColor(Color.parseColor("#D1291A"));
                    tv_heating.setTextColor(Color.parseColor("#000000"));
                    tv_defrost.setTextColor(Color.parseColor("#D1291A"));
                    tv_automatic.setTextColor(Color.parseColor("#000000"));
                    break;
                case 8:

                    airConditionTag = 0;
                    airConditionTag2 = 1;
                    airConditionTag3 = 1;
                    airConditionTag4 = 0;
                    img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                    img_heating.setImageResource(R.mipmap.home_icon_control_heating_one);
                    img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_one);
                    img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
                    tv_refrigeration.setText("制冷");
                    tv_heating.setText("制热");
                    tv_defrost.setText("除霜");
                    tv_automatic.setText("关闭");
                    tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                    tv_heating.setTextColor(Color.parseColor("#D1291A"));
                    tv_defrost.setTextColor(Color.parseColor("#D1291A"));
                    tv_automatic.setTextColor(Color.parseColor("#000000"));
                    break;
                case 9:
                    airConditionTag = 0;
                    airConditionTag2 = 0;
                    airConditionTag3 = 1;
                    airConditionTag4 = 1;
                    img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
                    img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
                    img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_one);
                    img_automatic.setImageResource(R.mipmap.home_icon_control_auto_one);
                    tv_refrigeration.setText("制冷");
                    tv_heating.setText("制热");
                    tv_defrost.setText("除霜");
                    tv_automatic.setText("关闭");
                    tv_refrigeration.setTextColor(Color.parseColor("#000000"));
                    tv_heating.setTextColor(Color.parseColor("#000000"));
                    tv_defrost.setTextColor(Color.parseColor("#D1291A"));
                    tv_automatic.setTextColor(Color.parseColor("#D1291A"));
                    break;
            }
        } else {
            airConditionTag = 1;
            airConditionTag2 = 1;
            airConditionTag3 = 1;
            airConditionTag4 = 1;
            img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
            img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
            img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
            img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
            tv_refrigeration.setText("制冷");
            tv_heating.setText("制热");
            tv_defrost.setText("除霜");
            tv_automatic.setText("自动");
            tv_refrigeration.setTextColor(Color.parseColor("#000000"));
            tv_heating.setTextColor(Color.parseColor("#000000"));
            tv_defrost.setTextColor(Color.parseColor("#000000"));
            tv_automatic.setTextColor(Color.parseColor("#000000"));
        }

        if(!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName())
                && !UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型")){

            if (CodeConfig.sunshadeStatus == 1) {//遮阳帘（车机）

                shadeScreensTag = 1;
                img_shadeScreens.setImageResource(R.mipmap.home_icon_control_sunshade_two);
                tv_shadeScreens.setText("开遮阳帘");
                tv_shadeScreens.setTextColor(Color.parseColor("#000000"));
            } else if (CodeConfig.sunshadeStatus == 2 || CodeConfig.sunshadeStatus == 3) {

                shadeScreensTag = 0;
                img_shadeScreens.setImageResource(R.mipmap.home_icon_control_sunshade_one);
                tv_shadeScreens.setText("关遮阳帘");
                tv_shadeScreens.setTextColor(Color.parseColor("#D1291A"));
            }

            if (CodeConfig.sunroofStatus == 1) {
                img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_two);
                img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_two);
                img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_one);

                img_window.setVisibility(View.GONE);

                tv_cock.setTextColor(Color.parseColor("#000000"));
                tv_open.setTextColor(Color.parseColor("#000000"));
                tv_close.setTextColor(Color.parseColor("#D1291A"));
            } else if (CodeConfig.sunroofStatus == 3) {
                img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_one);
                img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_two);
                img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_two);

                img_window.setVisibility(View.VISIBLE);
                img_window.setImageResource(R.mipmap.car_windows_qiao);

                tv_cock.setTextColor(Color.parseColor("#D1291A"));
                tv_open.setTextColor(Color.parseColor("#000000"));
                tv_close.setTextColor(Color.parseColor("#000000"));
            } else if (CodeConfig.sunroofStatus == 2 || CodeConfig.sunroofStatus == 4) {
                img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_two);
                img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_one);
                img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_two);

                img_window.setVisibility(View.VISIBLE);
                img_window.setImageResource(R.mipmap.car_windows);

                tv_cock.setTextColor(Color.parseColor("#000000"));
                tv_open.setTextColor(Color.parseColor("#D1291A"));
                tv_close.setTextColor(Color.parseColor("#000000"));
            }
        }
        // Only engine values 1, 2 and 3 change the button. Any other value leaves it as it is.
        if (CodeConfig.engineStatus == 1) {
            img_engine.setImageResource(R.mipmap.home_icon_control_engine_1);
            tv_engine.setText("停止热车");
            tv_engine.setTextColor(Color.parseColor("#D1291A"));
            hotCarTag = 1;
        } else if (CodeConfig.engineStatus == 2 || CodeConfig.engineStatus == 3) {
            img_engine.setImageResource(R.mipmap.home_icon_control_engine_0);
            tv_engine.setText("开始热车");
            tv_engine.setTextColor(Color.parseColor("#000000"));
            hotCarTag = 0;

        }

    }

    /**
     * Shows the tailgate overlay from char 3 of the 8-bit door string and picks the car picture
     * from chars 4-8 through carImgLists. "00010100" shows the tailgate and car_0100. Strings
     * rejected by OpUtils.isValidSate leave the views unchanged.
     */
    private void showDoorState(String doorOpenStatus) {
        if (!OpUtils.isValidSate(doorOpenStatus)) return;
        if (doorOpenStatus.substring(3, 4).equals("0")) {
            img_tail_gate.setVisibility(View.GONE);
        } else {
            img_tail_gate.setVisibility(View.VISIBLE);
        }

        img_banner.setImageResource(carImgLists.get(doorOpenStatus.substring(4, 8)));
    }

    /**
     * Routes a command with isFront true, so the sunroof close request also asks for confirmation.
     */
    private void performVehicleControl() {
        performVehicleControl(true);
    }

    /**
     * Routes a prepared command in a fixed order: model restriction, BLE key time, sunroof safety
     * confirmation, then BLE when a device is selected and authenticated, otherwise the network
     * with the stored PIN or a prompt chosen by control way. CodeConfig.isShake is cleared when
     * the key-time check or a missing network stops the command.
     */
    private void performVehicleControl(boolean isFront) {
        if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleModelName()) && UserManager.getInstance().getVehicleModelName().equals("BJ30-手动豪华型")) {
            if (TextUtils.equals(mesId, "1015")) {
                ChangeVehicleDialog2.create("该车型不支持此功能");
                return;
            }
        }

        if (CheckBleKeyTimeOut()) {
            CodeConfig.isShake = false;
            return;
        }

        // && binds tighter than ||: vent (2) always asks for confirmation, and close (3) asks only
        // when isFront is true.
        if (isFront && TextUtils.equals(mesId, "1015") && switchControl == 3 || TextUtils.equals(mesId, "1015") && switchControl == 2) {
            changeVehicleDialog = new ChangeVehicleDialog(getActivity(), listener3, "温馨提示", "继续", "为了安全，请确保车窗未被人、宠物或物品阻挡", "取消");
            changeVehicleDialog.show();
            return;
        }
        // A selected and authenticated device takes the BLE path, which needs no PIN prompt here.
        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse) && CodeConfig.isAuthentication) {
            isBleOrNetwork = false;
            rsaLen = 128;
            handler.sendEmptyMessage(13);
            return;
        }


        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // Restriction 1 forbids network control, so the command stops with a "vehicle not
            // connected" message.
            if (UserManager.getInstance().getRestriction() == 1) {
                ToastUtils.show("车辆未连接，无法操作");

                return;
            }
            if (UserManager.getInstance().getKeepPin()) {
                handler.sendEmptyMessage(0);
            } else {
                // A GestureNum of 3 or more forces the keypad whatever way is saved.
                // OpUtils.pinErrorNum may refuse the keypad and end the method.
                if (UserManager.getInstance().getControlWay().equals("1") || CodeConfig.GestureNum >= 3) {
                    if (OpUtils.pinErrorNum(getActivity(), false)) return;
                    showNumKey();
                } else if (UserManager.getInstance().getControlWay().equals("2")) {
                    PinErrorNum = 0;
                    GesturesErrorNum = 0;
                    pinGestureDialog = new PinGestureDialog(false, getActivity(), this, listener);
                    pinGestureDialog.show();
                } else if (UserManager.getInstance().getControlWay().equals("3")) {
                    PinErrorNum = 0;
                    FingerprintErrorNum = 0;
                    getBiometric();
                }
            }

        } else {
            ToastUtils.show("网络连接失败，请检查网络");
            CodeConfig.isShake = false;
        }
    }

    /**
     * Same routing as performVehicleControl from the BLE check onward, used after the safety
     * dialog and after link loss. It does not call OpUtils.pinErrorNum before the keypad.
     */
    private void performVehicleControl2() {

        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse) && CodeConfig.isAuthentication) {
            isBleOrNetwork = false;
            rsaLen = 128;
            handler.sendEmptyMessage(13);
            return;
        }

        if (NetworkUtil.isNetworkConnected(getActivity())) {
            if (UserManager.getInstance().getRestriction() == 1) {
                ToastUtils.show("车辆未连接，无法操作");
                return;
            }
            if (UserManager.getInstance().getKeepPin()) {
                handler.sendEmptyMessage(0);
            } else {
                if (UserManager.getInstance().getControlWay().equals("1") || CodeConfig.GestureNum >= 3) {
                    showNumKey();
                } else if (UserManager.getInstance().getControlWay().equals("2")) {
                    PinErrorNum = 0;
                    GesturesErrorNum = 0;
                    pinGestureDialog = new PinGestureDialog(false, getActivity(), this, listener);
                    pinGestureDialog.show();
                } else if (UserManager.getInstance().getControlWay().equals("3")) {
                    PinErrorNum = 0;
                    FingerprintErrorNum = 0;
                    getBiometric();
                }
            }

        } else {
            ToastUtils.show("网络连接失败，请检查网络");
            CodeConfig.isShake = false;
        }
    }

    /**
     * Network fallback after a failed BLE command. A restricted account gets a weak-signal hint. A
     * stored PIN sends at once through message 0. Otherwise the dialog closes and the chosen
     * prompt collects the PIN, whose success posts message 0.
     */
    private void bleSwitchToRemoto() {
        if (UserManager.getInstance().getRestriction() == 1) {
            ToastUtils.show("当前蓝牙信号较弱，请靠近车辆重试");
            customProgressDialog.cancel();
            return;
        }
        if (UserManager.getInstance().getKeepPin()) {
            if (!customProgressDialog.isShowing()) {
                customProgressDialog.show();
            }
            handler.sendEmptyMessage(0);
        } else {
            customProgressDialog.cancel();

            if (UserManager.getInstance().getControlWay().equals("1") || CodeConfig.GestureNum >= 3) {
                showNumKey();
            } else if (UserManager.getInstance().getControlWay().equals("2")) {
                PinErrorNum = 0;
                GesturesErrorNum = 0;
                pinGestureDialog = new PinGestureDialog(false, getActivity(), this, listener);
                pinGestureDialog.show();
            } else if (UserManager.getInstance().getControlWay().equals("3")) {
                PinErrorNum = 0;
                FingerprintErrorNum = 0;
                getBiometric();
            }
        }
    }

    /**
     * Uses mManager from initData or switchAuthentication. Success counts only while there are
     * fewer than 3 failures; it sends the stored PIN over BLE when isUserCert is set and posts
     * message 0 otherwise. The third failure moves the user to the keypad.
     */
    private void getBiometric() {
        mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            @Override
            public void onUsePassword() {
            }

            @Override
            public void onSucceeded() {
                if (FingerprintErrorNum < 3) {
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
                FingerprintErrorNum++;
                if (FingerprintErrorNum == 3) {
                    ToastUtils.show("指纹密码输入错误次数太多，请使用密码输入");
                    showNumKey();
                } else {
                    ToastUtils.show("指纹解锁失败");
                }
            }

            @Override
            public void onError(int code, String reason) {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onComplete(boolean isComplete) {
        if (isComplete) {
            pinGestureDialog.dismiss();
            GesturesErrorNum = 0;
            CodeConfig.GestureNum = 0;
            if (isUserCert) {
                code = CommonUseUtil.convertStringToHex(UserManager.getInstance().getPin()) + "00";
                isBleOrNetwork = false;
                rsaLen = 128;
                handler.sendEmptyMessage(13);
            } else {
                handler.sendEmptyMessage(0);
            }
        } else {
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


    /**
     * 指令认证
     */
    private void switchAuthentication(boolean flag) {
        // Collects the PIN for BLE authentication, with callers setting isUserCert and mesId 1004
        // first. With flag true it does nothing while engineStatus is 1. Dialogs use
        // AcUtils.getTopActivity so they attach to whichever activity is on top. A stored BLE PIN
        // (getKeepBlePin) is sent at once through message 13 without a prompt.
        if (flag && CodeConfig.engineStatus == 1) return;

        if (baseNiceDialog != null) {
            if (baseNiceDialog.getDialog() != null) {
                if (baseNiceDialog.getDialog().isShowing()) {
                    baseNiceDialog.dismiss();
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            mManager = BiometricPromptManager.from(AcUtils.getTopActivity());
            isBiometricPromptEnable = mManager.isBiometricPromptEnable();
        }
        if (UserManager.getInstance().getKeepBlePin()) {
            code = CommonUseUtil.convertStringToHex(UserManager.getInstance().getPin()) + "00";
            isBleOrNetwork = false;
            rsaLen = 128;
            handler.sendEmptyMessage(13);
            handler.removeMessages(3);
            customProgressDialog.cancel();
            return;
        }
        // The keypad or gesture prompt is reopened only when it is not already visible, so
        // repeated zone reports do not stack dialogs.
        if (UserManager.getInstance().getControlWay().equals("1") || CodeConfig.GestureNum >= 3) {
            if (baseNiceDialog != null) {
                if (!baseNiceDialog.isVisible()) {
                    showNumKey();
                }
            } else {
                showNumKey();
            }

        } else if (UserManager.getInstance().getControlWay().equals("2")) {
            if (pinGestureDialog != null) {
                if (!pinGestureDialog.isShowing()) {
                    pinGestureDialog = new PinGestureDialog(false, AcUtils.getTopActivity(), this, listener);
                    pinGestureDialog.show();
                }
            } else {
                pinGestureDialog = new PinGestureDialog(false, AcUtils.getTopActivity(), this, listener);
                pinGestureDialog.show();
            }
            PinErrorNum = 0;
            GesturesErrorNum = 0;
        } else if (UserManager.getInstance().getControlWay().equals("3")) {
            PinErrorNum = 0;
            FingerprintErrorNum = 0;
            getBiometric();
        }
    }

    /**
     * Returns every control view to idle, used for the action.ui.default broadcast and for an
     * unknown vehicle. The tag fields are left unchanged.
     */
    private void showDefaultUI() {
        // Null views mean the layout is not bound or is gone, so nothing is touched.
        if (tv_temperature == null) return;
        tv_temperature.setText("车内温度 --");
        tv_temperature2.setText("车外温度 --");
        tv_newTime.setText("最近更新时间：--");

        img_engine.setImageResource(R.mipmap.home_icon_control_engine_0);
        tv_engine.setText("开始热车");

        img_refrigeration.setImageResource(R.mipmap.home_icon_control_colding_two);
        img_heating.setImageResource(R.mipmap.home_icon_control_heating_two);
        img_defrost.setImageResource(R.mipmap.home_icon_control_defrost_two);
        img_automatic.setImageResource(R.mipmap.home_icon_control_auto_two);
        tv_refrigeration.setText("制冷");
        tv_heating.setText("制热");
        tv_defrost.setText("除霜");
        tv_automatic.setText("自动");

        img_lock.setImageResource(R.mipmap.home_icon_lockup_one);

        img_shadeScreens.setImageResource(R.mipmap.home_icon_control_sunshade_two);
        tv_shadeScreens.setText("开遮阳帘");
        img_cock.setImageResource(R.mipmap.home_icon_control_skylight_open_two);
        img_open.setImageResource(R.mipmap.home_icon_control_skylight_halfopen_two);
        img_close.setImageResource(R.mipmap.home_icon_control_skylight_close_two);

        tv_shadeScreens.setTextColor(Color.parseColor("#000000"));
        tv_refrigeration.setTextColor(Color.parseColor("#000000"));
        tv_open.setTextColor(Color.parseColor("#000000"));
        tv_heating.setTextColor(Color.parseColor("#000000"));
        tv_engine.setTextColor(Color.parseColor("#000000"));
        tv_defrost.setTextColor(Color.parseColor("#000000"));
        tv_cock.setTextColor(Color.parseColor("#000000"));
        tv_close.setTextColor(Color.parseColor("#000000"));
        tv_automatic.setTextColor(Color.parseColor("#000000"));
        img_banner.setImageResource(R.mipmap.car_0000);

    }

    /**
     * Asks the server for status only when a VIN is stored, getBleKeyValid is not 1, the presenter
     * exists and BluetoothUtil.bluetoothKeyTimeIsUse(true) passes. The reply arrives in
     * findMyCarDataSucceese.
     */
    private void getMyCarInfo() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
            if (UserManager.getInstance().getBleKeyValid() != 1 && findMyCarDataImp != null) {
                if (BluetoothUtil.bluetoothKeyTimeIsUse(true)) {
                    findMyCarDataImp.requestParams(UserManager.getInstance().getVehicleVin(), "2", false);//车辆搜索

                }
            }

        }
    }
}
