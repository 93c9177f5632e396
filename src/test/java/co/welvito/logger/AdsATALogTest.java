/*
 * Checks AdsATALog's level filter and its long-text splitting by reading back what it wrote under
 * its log tag through Robolectric's ShadowLog. Each line is recorded only as its priority and its
 * message length.
 */
package co.welvito.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsATALogTest {

    @After
    public void tearDown() {
        // The logger's enabled flag and lowest level are static, so they are set back to off and
        // INFO, and later tests in the same run start from that state.
        AdsATALog.setLogEnabled(false);
        AdsATALog.lowestLevel = Log.INFO;
    }

    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WelviTo-1.0.5")) {
            // Keeping only the type and the length lets the checks ignore any prefix the logger
            // adds. Clearing the log after reading means each call returns only the lines written
            // since the previous call.
            lines.add(item.type + " " + item.msg.length());
        }
        ShadowLog.clear();
        return lines;
    }

    // A level lets through its own and higher levels; level 0 turns logging off; long text
    // is split into verbose chunks of 1000 characters.
    @Test
    public void levelsFilterMessages() {
        // Drops lines left over from earlier tests so the first read sees only this test's output.
        ShadowLog.clear();
        AdsATALog.setLogLevel(Log.WARN);
        AdsATALog.i("i");
        AdsATALog.w("w");
        AdsATALog.e("e");
        // With WARN set, the info line is dropped and only the warning and the error pass.
        assertEquals(Arrays.asList(Log.WARN + " 1", Log.ERROR + " 1"), logged());

        AdsATALog.setLogLevel(0);
        AdsATALog.e("e");
        assertFalse(AdsATALog.logEnabled);
        assertEquals(Arrays.asList(), logged());

        AdsATALog.setLogLevel(Log.VERBOSE);
        AdsATALog.d("d");
        // A 2500-character string comes out as two 1000-character chunks followed by the 500
        // characters left over.
        AdsATALog.logLongText(new String(new char[2500]).replace('\0', 'x'));
        assertEquals(Arrays.asList(Log.DEBUG + " 1", Log.VERBOSE + " 1000", Log.VERBOSE + " 1000", Log.VERBOSE + " 500"), logged());
    }
}
