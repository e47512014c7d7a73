/*
 * Stand-in for the car's Bluetooth module (the T-box's BLE peripheral), which can't be had here.
 * It plays the peripheral side the app's key talks to, written from what the app's LeProxy,
 * MainActivity and MainOneFragment send and parse: it advertises the car's broadcast name (a scan
 * result for Robolectric's BluetoothLeScanner), hooks each GATT connection the app makes to its
 * address (Robolectric's ShadowBluetoothDevice / ShadowBluetoothGatt), offers service 0x1000
 * (0x1001 frames in, 0x1002 frames out, 0x1003 pairing code, 0x1004 readable, 0x1005 the 0x83
 * byte), checks the pairing code, ACKs each packet of the app's frames, decrypts them with the
 * car's RSA private key that the backend stand-in keeps, and answers with frames RSA-encrypted to
 * the app's key from the certificate the backend issued: 9001 to 1001, 9004 to 1004, 9105 to
 * 1005, 9010 and 9105 to the control commands, whose effect it keeps in the backend's status of
 * the car. It can also send the zone (9106), idle (9108) and disconnect (9702) notices, and go out
 * of range. The AES key it hands out is not used for any frame here. Everything runs on the main
 * looper.
 */
package stubcar;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;

import stubserver.Backend;
import stubserver.Vehicles;

public class Car {
    private static UUID uuid(String x) {
        return UUID.fromString("0000" + x + "-0000-1000-8000-00805f9b34fb");
    }

    private static final UUID SERVICE = uuid("1000"), FRAMES_IN = uuid("1001"), FRAMES_OUT = uuid("1002"),
            PAIRING = uuid("1003"), READABLE = uuid("1004"), PAIR_START = uuid("1005"), CCC = uuid("2902");

    private final Backend backend;
    private final Vehicles.Vehicle v;
    private final Handler main = new Handler(Looper.getMainLooper());
    public final String address;
    /** The message ids received from the app, in order (1001, 1008, 1011, ...). */
    public final List<String> received = new ArrayList<>();
    /** The app's heartbeats (EE010D0A). */
    public int heartbeats;
    /** The links the app brought up. */
    public int links;
    /** The pairing code written to 0x1003 matched the car's; frames count only then. */
    private boolean paired;
    /** The AES key handed out in 9001. */
    public String aesKey;
    private Backend.Account user;
    private PublicKey appKey;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic out;
    private ScanResult advertised;
    private boolean inRange;
    private final Map<Integer, byte[]> chunks = new TreeMap<>();
    /** Reply packets not yet ACKed by the app; each goes out after the app ACKed the one before. */
    private final List<byte[]> sending = new ArrayList<>();
    private int tid = 0x20;
    private final SecureRandom random = new SecureRandom();

    public Car(Backend backend, String vin) {
        this.backend = backend;
        v = backend.vehicles.cars.get(vin);
        address = String.format("C0:FF:EE:00:%02X:%02X", (v.id >> 8) & 0xFF, v.id & 0xFF);
    }

    /** The car advertises its broadcast name: the app's next scan sees it. */
    public Car inRange() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(v.btBroadcastDeviceName);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        byte[] name = v.btBroadcastDeviceName.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[name.length + 5];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        advertised = new ScanResult(device, ScanRecord.parseFromBytes(record), -50, System.nanoTime());
        inRange = true;
        advertise(true);
        return this;
    }

    /** The phone leaves the car's range: scans no longer see it and the link drops. */
    public void outOfRange() {
        inRange = false;
        advertise(false);
        if (gatt != null) shadowOf(gatt).notifyDisconnection(address);
    }

    /** Scans see the car while it is in range and has no link (it stops advertising while connected). */
    private void advertise(boolean on) {
        try {
            Field results = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
            results.setAccessible(true);
            @SuppressWarnings("unchecked")
            Set<ScanResult> seen = (Set<ScanResult>) results.get(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()));
            if (on) seen.add(advertised);
            else seen.remove(advertised);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Vehicles.Vehicle vehicle() {
        return v;
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** The app opened a GATT connection to the car: offer the service and bring the link up. */
    private void connected(BluetoothGatt g) {
        gatt = g;
        paired = false;
        sending.clear();
        ShadowBluetoothGatt shadow = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE, notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        int perm = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        out = new BluetoothGattCharacteristic(FRAMES_OUT, notify, perm);
        BluetoothGattCharacteristic readable = new BluetoothGattCharacteristic(READABLE, BluetoothGattCharacteristic.PROPERTY_READ, perm);
        readable.setValue(new byte[]{0x52, 0x00});
        for (BluetoothGattCharacteristic c : new BluetoothGattCharacteristic[]{new BluetoothGattCharacteristic(FRAMES_IN, write, perm),
                out, new BluetoothGattCharacteristic(PAIRING, write | notify, perm), readable,
                new BluetoothGattCharacteristic(PAIR_START, write | notify, perm)}) {
            if ((c.getProperties() & notify) != 0) c.addDescriptor(new BluetoothGattDescriptor(CCC, perm));
            service.addCharacteristic(c);
            shadow.allowCharacteristicNotification(c);
        }
        shadow.addDiscoverableService(service);
        shadow.setRssi(-50);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        if (inRange) {
            links++;
            // a connection the app closed before it came up (it connected again) never comes up
            main.post(() -> {
                if (gatt != g || shadow.isClosed()) return;
                advertise(false);
                shadow.notifyConnection(address);
            });
        }
    }

    /** Passes every GATT event on to the app's callback and keeps a copy of each write for the car. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && inRange) advertise(true);
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            final byte[] value = c.getValue().clone();
            final UUID to = c.getUuid();
            app.onCharacteristicWrite(g, c, status);
            main.post(() -> written(to, value));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }

    private void written(UUID to, byte[] value) {
        if (PAIRING.equals(to)) {
            paired = hex(value).equalsIgnoreCase(v.btPairingCode);
        } else if (FRAMES_IN.equals(to) && paired) {
            String s = hex(value);
            if (s.equals("EE010D0A")) {
                heartbeats++;
            } else if (value.length == 11 && s.startsWith("AA") && !sending.isEmpty()) {
                // the app's ACK of the packet sent last: 01 asks for it again, else the next one goes
                if (value[2] != 1) sending.remove(0);
                if (!sending.isEmpty()) notifyApp(sending.get(0));
            } else if (value.length > 13 && s.startsWith("AA") && s.endsWith("0D0A") && value[2] == 0x02) {
                packet(value);
            }
        }
    }

    /** A packet of an app frame: AA count 02 seq TID 01 00 len 00 payload 00 XOR 0D0A. */
    private void packet(byte[] p) {
        int count = p[1], seq = p[3], len = p[7] & 0xFF;
        byte[] payload = new byte[len];
        System.arraycopy(p, 9, payload, 0, len);
        byte xor = 0;
        for (byte b : payload) xor ^= b;
        boolean ok = p.length == len + 13 && p[p.length - 3] == xor;
        notifyApp(new byte[]{(byte) 0xAA, p[1], (byte) (ok ? 0 : 1), p[3], p[4], 1, 0, 0, 0, 0x0D, 0x0A});
        if (!ok) return;
        if (seq == 1) chunks.clear();
        chunks.put(seq, payload);
        if (seq != count || chunks.size() != count) return;
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] c : chunks.values()) all.write(c, 0, c.length);
        chunks.clear();
        try {
            message(rsa(Cipher.DECRYPT_MODE, v.tboxPrivateKey, all.toByteArray()));
        } catch (Exception e) {
            throw new IllegalStateException("car could not read the app's frame", e);
        }
    }

    /** Plaintext: mesId(2) 0020 IMEI time(6) code. */
    private void message(byte[] m) throws Exception {
        String mesId = hex(new byte[]{m[0], m[1]});
        received.add(mesId);
        String imei = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        int at = 4 + (imei == null ? 0 : imei.length()) + 6;
        byte[] code = new byte[m.length - at];
        System.arraycopy(m, at, code, 0, code.length);
        switch (mesId) {
            case "1001":
                authenticate(code);
                break;
            case "1004":
                reply("9004", user != null && cString(code, 0).equals(user.pin) ? "00" : "01", "");
                break;
            case "1005":
                reply("9105", "00", status());
                break;
            case "1008":
                break;
            default:
                command(mesId, code);
        }
    }

    /** 1001: 02 user\0 md5(cert)\0 md5(virtual key)\0 ...; 9001 00 with the AES key, 01 unknown cert, 02 refused. */
    private void authenticate(byte[] code) throws Exception {
        String phone = cString(code, 1);
        int at = 1 + phone.length() + 1;
        String certMd5 = cString(code, at);
        at += certMd5.length() + 1;
        String keyMd5 = cString(code, at);
        Backend.Account a = backend.accounts.get(phone);
        String cert = null;
        for (Map.Entry<String, String> e : backend.vehicles.certs.entrySet()) {
            if (a != null && e.getKey().startsWith(a.aid + "/") && md5(e.getValue()).equalsIgnoreCase(certMd5)) cert = e.getValue();
        }
        if (cert == null) return; // no key to answer with: the app times out
        appKey = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(cert))).getPublicKey();
        if (v.ownerAid != a.aid || !md5(v.btVirtualKey).equalsIgnoreCase(keyMd5)) {
            reply("9001", "02", "");
            return;
        }
        user = a;
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++) key.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        aesKey = key.toString();
        reply("9001", "00", hex(aesKey.getBytes(StandardCharsets.US_ASCII)) + "00");
    }

    /** Control commands: control bytes, then user\0 pin\0. Applied to the car's status, answered by 9010 and 9105. */
    private void command(String mesId, byte[] code) throws Exception {
        int pinAt = code.length - 1;
        while (pinAt > 0 && code[pinAt - 1] != 0) pinAt--;
        String pin = cString(code, pinAt);
        JsonObject st = v.status;
        int op = code[0];
        String result = user == null || !pin.equals(user.pin) ? "68" : "00";
        if (result.equals("00")) {
            switch (mesId) {
                case "1011":
                    if (op == 3) {
                        st.addProperty("windowStatus", "0000000000000000");
                        st.addProperty("sunroofStatus", 1);
                    }
                    st.addProperty("doorLockStatus", op == 1 ? "00001111" : "00000000");
                    break;
                case "1013":
                    st.addProperty("windowStatus", op == 1 ? "0000000011110000" : "0000000000000000");
                    break;
                case "1017":
                    StringBuilder door = new StringBuilder(st.get("doorOpenStatus").getAsString());
                    door.setCharAt(3, op == 1 ? '1' : '0');
                    st.addProperty("doorOpenStatus", door.toString());
                    break;
                case "1012":
                    st.addProperty("engineStatus", op == 1 ? 1 : 0);
                    break;
                case "1015":
                    if (op <= 3) st.addProperty("sunroofStatus", op == 1 ? 2 : op == 2 ? 3 : 1);
                    else st.addProperty("sunshadeStatus", op == 5 ? 2 : 1);
                    break;
                case "1014":
                    v.airCondition.addProperty("workStatus", op == 1 ? 1 : 0);
                    v.airCondition.addProperty("workModel", op == 1 ? code[1] : 0);
                    break;
                default: // 1016 find the car: lights and horn only
            }
            v.statusTime = v.airTime = System.currentTimeMillis();
        }
        reply("9010", result, "");
        reply("9105", "00", status());
    }

    /** The 9105 body from hex 66: position, fuel, mileage, range, voltage, engine, locks, doors, windows, A/C, tyres, brake, gear, roof. */
    private String status() {
        JsonObject st = v.status, air = v.airCondition;
        return num((long) (Double.parseDouble(v.longitude) * 1e6), 4) + num((long) (Double.parseDouble(v.latitude) * 1e6), 4)
                + num(st.get("oilMass").getAsInt(), 1) + num(st.get("driveMileage").getAsLong() * 10, 4)
                + num(st.get("enduranceMileage").getAsLong() * 10, 2) + num(Math.round(st.get("voltage").getAsDouble() * 10), 2)
                + num(st.get("engineStatus").getAsInt(), 1) + bits(st.get("tirePressStatus").getAsString().equals("0") ? "00000000" : "00001111")
                + bits(st.get("doorLockStatus").getAsString()) + bits(st.get("doorOpenStatus").getAsString())
                + bits(st.get("windowStatus").getAsString().substring(0, 8)) + bits(st.get("windowStatus").getAsString().substring(8))
                + num(air.get("workStatus").getAsInt(), 1) + num((air.get("outsideTemperature").getAsInt() + 50) * 2, 1)
                + num((air.get("insideTemperature").getAsInt() + 50) * 2, 1) + num(air.get("workModel").getAsInt(), 1) + "0000"
                + "3C3C3C3C" + num(st.get("electricBrakeStatus").getAsInt(), 1) + num(st.get("gear").getAsInt(), 1)
                + num(st.get("leftFrontTireTemperature").getAsInt() + 50, 1) + num(st.get("rightFrontTireTemperature").getAsInt() + 50, 1)
                + num(st.get("leftBackTireTemperature").getAsInt() + 50, 1) + num(st.get("rightBackTireTemperature").getAsInt() + 50, 1)
                + num(st.get("maintenanceMilage").getAsInt() + 10239, 2) + num(st.get("sunroofStatus").getAsInt(), 1)
                + num(st.get("sunshadeStatus").getAsInt(), 1) + "0000" + num(st.get("lightStatus").getAsInt(), 1);
    }

    /** The car's zone changes (01 PS, 02 PE, 03 BLE near, 04 BLE far): 9106 with the previous and current zone. */
    public void zone(String previous, String current) {
        reply("9106", previous, current);
    }

    /** Idle notice (9108). */
    public void idle() {
        reply("9108", "00", "");
    }

    /** The car ends the link (9702 00). */
    public void endLink() {
        reply("9702", "00", "");
    }

    /**
     * A reply: mesId, 0020, a 22-byte id, time (6), status, body; RSA-encrypted to the app's key
     * (one 256-byte block) and sent as two packets on 0x1002, one per ACK of the app. A packet with 0D0A before its end
     * would be cut by the app, so such a ciphertext is made again.
     */
    private void reply(String mesId, String status, String body) {
        Calendar now = Calendar.getInstance();
        String text = mesId + "0020" + "00".repeat(22) + num(now.get(Calendar.YEAR) % 100, 1) + num(now.get(Calendar.MONTH) + 1, 1)
                + num(now.get(Calendar.DAY_OF_MONTH), 1) + num(now.get(Calendar.HOUR_OF_DAY), 1) + num(now.get(Calendar.MINUTE), 1)
                + num(now.get(Calendar.SECOND), 1) + status + body;
        tid = tid % 200 + 0x20;
        while (true) {
            byte[] sealed;
            try {
                sealed = rsa(Cipher.ENCRYPT_MODE, appKey, unhex(text));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            List<byte[]> packets = new ArrayList<>();
            boolean clean = true;
            for (int seq = 1; seq <= 2; seq++) {
                byte[] p = new byte[128 + 13];
                byte xor = 0;
                p[0] = (byte) 0xAA;
                p[1] = 2;
                p[2] = 2;
                p[3] = (byte) seq;
                p[4] = (byte) tid;
                p[5] = 1;
                p[7] = (byte) 128;
                for (int i = 0; i < 128; i++) xor ^= p[9 + i] = sealed[(seq - 1) * 128 + i];
                p[138] = xor;
                p[139] = 0x0D;
                p[140] = 0x0A;
                clean &= hex(p).indexOf("0D0A") == hex(p).length() - 4;
                packets.add(p);
            }
            if (!clean) continue;
            sending.addAll(packets);
            if (sending.size() == packets.size()) notifyApp(sending.get(0));
            return;
        }
    }

    @SuppressWarnings("deprecation")
    private void notifyApp(byte[] value) {
        main.post(() -> {
            if (!isConnected()) return;
            out.setValue(value);
            app.onCharacteristicChanged(gatt, out, value.clone());
        });
    }

    private static byte[] rsa(int mode, java.security.Key key, byte[] in) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        int block = mode == Cipher.DECRYPT_MODE ? 256 : 245;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        return out.toByteArray();
    }

    private static String cString(byte[] b, int from) {
        int end = from;
        while (end < b.length && b[end] != 0) end++;
        return new String(b, from, end - from, StandardCharsets.US_ASCII);
    }

    private static String md5(String s) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String bits(String binary) {
        return num(Integer.parseInt(binary, 2), 1);
    }

    private static String num(long value, int bytes) {
        return String.format("%0" + bytes * 2 + "X", value);
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x & 0xFF));
        return s.toString();
    }

    private static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
