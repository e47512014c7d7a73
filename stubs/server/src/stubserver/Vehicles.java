/*
 * Stand-in for the backend's vehicle side (not the real service): binding, Bluetooth key material
 * and app certificates, key shares, remote commands and the car's status, the vehicle check, trips,
 * fences, dealers and maintenance, the car's SIM. Kept in memory; each car gets its own RSA-2048
 * key pair, whose private half stays in the record for a car stand-in.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Backend.*;

public class Vehicles {
    /** A car, by VIN; ownerAid 0 while not bound. */
    public static class Vehicle {
        public int id, ownerAid, authStatus, commands;
        public String vin, licensePlate = "", msisdn, iccid;
        public String btBroadcastDeviceName, btPairingCode, btVirtualKey, tboxRsaPublicKey;
        /** Private half of tboxRsaPublicKey (the app encrypts its BLE frames to the public half). */
        public PrivateKey tboxPrivateKey;
        /** locationInfo latitude/longitude, vehicleStatus and airConditionInfo as MyCarDataBean reads them. */
        public String latitude, longitude;
        public JsonObject status, airCondition;
        public long statusTime, airTime, locationTime, simActive;
        /** The SIM: status 1 正常 (else 异常) and the expiry of its second data package (车载娱乐流量包). */
        public int simStatus = 1;
        public long entertainmentExpire;
        public final List<JsonObject> trips = new ArrayList<>(), fences = new ArrayList<>();
        /** The last vehicle check report (realtimeFaultCode), null before the first check. */
        public JsonObject faultReport;
        /**
         * What the car's side answers a binding, which the stand-in has no T-Box or ignition to
         * decide: 0 bound, 5003 no Bluetooth security data, 20116 no ignition on and off seen in
         * the countdown, 20004 binding not completed.
         */
        public int bindRefusal;
        /** Remote commands and checks: offline refuses them (20109); asleep takes commands but never reports them done. */
        public boolean offline, asleep;
    }

    /** A key shared by the owner (ownerAid) to targetAid. status 0 待确认, 12 使用中, 5 已归还, 6 已收回. */
    public static class Share {
        public int id, ownerAid, targetAid, status, timeRestriction;
        public String vin, functionRestriction;
        public long start, end, createTime = System.currentTimeMillis(), confirmTime, returnTime, operationTime = createTime;
    }

    /** A queued remote command. */
    static class Command {
        Vehicle v;
        int aid, switchControl, coolHot, polls;
        String instruction;
    }

    /** A vehicle check (ECU fault read) by its sendTimeStr. */
    static class EcuCheck {
        Vehicle v;
        long sendTime;
        int polls;
    }

    private static final String MODEL = "智能网联标准型";
    private static final long YEAR = 365L * 24 * 3600_000;
    private static final String[] SYSTEMS = {"动力系统", "驾驶系统", "制动系统", "电气系统"};
    private final Backend b;
    public final Map<String, Vehicle> cars = new ConcurrentHashMap<>();
    public final List<Share> shares = new ArrayList<>();
    /** App CSRs (PEM) and the certificates made from them (Base64 DER), by aid + "/" + equipId. */
    public final Map<String, String> csrs = new ConcurrentHashMap<>(), certs = new ConcurrentHashMap<>();
    /** Signs the app certificates. */
    public final KeyPair ca;
    public final List<JsonObject> dealers = new ArrayList<>(), bookings = new ArrayList<>();
    /** Pushes for the JPush service to hand on: aid, alert, extras (JSON text). */
    public final List<JsonObject> pushes = new ArrayList<>();
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Map<String, EcuCheck> checks = new ConcurrentHashMap<>();
    private int nextId = 1;

    Vehicles(Backend b) {
        this.b = b;
        ca = rsa();
        String[][] d = {{"北京东城经销商", "北京市东城区东长安街1号", "010-65120001"},
                {"北京朝阳经销商", "北京市朝阳区建国路88号", "010-85880002"},
                {"北京海淀经销商", "北京市海淀区中关村大街27号", "010-62560003"}};
        for (String[] x : d) dealers.add(obj("id", nextId++, "dealerName", x[0], "address", x[1], "contact", x[2]));
    }

    JsonObject handle(String path, JsonObject req, Map<String, byte[]> files) {
        switch (path) {
            case "accountVehicle/addVehicle": return addVehicle(req);
            case "accountVehicle/delVehicleByVin": return delVehicle(req);
            case "accountVehicle/confirmToUseVehicle": return confirmShare(req);
            case "bluetooth/certificateRequest": return certificate(req);
            case "bluetooth/getBtVirtualKey": return virtualKey(req);
            case "bluetooth/verifyPin": return b.byAid(req) == null ? fail(11001, "账号不存在") : pinReply(b.checkPin(b.byAid(req), str(req, "pin")));
            case "bluetooth/shareVehicleToOthers": return share(req);
            case "bluetooth/getVehicleUseRequestList": return shareList(num(req, "aid"), true);
            case "bluetooth/getSharedVehicleList": return shareList(num(req, "aid"), false);
            case "bluetooth/stopVehicleShareInAdvance": return endShare(req, true);
            case "bluetooth/returnVehicleToOwnerInAdvance": return endShare(req, false);
            case "bluetooth/destroyBluetoothKeyDataComplete": return keysDestroyed(req);
            case "bluetooth/getUserEquipList": return equipList(req);
            case "bluetooth/addUserEquipToBlacklist": return blacklist(req, 2);
            case "bluetooth/removeUserEquipFromBlacklist": return blacklist(req, 1);
            case "bluetooth/reportSecurityEvent": return securityEvent(req);
            case "bluetooth/reportVehicleStatusData": return reportStatus(req);
            case "vehicleData/findMyCarData": return carData(req);
            case "remoteControl/remoteVehicleControl": return remoteControl(req);
            case "remoteControl/getInstructionPerformStatus": return performStatus(req);
            case "remoteControl/readVehicleECUFaultCode": return readFaults(req);
            case "remoteControl/findInstructionStatus": return checkStatus(req);
            case "faultInfo/findLatestFaultInfoReport": return faultReport(req);
            case "historyTrack/findPageData": return trips(req);
            case "fence/addFence": return saveFence(req, false);
            case "fence/updateFence": return saveFence(req, true);
            case "fence/getFenceList": return fenceList(req);
            case "fence/fenceIsOpen": return fenceIsOpen(req);
            case "dealerInfo/getAllDealerInfo": return ok(obj("dealerInfoList", arr(dealers)));
            case "vehicleMaintenance/bookMaintenance": return bookMaintenance(req);
            case "account/addLicencePlate": return licencePlate(req);
            case "mno/queryBalance": return balance(req);
            case "mno/findRealNameAuthStatus": return authStatus(req);
            case "mno/realNameAuth": return realNameAuth(req, files);
            default: return fail(404, "接口不存在: " + path);
        }
    }

    // ---- state the account side reads ----

    Vehicle ownCar(Account a) {
        for (Vehicle v : cars.values()) if (v.ownerAid == a.aid) return v;
        return null;
    }

    /** The car the account may use: its own, else the one of a confirmed share. */
    Vehicle carOf(Account a) {
        Vehicle v = ownCar(a);
        if (v != null) return v;
        for (Share s : shares) if (s.targetAid == a.aid && s.status == 12) return cars.get(s.vin);
        return null;
    }

    Share shareOf(Account a, Vehicle v) {
        for (Share s : shares) if (s.targetAid == a.aid && s.status == 12 && s.vin.equals(v.vin)) return s;
        return null;
    }

    /** 20 (已失效) once a time-limited key is past its end, else the stored status. */
    static int status(Share s) {
        return (s.status == 0 || s.status == 12) && s.timeRestriction == 1 && s.end < System.currentTimeMillis() ? 20 : s.status;
    }

    boolean hasShareTo(Account a) {
        for (Share s : shares) if (s.targetAid == a.aid && (s.status == 0 || s.status == 12)) return true;
        return false;
    }

    boolean hasNewShareTo(Account a) {
        for (Share s : shares) if (s.targetAid == a.aid && status(s) == 0) return true;
        return false;
    }

    boolean hasLiveShareFrom(Account a) {
        for (Share s : shares) if (s.ownerAid == a.aid && (status(s) == 0 || status(s) == 12)) return true;
        return false;
    }

    JsonObject keyData(Share s) {
        JsonObject o = obj("isKeyExpired", status(s) == 20 ? 1 : 0, "usageTimeRestriction", s.timeRestriction,
                "usageFunctionRestriction", s.functionRestriction);
        if (s.timeRestriction == 1) {
            o.addProperty("usageStartTime", s.start);
            o.addProperty("usageStartTimeString", time(s.start));
            o.addProperty("usageEndTime", s.end);
            o.addProperty("usageEndTimeString", time(s.end));
        }
        return o;
    }

    JsonObject vehicleInfo(Vehicle v) {
        return obj("id", v.id, "vin", v.vin, "licensePlate", v.licensePlate, "msisdn", v.msisdn, "iccid", v.iccid, "modelId", 1,
                "forceUpgrade", 0, "vehicleModelInfo", obj("id", 1, "vehicleModelName", MODEL));
    }

    JsonObject keyMaterial(Vehicle v) {
        return obj("btBroadcastDeviceName", v.btBroadcastDeviceName, "btPairingCode", v.btPairingCode,
                "btVirtualKey", v.btVirtualKey, "tboxRsaPublicKey", v.tboxRsaPublicKey);
    }

    // ---- binding and keys ----

    private JsonObject addVehicle(JsonObject req) {
        Account a = b.byAid(req);
        String vin = str(req, "vin");
        if (a == null) return fail(11001, "账号不存在");
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) return fail(20001, "VIN码错误");
        Vehicle v = cars.get(vin), own = ownCar(a);
        if (v != null && v.ownerAid != 0 && v.ownerAid != a.aid) return fail(11028, "该车辆已被绑定");
        if (own != null && own != v) return fail(20114, "该账号已绑定其他车辆");
        if (a.pin.isEmpty()) {
            if (str(req, "pin").isEmpty()) return fail(1, "请先设置操作码");
            a.pin = str(req, "pin");
            a.pinSeen.add(a.equipId);
        } else {
            int code = b.checkPin(a, str(req, "pin"));
            if (code != 0) return pinReply(code);
        }
        if (car(vin).bindRefusal != 0) return fail(car(vin).bindRefusal, "绑车失败");
        return ok(keyMaterial(bind(a, vin)));
    }

    /** Binds vin to the account as its owner, making the car on first sight. */
    public synchronized Vehicle bind(Account a, String vin) {
        Vehicle v = car(vin);
        if (v.ownerAid != a.aid) {
            v.ownerAid = a.aid;
            v.btVirtualKey = hex(32);
            makeTrips(v, a.phone);
        }
        a.keyEquip = a.equipId;
        return v;
    }

    /** The car of vin, made on first sight. */
    public synchronized Vehicle car(String vin) {
        Vehicle v = cars.get(vin);
        if (v == null) cars.put(vin, v = newVehicle(vin));
        return v;
    }

    /** A car seen for the first time: its key pair, SIM and a plausible parked state near Beijing. */
    private Vehicle newVehicle(String vin) {
        Vehicle v = new Vehicle();
        v.id = nextId++;
        v.vin = vin;
        v.btBroadcastDeviceName = "BQ" + vin.substring(11);
        v.btPairingCode = hex(6).toUpperCase();
        KeyPair k = rsa();
        v.tboxRsaPublicKey = Base64.getEncoder().encodeToString(k.getPublic().getEncoded());
        v.tboxPrivateKey = k.getPrivate();
        v.msisdn = "1440" + digits(9);
        v.iccid = "8986" + digits(16);
        v.simActive = v.statusTime = v.airTime = v.locationTime = System.currentTimeMillis();
        v.entertainmentExpire = v.simActive + YEAR;
        v.latitude = String.format(Locale.ROOT, "%.6f", 39.908823 + (b.random.nextDouble() - 0.5) * 0.02);
        v.longitude = String.format(Locale.ROOT, "%.6f", 116.397470 + (b.random.nextDouble() - 0.5) * 0.02);
        v.status = obj("doorLockStatus", "00000000", "doorOpenStatus", "00000000", "windowStatus", "0000000000000000",
                "isOnline", 0, "oilMass", 40 + b.random.nextInt(50), "driveMileage", 1000 + b.random.nextInt(20000),
                "enduranceMileage", 300 + b.random.nextInt(200), "voltage", 12.6, "gear", 0, "lightStatus", 0, "engineStatus", 0,
                "electricBrakeStatus", 1, "sunroofStatus", 1, "sunshadeStatus", 1, "tirePressStatus", "0",
                "leftFrontTirePressure", 2.4, "rightFrontTirePressure", 2.4, "leftBackTirePressure", 2.5, "rightBackTirePressure", 2.5,
                "leftFrontTireTemperature", 25, "rightFrontTireTemperature", 25, "leftBackTireTemperature", 24, "rightBackTireTemperature", 24,
                "maintenanceMilage", 5000, "speed", 0);
        v.airCondition = obj("insideTemperature", 22, "outsideTemperature", 15, "workStatus", 0, "workModel", 0, "windLevel", 0, "loopModel", 0);
        return v;
    }

    /** Three earlier trips ending where the car is parked, newest first. */
    private void makeTrips(Vehicle v, String phone) {
        v.trips.clear();
        double lat = Double.parseDouble(v.latitude), lng = Double.parseDouble(v.longitude);
        long end = System.currentTimeMillis() - 2 * 3600_000L;
        for (int i = 0; i < 3; i++) {
            double sLat = lat + (b.random.nextDouble() - 0.5) * 0.1, sLng = lng + (b.random.nextDouble() - 0.5) * 0.1;
            double km = Math.round(distance(sLat, sLng, lat, lng) * 13) / 10.0;
            long start = end - (long) (km * 120_000) - 600_000;
            String serial = hex(16);
            v.trips.add(obj("id", v.vin + "-" + (v.trips.size() + 1), "runningDistance", km, "serialno", serial, "terminalId", v.vin,
                    "reportTime", end, "reportTimeString", time(end), "createTime", end, "createTimeString", time(end),
                    "startEngineLocation", place(sLat, sLng, start), "stopEngineLocation", place(lat, lng, end),
                    "engineActionEvent", obj("eventType", 2, "serialno", serial, "terminalNumber", v.vin, "triggerType", 1, "userName", phone)));
            lat = sLat;
            lng = sLng;
            end = start - 20 * 3600_000L;
        }
    }

    private static JsonObject place(double lat, double lng, long t) {
        return obj("address", String.format("北纬%.4f 东经%.4f", lat, lng), "latitude", String.format(Locale.ROOT, "%.6f", lat),
                "longitude", String.format(Locale.ROOT, "%.6f", lng), "locationStatus", 0, "reportTime", time(t));
    }

    /** The refusal of an owner's request on the car v with pin, or null when it may go ahead. */
    private JsonObject ownerRefusal(Account a, Vehicle v, String pin) {
        if (a == null) return fail(11001, "账号不存在");
        if (v == null) return fail(20001, "车辆不存在");
        if (v.ownerAid != a.aid) return fail(20005, "车辆未绑定");
        int code = b.checkPin(a, pin);
        return code == 0 ? null : pinReply(code);
    }

    /** Unbinds the owner's car; its live shares end and their users must wipe the key. */
    private JsonObject delVehicle(JsonObject req) {
        Account a = b.byAid(req);
        Vehicle v = cars.get(str(req, "vin"));
        JsonObject refusal = ownerRefusal(a, v, str(req, "pin"));
        if (refusal != null) return refusal;
        for (Share s : shares) {
            if (s.vin.equals(v.vin) && (s.status == 0 || s.status == 12)) {
                takeBack(s, 6);
                b.addMessage(s.targetAid, 3, "车主已解绑车辆 " + v.vin + "，您的车辆钥匙已失效");
            }
        }
        v.ownerAid = 0;
        v.trips.clear();
        v.fences.clear();
        a.keyEquip = "";
        return ok();
    }

    /** Ends a share (5 returned, 6 taken back); a key taken back from its user is pushed to that user (msgPushType 5). */
    public void takeBack(Share s, int status) {
        Account t = b.byAid(s.targetAid);
        if (t != null && s.status == 12) {
            t.destroyKey = 1;
            t.keyEquip = "";
            Vehicle v = cars.get(s.vin);
            if (status == 6 && v != null) pushes.add(obj("aid", t.aid, "alert", "车主已收回分享给您的车辆钥匙",
                    "extras", obj("msgPushType", "5", "digest", md5(v.btVirtualKey)).toString()));
        }
        s.status = status;
        s.returnTime = s.operationTime = System.currentTimeMillis();
    }

    /** Signs the app's CSR (PEM) with the stand-in's CA key; replies with it and the car's key material. */
    private JsonObject certificate(JsonObject req) {
        Account a = b.byAid(req);
        if (a == null) return fail(11001, "账号不存在");
        String crt;
        try (PEMParser p = new PEMParser(new StringReader(str(req, "userCsr")))) {
            PKCS10CertificationRequest csr = (PKCS10CertificationRequest) p.readObject();
            long now = System.currentTimeMillis();
            crt = Base64.getEncoder().encodeToString(new X509v3CertificateBuilder(new X500Name("CN=stub server CA"),
                    BigInteger.valueOf(now), new Date(now - 60_000), new Date(now + 3650L * 24 * 3600_000), csr.getSubject(),
                    csr.getSubjectPublicKeyInfo()).build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())).getEncoded());
        } catch (Exception e) {
            return fail(5003, "证书请求无效");
        }
        String imei = str(req, "equipId");
        csrs.put(a.aid + "/" + imei, str(req, "userCsr"));
        certs.put(a.aid + "/" + imei, crt);
        if (!a.equips.containsKey(imei)) a.equips.put(imei, obj("id", a.equips.size() + 1, "equipmentName", str(req, "equipName"), "imei", imei, "status", 1));
        Vehicle v = carOf(a);
        JsonObject data = v == null ? new JsonObject() : keyMaterial(v);
        data.addProperty("userCrt", crt);
        if (v != null) a.keyEquip = imei;
        return ok(data);
    }

    private JsonObject virtualKey(JsonObject req) {
        Account a = b.byAid(req);
        if (a == null) return fail(11001, "账号不存在");
        String crt = certs.get(a.aid + "/" + a.equipId);
        if (crt == null) return fail(5002, "APP证书不存在");
        Vehicle v = carOf(a);
        if (v == null) return fail(20005, "车辆未绑定");
        Share s = v.ownerAid == a.aid ? null : shareOf(a, v);
        if (s != null && status(s) == 20) return fail(6008, "钥匙已过期");
        a.keyEquip = a.equipId;
        JsonObject data = keyMaterial(v);
        data.addProperty("userCrt", crt);
        return ok(data);
    }

    // ---- shares ----

    private JsonObject share(JsonObject req) {
        Account a = b.byAid(req), t = b.accounts.get(str(req, "targetUserName"));
        Vehicle v = cars.get(str(req, "vin"));
        JsonObject refusal = ownerRefusal(a, v, str(req, "pin"));
        if (refusal != null) return refusal;
        if (t == null) return fail(6001, "该用户未注册");
        if (t == a) return fail(6002, "不能分享给自己");
        for (Share s : shares)
            if (s.targetAid == t.aid && (status(s) == 0 || status(s) == 12)) return fail(6002, "该用户已有车辆钥匙");
        if (ownCar(t) != null) return fail(6003, "该用户已绑定车辆");
        Share s = new Share();
        s.id = nextId++;
        s.ownerAid = a.aid;
        s.targetAid = t.aid;
        s.vin = v.vin;
        s.timeRestriction = num(req, "usageTimeRestriction");
        s.functionRestriction = str(req, "usageFunctionRestriction").isEmpty() ? "0" : str(req, "usageFunctionRestriction");
        if (s.timeRestriction == 1) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                s.start = f.parse(str(req, "usageStartTime")).getTime();
                s.end = f.parse(str(req, "usageEndTime")).getTime();
            } catch (Exception e) {
                return fail(1, "钥匙有效期格式错误");
            }
        }
        shares.add(s);
        b.addMessage(t.aid, 3, "用户" + a.phone + "向您分享了车辆钥匙，请在钥匙记录中确认用车");
        return ok();
    }

    /** Shares made by aid (owner) or to aid (user), newest first. */
    private JsonObject shareList(int aid, boolean byOwner) {
        String[] msg = {"待确认", "", "", "", "", "已归还", "已收回", "", "", "", "", "", "使用中"};
        List<JsonElement> list = new ArrayList<>();
        for (int i = shares.size() - 1; i >= 0; i--) {
            Share s = shares.get(i);
            if ((byOwner ? s.ownerAid : s.targetAid) != aid) continue;
            Account o = b.byAid(s.ownerAid), t = b.byAid(s.targetAid);
            Vehicle v = cars.get(s.vin);
            int st = status(s);
            JsonObject row = obj("id", String.valueOf(s.id), "aid", s.ownerAid, "targetUserAid", s.targetAid,
                    "targetUserName", t == null ? "" : t.phone, "userName", o == null ? "" : o.phone, "vin", s.vin,
                    "licensePlate", v == null || v.licensePlate.isEmpty() ? null : v.licensePlate,
                    "vehicleShareStatus", st, "vehicleShareStatusMsg", st == 20 ? "已失效" : msg[st],
                    "usageTimeRestriction", s.timeRestriction, "usageFunctionRestriction", s.functionRestriction,
                    "shareUsingTime", s.createTime, "shareUsingTimeString", time(s.createTime), "createTime", s.createTime,
                    "operationTime", s.operationTime, "operationTimeString", time(s.operationTime), "bluetoothShareType", 0,
                    "confirmTimeString", s.confirmTime == 0 ? null : time(s.confirmTime),
                    "returnTimeString", s.returnTime == 0 ? null : time(s.returnTime));
            if (s.timeRestriction == 1) {
                row.addProperty("usageStartTime", s.start);
                row.addProperty("usageStartTimeString", time(s.start));
                row.addProperty("usageEndTime", s.end);
                row.addProperty("usageEndTimeString", time(s.end));
            }
            list.add(row);
        }
        return ok(obj("sharedVehicleList", arr(list)));
    }

    private Share shareById(JsonObject req) {
        for (Share s : shares) if (String.valueOf(s.id).equals(str(req, "vehicleShareRecordId"))) return s;
        return null;
    }

    /** The user accepts a share: needs its app certificate and PIN (set here if it has none); replies with the car's key material. */
    private JsonObject confirmShare(JsonObject req) {
        Account a = b.byAid(req);
        Share s = shareById(req);
        if (a == null) return fail(11001, "账号不存在");
        if (s == null || s.targetAid != a.aid) return fail(1, "分享记录不存在");
        if (status(s) == 20) return fail(6008, "钥匙已过期");
        if (s.status != 0) return fail(1, "该钥匙已处理");
        String crt = certs.get(a.aid + "/" + str(req, "equipId"));
        if (crt == null) return fail(5002, "APP证书不存在");
        if (carOf(a) != null) return fail(6003, "您已拥有车辆钥匙");
        if (a.pin.isEmpty()) {
            // The screen asks a user without an operation code to set one ("请设置操作码").
            a.pin = str(req, "pin");
            a.pinSeen.add(a.equipId);
        }
        int code = b.checkPin(a, str(req, "pin"));
        if (code != 0) return pinReply(code);
        s.status = 12;
        s.confirmTime = s.operationTime = System.currentTimeMillis();
        a.keyEquip = str(req, "equipId");
        a.destroyKey = 0;
        b.addMessage(s.ownerAid, 3, "用户" + a.phone + "已确认使用您分享的车辆钥匙");
        JsonObject data = keyMaterial(cars.get(s.vin));
        data.addProperty("userCrt", crt);
        return ok(data);
    }

    /** byOwner: the owner takes the key back (6); else the user returns it (5). */
    private JsonObject endShare(JsonObject req, boolean byOwner) {
        Share s = shareById(req);
        int aid = num(req, "aid");
        if (s == null || (byOwner ? s.ownerAid : s.targetAid) != aid) return fail(1, "分享记录不存在");
        if (s.status != 0 && s.status != 12) return fail(1, "该钥匙已失效");
        Account a = b.byAid(aid);
        takeBack(s, byOwner ? 6 : 5);
        if (byOwner) b.addMessage(s.targetAid, 3, "车主" + (a == null ? "" : a.phone) + "已收回分享给您的车辆钥匙");
        else b.addMessage(s.ownerAid, 3, "用户" + (a == null ? "" : a.phone) + "已归还您分享的车辆钥匙");
        return ok();
    }

    private JsonObject keysDestroyed(JsonObject req) {
        Account a = b.byAid(req);
        if (a == null) return fail(11001, "账号不存在");
        a.destroyKey = 0;
        return ok();
    }

    private JsonObject equipList(JsonObject req) {
        Account a = b.byAid(req);
        return a == null ? fail(11001, "账号不存在") : ok(obj("userEuipList", arr(a.equips.values())));
    }

    private JsonObject blacklist(JsonObject req, int status) {
        Account a = b.byAid(req);
        if (a == null) return fail(11001, "账号不存在");
        String imei = str(req, "imei");
        JsonObject e = a.equips.get(imei);
        if (e == null) a.equips.put(imei, e = obj("id", a.equips.size() + 1, "equipmentName", str(req, "equipName"), "imei", imei));
        e.addProperty("status", status);
        return ok();
    }

    // ---- car data and remote control ----

    private JsonObject securityEvent(JsonObject req) {
        Vehicle v = cars.get(str(req, "vin"));
        if (v == null) return fail(20001, "车辆不存在");
        String what = str(req, "securityEventDescription");
        b.addMessage(v.ownerAid != 0 ? v.ownerAid : num(req, "aid"), 1, "车辆 " + v.vin + " 安全事件（类型" + num(req, "securityEventType") + "）"
                + (what.isEmpty() ? "" : "：" + what));
        return ok();
    }

    /** The car's state as reported over Bluetooth by the phone. */
    private JsonObject reportStatus(JsonObject req) {
        Vehicle v = cars.get(str(req, "vin"));
        if (v == null) return fail(20001, "车辆不存在");
        String[] ints = {"oilMass", "engineStatus", "electricBrakeStatus", "gear", "leftFrontTireTemperature",
                "rightFrontTireTemperature", "leftBackTireTemperature", "rightBackTireTemperature"};
        String[] doubles = {"driveMileage", "enduranceMileage", "voltage", "maintenanceMilage", "leftFrontTirePressure",
                "rightFrontTirePressure", "leftBackTirePressure", "rightBackTirePressure"};
        for (String k : ints) if (req.has(k)) v.status.addProperty(k, num(req, k));
        for (String k : doubles) if (req.has(k)) v.status.addProperty(k, dbl(req, k));
        for (String k : new String[]{"doorLockStatus", "doorOpenStatus", "windowStatus"})
            if (!str(req, k).isEmpty()) v.status.addProperty(k, str(req, k));
        if (!str(req, "tyrePressureStatus").isEmpty()) v.status.addProperty("tirePressStatus", str(req, "tyrePressureStatus"));
        v.statusTime = System.currentTimeMillis();
        if (dbl(req, "latitude") != 0 && dbl(req, "longitude") != 0) {
            v.latitude = String.format(Locale.ROOT, "%.6f", dbl(req, "latitude"));
            v.longitude = String.format(Locale.ROOT, "%.6f", dbl(req, "longitude"));
            v.locationTime = v.statusTime;
        }
        return ok();
    }

    private JsonObject carData(JsonObject req) {
        Vehicle v = cars.get(str(req, "vehicleVin"));
        if (v == null) return fail(20001, "车辆不存在");
        return ok(obj("reportTimeVehicleStatus", time(v.statusTime), "reportTimeAirConditionInfo", time(v.airTime),
                "reprotTimeLocationInfo", time(v.locationTime),
                "locationInfo", obj("latitude", v.latitude, "longitude", v.longitude, "locationStatus", 0),
                "vehicleStatus", v.status.deepCopy(),
                "airCondition", obj("id", String.valueOf(v.id), "terminalId", v.vin, "airConditionInfo", v.airCondition.deepCopy(),
                        "reportTime", v.airTime, "reportTimeString", time(v.airTime), "createTime", v.airTime, "createTimeString", time(v.airTime))));
    }

    private JsonObject remoteControl(JsonObject req) {
        Account a = b.accounts.get(str(req, "identifier"));
        Vehicle v = cars.get(str(req, "vin"));
        if (a == null) return fail(11001, "账号不存在");
        if (v == null) return fail(20001, "车辆不存在");
        if (carOf(a) != v) return fail(20005, "车辆未绑定");
        if (v.offline) return fail(20109, "车辆不在线");
        Share s = v.ownerAid == a.aid ? null : shareOf(a, v);
        if (s != null && status(s) == 20) return fail(6008, "钥匙已过期");
        int code = b.checkPin(a, str(req, "pin"));
        if (code != 0) return pinReply(code);
        Command c = new Command();
        c.v = v;
        c.aid = a.aid;
        c.instruction = str(req, "instruction");
        c.switchControl = num(req, "switchControl");
        c.coolHot = num(req, "coolHot");
        String srid = hex(32);
        commands.put(srid, c);
        v.commands++;
        return ok(obj("srid", srid, "sendTimeStr", time(System.currentTimeMillis()), "node", "TSP", "transactionId", nextId++, "vin", v.vin));
    }

    /** 1 (处理中) on the first poll, then the command is applied to the car and 0 (or 2 if unknown). */
    private JsonObject performStatus(JsonObject req) {
        Command c = commands.get(str(req, "srid"));
        if (c == null) return ok(obj("performStatus", 2, "note", "指令不存在"));
        if (c.polls++ == 0 || c.v.asleep) return ok(obj("performStatus", 1, "note", ""));
        commands.remove(str(req, "srid"));
        String name = apply(c);
        if (name == null) return ok(obj("performStatus", 2, "note", "不支持的指令"));
        b.addMessage(c.aid, 3, "远程控制（" + name + "）执行成功，车辆 " + c.v.vin);
        return ok(obj("performStatus", 0, "note", ""));
    }

    /** Applies a command to the car's status; returns its name, null for an unknown one. */
    private String apply(Command c) {
        JsonObject st = c.v.status, air = c.v.airCondition;
        int sc = c.switchControl;
        String name;
        switch (c.instruction) {
            case "door-control":
                if (sc == 3) {
                    st.addProperty("windowStatus", "0000000000000000");
                    st.addProperty("sunroofStatus", 1);
                    name = "一键关窗";
                } else {
                    st.addProperty("doorLockStatus", sc == 1 ? "00001111" : "00000000");
                    name = sc == 1 ? "解锁" : "锁车";
                }
                break;
            case "trunk-control":
                StringBuilder door = new StringBuilder(st.get("doorOpenStatus").getAsString());
                door.setCharAt(3, sc == 1 ? '1' : '0');
                st.addProperty("doorOpenStatus", door.toString());
                name = sc == 1 ? "打开尾门" : "关闭尾门";
                break;
            case "window-control":
                st.addProperty("windowStatus", sc == 1 ? "0000000011110000" : "0000000000000000");
                name = sc == 1 ? "落窗" : "升窗";
                break;
            case "lightAndwhistle-control":
                name = "寻车";
                break;
            case "airCondition-control":
                air.addProperty("workStatus", sc == 1 ? 1 : 0);
                air.addProperty("workModel", sc == 1 ? c.coolHot : 0);
                c.v.airTime = System.currentTimeMillis();
                name = (c.coolHot == 3 ? "制冷" : c.coolHot == 4 ? "制热" : c.coolHot == 5 ? "除霜" : "自动空调") + (sc == 1 ? "开启" : "关闭");
                break;
            case "louver-control":
                if (sc <= 3) st.addProperty("sunroofStatus", sc == 1 ? 2 : sc == 2 ? 3 : 1);
                else st.addProperty("sunshadeStatus", sc == 5 ? 2 : 1);
                name = new String[]{"", "天窗开启", "天窗透气", "天窗关闭", "关遮阳帘", "开遮阳帘"}[Math.min(Math.max(sc, 0), 5)];
                break;
            case "engine-control":
                st.addProperty("engineStatus", sc == 1 ? 1 : 0);
                name = sc == 1 ? "热车启动" : "热车关闭";
                break;
            default:
                return null;
        }
        c.v.statusTime = System.currentTimeMillis();
        return name;
    }

    // ---- vehicle check ----

    private JsonObject readFaults(JsonObject req) {
        Vehicle v = cars.get(str(req, "vin"));
        if (v == null) return fail(20001, "车辆不存在");
        if (v.offline) return fail(20109, "车辆不在线");
        EcuCheck c = new EcuCheck();
        c.v = v;
        c.sendTime = System.currentTimeMillis();
        checks.put(time(c.sendTime), c);
        return ok(obj("sendTimeStr", time(c.sendTime)));
    }

    /** 2 on the first poll (the app polls again), then 0 with executeResult 0 and a new report. */
    private JsonObject checkStatus(JsonObject req) {
        EcuCheck c = checks.get(str(req, "sendTimeStr"));
        if (c == null) return fail(1, "指令不存在");
        if (c.polls++ == 0) return ok(obj("requestParams", "0x30", "instructionsStatus", 2));
        checks.remove(str(req, "sendTimeStr"));
        c.v.faultReport = report(c.v, Math.max(System.currentTimeMillis(), c.sendTime + 1000));
        return ok(obj("requestParams", "0x30", "replyData", "{\"returnParams\":\"0x30\",\"executeResult\":0}", "instructionsStatus", 0));
    }

    /** A check report from the car's status: low battery, tyre pressure and fuel show as current faults. */
    private JsonObject report(Vehicle v, long t) {
        JsonObject st = v.status;
        List<List<JsonElement>> faults = new ArrayList<>();
        for (int i = 0; i < 4; i++) faults.add(new ArrayList<>());
        int oil = st.get("oilMass").getAsInt();
        if (oil < 10) faults.get(0).add(fault(0, "EMS", "P0460", "燃油液位低", "Fuel level low"));
        if (!"0".equals(st.get("tirePressStatus").getAsString())) faults.get(1).add(fault(1, "TPMS", "C1A00", "胎压异常", "Tire pressure abnormal"));
        if (st.get("electricBrakeStatus").getAsInt() > 2) faults.get(2).add(fault(2, "EPB", "C1001", "电子驻车故障", "Electric brake fault"));
        if (st.get("voltage").getAsDouble() < 11.5) faults.get(3).add(fault(3, "BCM", "U3003", "蓄电池电压低", "Battery voltage low"));
        List<JsonElement> groups = new ArrayList<>();
        for (int i = 0; i < 4; i++) groups.add(obj("systemType", i, "systemTypeFormat", SYSTEMS[i], "faultCodes", arr(faults.get(i))));
        return obj("reportTime", t, "reportTimeString", time(t), "createTime", t, "createTimeString", time(t), "terminalId", v.vin,
                "faultCode", obj("faultCodesList", arr(groups)));
    }

    private static JsonObject fault(int system, String ecu, String code, String zh, String en) {
        return obj("ecuName", ecu, "faultCode", code, "descriptionZh", zh, "descriptionEn", en, "currentFlag", 1, "historyFlag", 0,
                "systemType", system, "triggerZh", zh, "triggerEN", en);
    }

    private JsonObject faultReport(JsonObject req) {
        Vehicle v = cars.get(str(req, "vin"));
        if (v == null) return fail(20001, "车辆不存在");
        return ok(v.faultReport == null ? new JsonObject() : obj("realtimeFaultCode", v.faultReport));
    }

    // ---- trips, fences, services ----

    /** Trips newest first; data.pageSize is the count on this page (the app pages on while it is full). */
    private JsonObject trips(JsonObject req) {
        Vehicle v = cars.get(str(req, "vin"));
        if (v == null) return fail(20001, "车辆不存在");
        int pageNum = Math.max(1, num(req, "pageNum")), size = num(req, "pageSize") > 0 ? num(req, "pageSize") : 20;
        List<JsonElement> page = new ArrayList<>();
        for (int i = (pageNum - 1) * size; i < v.trips.size() && i < pageNum * size; i++) page.add(v.trips.get(i));
        return ok(obj("pageNum", pageNum, "pageSize", page.size(), "pages", (v.trips.size() + size - 1) / size,
                "total", v.trips.size(), "lists", arr(page)));
    }

    /** Radius arrives in km and is kept in metres (the screens divide by 1000); times "yyyy-MM-dd HH:mm". */
    private JsonObject saveFence(JsonObject req, boolean update) {
        Vehicle v = cars.get(str(req, "vin"));
        if (v == null) return fail(20001, "车辆不存在");
        if (num(req, "radius") <= 0) return fail(1, "围栏半径不能为0");
        JsonObject f = null;
        if (update) {
            for (JsonObject x : v.fences) if (x.get("fenceId").getAsInt() == num(req, "fenceId")) f = x;
            if (f == null) return fail(1, "围栏不存在");
        } else {
            f = obj("fenceId", nextId++, "isOpen", 1);
            v.fences.add(f);
            if (v.ownerAid != 0) b.addMessage(v.ownerAid, 2, "车辆 " + v.vin + " 已设置电子围栏，半径" + num(req, "radius") + "公里");
        }
        f.addProperty("fenceName", str(req, "fenceName"));
        f.addProperty("centerLat", dbl(req, "centerLat"));
        f.addProperty("centerLng", dbl(req, "centerLng"));
        f.addProperty("radius", num(req, "radius") * 1000);
        f.remove("startTimeString");
        f.remove("endTimeString");
        if (!str(req, "startTime").isEmpty()) {
            f.addProperty("startTimeString", str(req, "startTime") + ":00");
            f.addProperty("endTimeString", str(req, "endTime") + ":00");
        }
        return ok();
    }

    private JsonObject fenceList(JsonObject req) {
        Vehicle v = cars.get(str(req, "vin"));
        return ok(obj("fenceList", arr(v == null ? new ArrayList<JsonObject>() : v.fences)));
    }

    private JsonObject fenceIsOpen(JsonObject req) {
        Vehicle v = cars.get(str(req, "vin"));
        if (v == null) return fail(20001, "车辆不存在");
        for (JsonObject f : v.fences) {
            if (f.get("fenceId").getAsInt() == num(req, "fenceId")) {
                f.addProperty("isOpen", num(req, "isOpen"));
                return ok();
            }
        }
        return fail(1, "围栏不存在");
    }

    private JsonObject bookMaintenance(JsonObject req) {
        JsonObject dealer = null;
        for (JsonObject d : dealers) if (d.get("id").getAsInt() == num(req, "dealerId")) dealer = d;
        if (dealer == null) return fail(1, "经销商不存在");
        if (!cars.containsKey(str(req, "vin"))) return fail(20001, "车辆不存在");
        bookings.add(req);
        b.addMessage(num(req, "aid"), 3, "您已预约" + dealer.get("dealerName").getAsString() + str(req, "maintenanceContent") + "，时间："
                + str(req, "maintenanceBookTime") + "时");
        return ok();
    }

    private JsonObject licencePlate(JsonObject req) {
        Vehicle v = cars.get(str(req, "vehicleVin"));
        if (v == null) return fail(20001, "车辆不存在");
        if (str(req, "licencePlate").isEmpty()) return fail(1, "车牌号码不能为空");
        v.licensePlate = str(req, "licencePlate");
        return obj("respCode", 0, "respMsg", "车牌号码添加成功");
    }

    private Vehicle bySim(JsonObject req) {
        for (Vehicle v : cars.values()) if (v.msisdn.equals(str(req, "msisdn"))) return v;
        return null;
    }

    /** The car SIM's data packages; used flow grows with the remote commands sent. */
    private JsonObject balance(JsonObject req) {
        Vehicle v = bySim(req);
        if (v == null) return fail(20001, "SIM卡不存在");
        int used = Math.min(1024, v.commands);
        return ok(obj("simStatus", v.simStatus, "lists", arr(java.util.Arrays.asList(
                obj("packageType", 1, "packageId", 1, "packageName", "车联网基础流量包", "activeTime", v.simActive,
                        "expireTime", v.simActive + YEAR, "flowResource", 1024, "usededFlow", used, "restOfFlow", 1024 - used),
                obj("packageType", 2, "packageId", 2, "packageName", "车载娱乐流量包", "activeTime", v.simActive,
                        "expireTime", v.entertainmentExpire, "flowResource", 2048, "usededFlow", 0, "restOfFlow", 2048)))));
    }

    private JsonObject authStatus(JsonObject req) {
        Vehicle v = bySim(req);
        return v == null ? fail(20001, "SIM卡不存在") : ok(obj("authStatus", v.authStatus, "msisdn", v.msisdn, "regType", 1));
    }

    /** Multipart: needs the name, ID number and the three pictures; the owner takes the name. */
    private JsonObject realNameAuth(JsonObject req, Map<String, byte[]> files) {
        Vehicle v = bySim(req);
        if (v == null) return fail(20001, "SIM卡不存在");
        if (str(req, "idName").isEmpty() || str(req, "idCode").isEmpty()) return fail(1, "请填写姓名和证件号码");
        if (files.get("pic1") == null || files.get("pic2") == null || files.get("facePic") == null) return fail(1, "请上传证件照片和人像照片");
        v.authStatus = 1;
        Account o = b.byAid(v.ownerAid);
        if (o != null) {
            o.defaultName = str(req, "idName");
            o.defaultIdNum = str(req, "idCode");
        }
        return ok();
    }

    // ---- helpers ----

    private static KeyPair rsa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int n) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) s.append(Integer.toHexString(b.random.nextInt(16)));
        return s.toString();
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) s.append(b.random.nextInt(10));
        return s.toString();
    }

    /** 32 lower-case hex digits of the MD5 of the UTF-8 text. */
    private static String md5(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                s.append(String.format("%02x", x & 0xff));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
