package com.brirevio.bqchble.util.sp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.brirevio.bqchble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppGatherInfoSpTest {

    @Test
    public void emptyListKeepsTheSavedOneAndResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        AppGatherInfoSp sp = new AppGatherInfoSp(context);
        sp.saveDataList("list", Arrays.asList("a", "b"));
        sp.saveDataList("list", Collections.emptyList());
        assertEquals(Arrays.asList("a", "b"), sp.getDataList("list"));
        assertEquals("再按一次退出程序", context.getString(R.string.quit));
    }
}
