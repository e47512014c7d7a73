/*
 * Stand-in for the backend's logic (not the real service): accounts, SMS codes, vehicles and keys,
 * remote commands, fences, trips, messages, dealers, SIM data and uploads, the app version on offer
 * and the privacy terms' version, kept in memory and answered from what the app sent. An SMS code
 * is printed on the console (it stands in for the SMS gateway) and kept in {@link #codes} for tests.
 * Vehicles, keys, shares and car data are in {@link Vehicles}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
    /** An account, by phone number. */
    public static class Account {
        public int aid;
        public String phone, credential, pin = "", avatar = "", equipId = "", emergencyName = "", emergencyPhone = "";
        public String defaultName = "", defaultIdNum = "", contactPhone = "";
        public int wrongPins;
        /** Wrong login passwords in a row; from 3 on, a login also needs the SMS code ("997"). */
        public int wrongPasswords;
        /** Logged-in phones by IMEI: {id, equipmentName, imei, status 1 normal / 2 blacklisted}. */
        public final Map<String, JsonObject> equips = new LinkedHashMap<>();
        /** IMEI that last got the key material of the current car ("" = none yet). */
        public String keyEquip = "";
        /** IMEIs that know the current PIN (others get hasNewPin 1 once). */
        public final Set<String> pinSeen = new HashSet<>();
        /** 1 when a key was taken back and the phone must wipe it (isDestroySecurityData). */
        public int destroyKey;
        /** Old number checked (updateAndCheckOldPhoneNum) before the new one is set. */
        public boolean oldPhoneChecked;
        public long createTime = System.currentTimeMillis();
    }

    /** A message of the message centre (type 0 fault, 1 anti-theft, 2 fence, 3 system). */
    public static class Message {
        public int id, aid, type, isRead;
        public String text;
        public long time = System.currentTimeMillis();
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Token to phone. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** SMS code by phone + "/" + purpose (specificCode). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Uploaded pictures served on the image port, by path. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Uploaded app log files, by aid-less upload number. */
    public final List<byte[]> appLogs = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final Vehicles vehicles = new Vehicles(this);
    /** The app version on offer (appVersionInfo/getAppVersionInfo): an app of a lower versionCode gets its url. */
    public int versionCode = 1162, isForceUpgrade;
    public String versionName = "1.16.2", versionUrl = "";
    /** The privacy terms' version (appDirectionsInfo/getAppDirectionsVersion). */
    public String privacyVersion = "1.0";
    final SecureRandom random = new SecureRandom();
    private int nextAid = 1, nextMessage = 1;

    synchronized JsonObject handle(String path, JsonObject req, String token, Map<String, byte[]> files) {
        switch (path) {
            case "validatorCode/sendValidatorCode": return sendCode(req);
            case "account/setPasswordRegister": return register(req);
            case "account/login": return login(req);
            case "account/findDetailedDataForUser": return userData(req);
            case "account/forgetPassword": return forgetPassword(req);
            case "account/updatePassword": return updatePassword(req);
            case "account/logout": return logout(req);
            case "account/uploadHeadImg": return uploadHead(req, files);
            case "account/getToken": return newToken(token);
            case "account/cancellation": return cancellation(req);
            case "account/updateAndCheckOldPhoneNum": return checkOldPhone(req);
            case "account/updateAndCheckNewPhoneNum": return setNewPhone(req);
            case "account/isNullPin": return isNullPin(req);
            case "account/checkPin": return checkPinReq(req);
            case "account/updatePin": return updatePin(req);
            case "contactInfo/addOrUpdateContactInfo": return contactInfo(req);
            case "appDirectionsInfo/getAppDirectionsVersion": return ok(obj("version", privacyVersion));
            case "appVersionInfo/getAppVersionInfo": return ok(obj("isForceUpgrade", isForceUpgrade, "versionCode", versionCode,
                    "versionName", versionName, "url", num(req, "versionCode") < versionCode ? versionUrl : ""));
            case "appLogFile/uploadAppLogFile": return uploadLog(files);
            case "jpushNotification/getMessageList": return messageList(req);
            case "jpushNotification/getUnreadCount": return unreadCount(req);
            case "jpushNotification/updateIsRead": return updateIsRead(req);
            case "jpushNotification/deleteById": return deleteMessages(req);
            case "jpushNotification/deleteAll": return deleteAllMessages(req);
            default: return vehicles.handle(path, req, files);
        }
    }

    // ---- accounts ----

    private JsonObject sendCode(JsonObject req) {
        String phone = str(req, "identifier"), purpose = str(req, "specificCode");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "/" + purpose, code);
        System.out.println("stub server: SMS code for " + phone + " (" + purpose + "): " + code);
        return ok(obj("respCode", "0", "specificCode", purpose));
    }

    /** Checks the code sent to phone for purpose and uses it up when it matches (a wrong one leaves it). */
    private boolean takeCode(String phone, String purpose, String code) {
        return code != null && !code.isEmpty() && codes.remove(phone + "/" + purpose, code);
    }

    private JsonObject register(JsonObject req) {
        String phone = str(req, "identifier");
        if (accounts.containsKey(phone)) return fail(11002, "该手机号码已注册");
        if (!takeCode(phone, str(req, "specificCode"), str(req, "verificationCode"))) return fail(11024, "验证码错误");
        return loginReply(createAccount(phone, str(req, "credential")));
    }

    /** A new account for phone with the md5 of its password. */
    public synchronized Account createAccount(String phone, String credential) {
        Account a = new Account();
        a.aid = nextAid++;
        a.phone = phone;
        a.credential = credential;
        accounts.put(phone, a);
        return a;
    }

    private JsonObject login(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        if (a == null) return fail(11001, "该手机号码未注册");
        if (!a.credential.equalsIgnoreCase(str(req, "credential"))) {
            return ++a.wrongPasswords >= 3 ? fail(11021, "密码错误次数过多，请使用验证码登录") : fail(11004, "账号或密码错误");
        }
        String imei = str(req, "equipId");
        JsonObject equip = a.equips.get(imei);
        if (equip != null && equip.get("status").getAsInt() == 2) return fail(11036, "该设备已被列入黑名单");
        // 风险校验: after 3 wrong passwords, or from a phone the account has never used (not its first)
        JsonObject refused = a.wrongPasswords >= 3 ? needCode(a, "997", req, 11021, "密码错误次数过多，请使用验证码登录")
                : equip == null && !a.equips.isEmpty() ? needCode(a, "999", req, 11020, "新设备登录，请使用验证码登录") : null;
        if (refused != null) return refused;
        a.wrongPasswords = 0;
        a.equipId = imei;
        if (equip == null) a.equips.put(imei, obj("id", a.equips.size() + 1, "equipmentName", str(req, "equipName"), "imei", imei, "status", 1));
        return loginReply(a);
    }

    /** null once the SMS code sent for purpose comes with the request; else the refusal (11024 for a wrong code). */
    private JsonObject needCode(Account a, String purpose, JsonObject req, int code, String msg) {
        String given = str(req, "verificationCode");
        if (takeCode(a.phone, purpose, given)) return null;
        return given.isEmpty() ? fail(code, msg) : fail(11024, "验证码错误");
    }

    private JsonObject userData(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        return a == null ? fail(11001, "该手机号码未注册") : loginReply(a);
    }

    String makeToken(String phone) {
        StringBuilder t = new StringBuilder();
        while (t.length() < 80) t.append(Integer.toHexString(random.nextInt(16)));
        tokens.put(t.toString(), phone);
        return t.toString();
    }

    /** LoginBean: a new token of 80 characters and the account's data, car and key state. */
    JsonObject loginReply(Account a) {
        String token = makeToken(a.phone);
        JsonObject account = obj("aid", a.aid, "cid", a.aid, "id", a.aid, "identifier", a.phone, "credential", a.phone,
                "authsType", 2, "equipId", a.equipId, "createTime", a.createTime, "createTimeString", time(a.createTime),
                "emergencyName", a.emergencyName, "emergencyPhone", a.emergencyPhone, "defaultName", a.defaultName, "defaultIdNum", a.defaultIdNum);
        Vehicles.Vehicle v = vehicles.carOf(a);
        Vehicles.Share share = v == null || v.ownerAid == a.aid ? null : vehicles.shareOf(a, v);
        boolean newKey = v != null && !a.keyEquip.equals(a.equipId);
        // 0: 车主（或无车）, 1: 分享钥匙的用车人 (as the screens use CodeConfig.isOwner)
        int isOwner = vehicles.ownCar(a) == null && vehicles.hasShareTo(a) ? 1 : 0;
        boolean newPin = !a.pin.isEmpty() && !a.pinSeen.contains(a.equipId);
        a.pinSeen.add(a.equipId);
        JsonObject data = obj("isOwner", isOwner, "hasNewBluetoothKey", newKey ? 1 : 0,
                "hasNewBluetoothKeyShare", newKey && share != null ? 1 : 0, "hasNewPin", newPin ? 1 : 0,
                "isDestroySecurityData", a.destroyKey, "avatar", a.avatar, "pin", a.pin, "token", token,
                "expiredTime", System.currentTimeMillis() + 7 * 24 * 3600 * 1000L);
        data.add("accountInfo", account);
        data.add("keyRelatedData", share == null ? obj("isKeyExpired", 0, "usageTimeRestriction", 0, "usageFunctionRestriction", "0")
                : vehicles.keyData(share));
        if (v != null) data.add("vehicleInfo", vehicles.vehicleInfo(v));
        data.add("vehicleRelatedData", obj("isThereIsANewVehicleSharing", vehicles.hasNewShareTo(a) ? 1 : 0));
        JsonObject reply = ok(data);
        reply.addProperty("token", token);
        return reply;
    }

    private JsonObject forgetPassword(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        if (a == null) return fail(11001, "该手机号码未注册");
        if (!takeCode(a.phone, str(req, "specificCode"), str(req, "verificationCode"))) return fail(11024, "验证码错误");
        a.credential = str(req, "credential");
        return ok();
    }

    private JsonObject updatePassword(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        if (a == null || !a.credential.equalsIgnoreCase(str(req, "credential"))) return fail(11004, "密码错误");
        a.credential = str(req, "newCredential");
        return ok();
    }

    private JsonObject logout(JsonObject req) {
        tokens.values().removeIf(p -> p.equals(str(req, "identifier")));
        return ok();
    }

    /** GET account/getToken: a new token for the account of the token sent. */
    private JsonObject newToken(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? fail(20202, "token失效") : ok(obj("token", makeToken(phone)));
    }

    private JsonObject cancellation(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        if (a == null) return fail(11001, "该手机号码未注册");
        if (!a.credential.equalsIgnoreCase(str(req, "credential"))) return fail(11004, "密码错误");
        if (vehicles.hasLiveShareFrom(a) || vehicles.ownCar(a) == null && vehicles.carOf(a) != null) return fail(6007, "车辆钥匙仍在分享中");
        if (vehicles.ownCar(a) != null) return fail(20113, "请先解绑车辆");
        accounts.remove(a.phone);
        tokens.values().removeIf(p -> p.equals(a.phone));
        messages.removeIf(m -> m.aid == a.aid);
        return ok();
    }

    private JsonObject checkOldPhone(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        if (a == null) return fail(11001, "该手机号码未注册");
        if (!a.credential.equalsIgnoreCase(str(req, "credential"))) return fail(11004, "密码错误");
        if (!takeCode(a.phone, str(req, "specificCode"), str(req, "verificationCode"))) return fail(11024, "验证码错误");
        a.oldPhoneChecked = true;
        return ok();
    }

    /** Renames the account to the new number once the old one was checked. */
    private JsonObject setNewPhone(JsonObject req) {
        Account a = accounts.get(str(req, "oldIdentifier"));
        String phone = str(req, "identifier");
        if (a == null) return fail(11001, "该手机号码未注册");
        if (!a.oldPhoneChecked) return fail(1, "请先验证原手机号码");
        if (accounts.containsKey(phone)) return fail(11002, "该手机号码已注册");
        if (!takeCode(phone, str(req, "specificCode"), str(req, "verificationCode"))) return fail(11024, "验证码错误");
        accounts.remove(a.phone);
        tokens.values().removeIf(p -> p.equals(a.phone));
        a.phone = phone;
        a.oldPhoneChecked = false;
        accounts.put(phone, a);
        return ok();
    }

    private JsonObject isNullPin(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        return a == null ? fail(11001, "该手机号码未注册") : ok(obj("pin", a.pin));
    }

    private JsonObject checkPinReq(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        return a == null ? fail(11001, "该手机号码未注册") : pinReply(checkPin(a, str(req, "pin")));
    }

    /** 0, 11005 wrong PIN, or 11043 once 5 wrong PINs in a row locked it (until updatePin). */
    int checkPin(Account a, String pin) {
        if (a.wrongPins >= 5) return 11043;
        if (!a.pin.isEmpty() && a.pin.equals(pin)) {
            a.wrongPins = 0;
            return 0;
        }
        a.wrongPins++;
        return 11005;
    }

    static JsonObject pinReply(int code) {
        return code == 0 ? ok() : code == 11005 ? fail(11005, "操作码错误") : fail(11043, "操作码输入错误次数过多，已被锁定");
    }

    /**
     * Sets the PIN: after the old PIN (FixPin), else after the SMS code (ResetPin, "994"), else after
     * the login password (SetPin). Clears the PIN lock. Replies with the key material of the car.
     */
    private JsonObject updatePin(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        if (a == null) return fail(11001, "该手机号码未注册");
        if (!str(req, "oldPin").isEmpty()) {
            int code = checkPin(a, str(req, "oldPin"));
            if (code != 0) return pinReply(code);
        } else if (!str(req, "verificationCode").isEmpty()) {
            if (!takeCode(a.phone, str(req, "specificCode"), str(req, "verificationCode"))) return fail(11024, "验证码错误");
        } else if (!a.credential.equalsIgnoreCase(str(req, "credential"))) {
            return fail(11004, "密码错误");
        }
        if (str(req, "pin").isEmpty()) return fail(1, "操作码不能为空");
        a.pin = str(req, "pin");
        a.wrongPins = 0;
        a.pinSeen.clear();
        a.pinSeen.add(a.equipId);
        Vehicles.Vehicle v = vehicles.carOf(a);
        return ok(v == null ? obj("btBroadcastDeviceName", "", "btPairingCode", "", "btVirtualKey", "", "tboxRsaPublicKey", "")
                : vehicles.keyMaterial(v));
    }

    private JsonObject contactInfo(JsonObject req) {
        Account a = byAid(req);
        if (a == null) return fail(11001, "账号不存在");
        a.defaultName = str(req, "name");
        a.contactPhone = str(req, "contactPhone");
        a.emergencyName = str(req, "emergencyName");
        a.emergencyPhone = str(req, "emergencyPhone");
        Vehicles.Vehicle v = vehicles.cars.get(str(req, "vehicleVin"));
        if (v != null && v.ownerAid == a.aid && !str(req, "licencePlate").isEmpty()) v.licensePlate = str(req, "licencePlate");
        return ok();
    }

    private JsonObject uploadHead(JsonObject req, Map<String, byte[]> files) {
        Account a = byAid(req);
        byte[] img = files.get("headImgStream");
        if (a == null || img == null) return fail(1, "上传失败");
        a.avatar = "head/" + a.aid + "/" + str(req, "headImgName");
        images.put(a.avatar, img);
        return ok();
    }

    private JsonObject uploadLog(Map<String, byte[]> files) {
        byte[] log = files.get("file");
        if (log == null) return fail(1, "上传失败");
        appLogs.add(log);
        return ok();
    }

    Account byAid(JsonObject req) {
        return byAid(num(req, "aid"));
    }

    Account byAid(int aid) {
        for (Account a : accounts.values()) if (a.aid == aid) return a;
        return null;
    }

    // ---- messages ----

    /** Adds a message for the account (type 0 fault, 1 anti-theft, 2 fence, 3 system). */
    public void addMessage(int aid, int type, String text) {
        Message m = new Message();
        m.id = nextMessage++;
        m.aid = aid;
        m.type = type;
        m.text = text;
        messages.add(m);
    }

    private List<Message> messagesOf(int aid, int isRead) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.aid == aid && (isRead == 2 || m.isRead == isRead)) list.add(m);
        }
        return list;
    }

    private JsonObject messageList(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        if (a == null) return fail(11001, "该手机号码未注册");
        List<Message> all = messagesOf(a.aid, num(req, "isRead"));
        List<JsonElement> page = new ArrayList<>();
        int pageNum = Math.max(1, num(req, "pageNum")), pageSize = num(req, "pageSize") > 0 ? num(req, "pageSize") : 20;
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) {
            Message m = all.get(i);
            page.add(obj("id", String.valueOf(m.id), "aid", m.aid, "identifier", a.phone, "notification", m.text,
                    "createTimeString", time(m.time), "isRead", m.isRead, "type", m.type, "extras", "", "detailId", "", "phoneId", a.equipId));
        }
        return ok(obj("pageNum", pageNum, "pageSize", pageSize, "pages", (all.size() + pageSize - 1) / pageSize,
                "total", all.size(), "lists", arr(page)));
    }

    private JsonObject unreadCount(JsonObject req) {
        return ok(obj("count", messagesOf(num(req, "aid"), 0).size()));
    }

    private JsonObject updateIsRead(JsonObject req) {
        for (String id : str(req, "id").split(","))
            for (Message m : messages) if (String.valueOf(m.id).equals(id.trim())) m.isRead = num(req, "isRead");
        return ok();
    }

    private JsonObject deleteMessages(JsonObject req) {
        List<String> ids = java.util.Arrays.asList(str(req, "id").replace(" ", "").split(","));
        messages.removeIf(m -> ids.contains(String.valueOf(m.id)));
        return ok();
    }

    private JsonObject deleteAllMessages(JsonObject req) {
        Account a = accounts.get(str(req, "identifier"));
        if (a == null) return fail(11001, "该手机号码未注册");
        int isRead = req.has("isRead") ? num(req, "isRead") : 2;
        messages.removeIf(m -> m.aid == a.aid && (isRead == 2 || m.isRead == isRead));
        return ok();
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A number sent as a JSON number or a string; 0 when absent or not a number. */
    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonObject ok() {
        return obj("respCode", 0, "respMsg", "成功");
    }

    static JsonObject ok(JsonObject data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String msg) {
        return obj("respCode", code, "respMsg", msg);
    }
}
