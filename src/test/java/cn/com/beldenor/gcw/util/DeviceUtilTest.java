package cn.com.beldenor.gcw.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void versionNameComesFromTheManifest() {
        assertEquals("1.0", DeviceUtil.getVersionName(RuntimeEnvironment.getApplication()));
    }
}
