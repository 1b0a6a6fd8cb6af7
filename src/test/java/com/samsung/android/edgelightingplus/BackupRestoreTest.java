/*
 * Robolectric tests of the backup and restore broadcasts. Each test sends a request intent with
 * the extras the receiver reads, then polls the broadcasts the application has sent until a
 * response arrives and checks its action, package and result extras. The full round trip backs up
 * one effect and a few preferences into a temporary folder, wipes both, restores from that folder
 * and checks which preferences come back; the failure test uses a missing or absent save folder.
 */
package com.samsung.android.edgelightingplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;

import com.samsung.android.edgelightingplus.smartswitch.BackupRestore;
import com.samsung.android.edgelightingplus.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Sends the request broadcasts the way Smart Switch does, with the stand-in's SAVE_PATH folder. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * Name of the default SharedPreferences file, the package name plus "_preferences.xml"; the
     * backup must copy it under particle/.
     */
    private static final String PREFS_FILE = "com.samsung.android.edgelightingplus_preferences.xml";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the app uses, so values written here are the ones backup must
     * carry.
     */
    private final SharedPreferences prefs = Utils.getPrefs(app);

    @Before
    public void setUp() {
        EffectFolder.clear();
        // The effect folders are recreated after clearing, so saveParticle has somewhere to write.
        Utils.makeParticleDir();
    }

    /** Broadcasts the request and waits for the receiver's worker thread to answer. */
    private Intent request(String action, File saveDir) throws InterruptedException {
        Intent intent = new Intent(action).putExtra("SOURCE", "SmartSwitch")
                .putExtra("SESSION_KEY", "42").putExtra("CALLING_PACKAGE", "com.example.mover");
        if (saveDir != null) intent.putExtra("SAVE_PATH", saveDir.getPath());
        // Earlier broadcasts are dropped so a response left from a previous request cannot be
        // taken as this one's answer.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(intent);
        // Running the main looper delivers the broadcast to the receiver, which then answers from
        // its worker thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 500 times with 10 ms sleeps, about five seconds, before failing.
        for (int i = 0; i < 500; i++) {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                // Any response action ends the wait; the caller checks which response it is.
                if (sent.getAction().startsWith("com.samsung.android.intent.action.RESPONSE")) {
                    return sent;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no response to " + action);
    }

    // Job: backup and restore
    @Test
    public void backupSavesEffectsAndSettingsAndRestoreBringsThemBack() throws Exception {
        Utils.saveParticle(app, new EdgeLightingStyle(app, "a",
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new EmitterItemInfo()));
        prefs.edit().putBoolean("custom_effect_preference", true).putString("selectedEffect", "a")
                .putInt("fontIndex", 3).putLong("skipped", 7L).commit();
        File saveDir = temp.newFolder();

        Intent response = request(BackupRestore.REQUEST_BACKUP_EDGELIGHTING_PLUS, saveDir);

        assertEquals(BackupRestore.RESPONSE_BACKUP_EDGELIGHTING_PLUS, response.getAction());
        assertEquals("com.example.mover", response.getPackage());
        assertEquals(0, response.getIntExtra("RESULT", -1));
        assertEquals("SmartSwitch", response.getStringExtra("SOURCE"));
        assertTrue(new File(saveDir, "particle/image/a").isFile());
        assertTrue(new File(saveDir, "particle/setting/a").isFile());
        assertTrue(new File(saveDir, "particle/" + PREFS_FILE).isFile());

        // Both the files and the preferences are wiped, so everything found after restore must
        // have come from saveDir.
        EffectFolder.clear();
        prefs.edit().clear().commit();
        response = request(BackupRestore.REQUEST_RESTORE_EDGELIGHTING_PLUS, saveDir);

        assertEquals(BackupRestore.RESPONSE_RESTORE_EDGELIGHTING_PLUS, response.getAction());
        assertEquals(0, response.getIntExtra("RESULT", -1));
        assertTrue(Utils.validateFileExist("a"));
        assertTrue(prefs.getBoolean("custom_effect_preference", false));
        assertEquals("a", prefs.getString("selectedEffect", null));
        assertEquals(3, prefs.getInt("fontIndex", 0));
        assertFalse(prefs.contains("skipped"));
    }

    @Test
    public void copyFailuresAnswerWithErrorCodeOne() throws Exception {
        // Without SAVE_PATH the backup cannot copy and answers RESULT 1 with ERR_CODE 1.
        Intent response = request(BackupRestore.REQUEST_BACKUP_EDGELIGHTING_PLUS, null);
        assertEquals(1, response.getIntExtra("RESULT", -1));
        assertEquals(1, response.getIntExtra("ERR_CODE", -1));

        response = request(BackupRestore.REQUEST_RESTORE_EDGELIGHTING_PLUS,
                new File(temp.getRoot(), "missing"));
        assertEquals(BackupRestore.RESPONSE_RESTORE_EDGELIGHTING_PLUS, response.getAction());
        assertEquals(1, response.getIntExtra("RESULT", -1));
        assertEquals(1, response.getIntExtra("ERR_CODE", -1));
    }
}
