/*
 * Checks that ConfigDebug.init copies camera distances from a JSON string into static fields, and
 * that a later call with text that does not parse leaves each field as it was.
 */
package com.raldador.race.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigDebugTest {

    @Test
    public void cameraValuesComeFromJsonAndStayOnBadText() {
        ConfigDebug.init("{\"camera_item_out\":7.5,\"camera_item_up\":0.2,\"camera_acc_out\":6,\"camera_acc_up\":\"x\"}");
        assertEquals(7.5f, ConfigDebug.CAMERA_ITEM_OUT, 0f);
        assertEquals(0.2f, ConfigDebug.CAMERA_ITEM_UP, 0f);
        assertEquals(6f, ConfigDebug.CAMERA_ACC_OUT, 0f);
        // camera_acc_up is a string, so whatever value init kept is recorded here and must survive
        // the bad input below.
        float up = ConfigDebug.CAMERA_ACC_UP;

        ConfigDebug.init("not json {");
        assertEquals(7.5f, ConfigDebug.CAMERA_ITEM_OUT, 0f);
        assertEquals(6f, ConfigDebug.CAMERA_ACC_OUT, 0f);
        assertEquals(up, ConfigDebug.CAMERA_ACC_UP, 0f);
    }
}
