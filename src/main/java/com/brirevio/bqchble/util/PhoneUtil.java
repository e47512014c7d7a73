/*
 * Reads every phone-number row from the contacts provider into PhoneBean objects, using the
 * Context given at construction. A contact with several numbers yields several entries, rows
 * without a number are dropped, and a missing name becomes an empty string. Reading needs the
 * contacts permission at runtime. A null cursor returns an empty list.
 */
package com.brirevio.bqchble.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.brirevio.bqchble.bean.PhoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取通讯录
 */
public class PhoneUtil {
    private Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * 所有联系人的姓名和号码
     */
    public List<PhoneBean> getPhone() {
        List<PhoneBean> phoneBeans = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // The projection order fixes the column indexes read in the loop: 0 is the display name
        // and 1 is the number.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return phoneBeans;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (phone == null) {
                    continue;
                }
                PhoneBean phoneBean = new PhoneBean();
                phoneBean.setName(name == null ? "" : name);
                phoneBean.setTelPhone(phone);
                phoneBeans.add(phoneBean);
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return phoneBeans;
    }
}
