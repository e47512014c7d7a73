package cn.jpush.android.service;

/*
 * Stand-in for JPush's cn.jpush.android.service.JCommonService, written from its subclass
 * services/CommonService: a plain Service that nothing binds to (there is no push connection to keep).
 */

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
