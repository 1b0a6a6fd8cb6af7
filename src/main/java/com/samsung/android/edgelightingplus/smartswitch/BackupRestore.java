/*
 * Broadcast receiver that serves backup and restore requests from an external app. onReceive
 * builds a FileShareHelper and records the context and calling package, then checkBackupOrRestore
 * maps the action to a request type and runs backup or restore on a new thread. Backup copies the
 * default shared-preferences XML into the effect directory and hands that folder to the helper.
 * Restore copies the shared files into the directory's parent and replays boolean, string and int
 * entries from the restored XML into the default preferences. Each path ends by broadcasting a
 * permission-guarded response carrying a result code, the request's source and its session time.
 */
package com.samsung.android.edgelightingplus.smartswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;

import androidx.preference.PreferenceManager;

import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.smartswitchfileshare.FileShareHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.xmlpull.v1.XmlPullParser;

public class BackupRestore extends BroadcastReceiver {
    private final String TAG = "EDGELIGHTINGPLUS_" + BackupRestore.class.getSimpleName();

    private FileShareHelper mFileShareHelper;
    private Context mContext;

    public static final String REQUEST_BACKUP_EDGELIGHTING_PLUS =
            "com.samsung.android.intent.action.REQUEST_BACKUP_EDGELIGHTING_PLUS";
    public static final String RESPONSE_BACKUP_EDGELIGHTING_PLUS =
            "com.samsung.android.intent.action.RESPONSE_BACKUP_EDGELIGHTING_PLUS";
    public static final String REQUEST_RESTORE_EDGELIGHTING_PLUS =
            "com.samsung.android.intent.action.REQUEST_RESTORE_EDGELIGHTING_PLUS";
    public static final String RESPONSE_RESTORE_EDGELIGHTING_PLUS =
            "com.samsung.android.intent.action.RESPONSE_RESTORE_EDGELIGHTING_PLUS";

    /**
     * Source and session key from the latest request of each kind, echoed back in the matching
     * response.
     */
    private String mBackUpSource, mBackUpSessionTime;
    private String mRestoreSource, mRestoreSessionTime;
    private String callingPackage;

    /**
     * A receiver must hold this permission to get either response broadcast.
     */
    private static final String WSS_PERMISSION = "com.wssnps.permission.COM_WSSNPS";

    /**
     * Copies the default preferences file from the app's data directory into the effect directory,
     * replacing any earlier copy, and returns that directory as the backup root. If the copy
     * throws, for example because no preferences were ever written, it only logs, and the folder
     * is still backed up without the file.
     */
    private File makeBackupFolder() {
        File backupFolder = new File(Constants.EFFECT_DIR_PATH);
        File src = new File(mContext.getDataDir(),
                "/shared_prefs/com.samsung.android.edgelightingplus_preferences.xml");
        File dst = new File(backupFolder, "com.samsung.android.edgelightingplus_preferences.xml");

        try {
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.i(TAG, "preferences file not exist");
        }
        return backupFolder;
    }

    /**
     * Restore writes into the parent of the effect directory. updateSharedPreference then looks
     * for the preferences file under this parent's particle subfolder.
     */
    private File getRestoreFolder() {
        return new File(Constants.EFFECT_DIR_PATH).getParentFile();
    }

    /**
     * Runs on a worker thread. error stays 0 unless the helper's copy throws, in which case it
     * becomes 1. Either way, exactly one backup response is sent.
     */
    private void backup(Intent intent) {
        int error = 0;

        File backupFolder = makeBackupFolder();
        try {
            mFileShareHelper.copy(backupFolder, intent);
        } catch (IOException | IllegalArgumentException e) {
            error = 1;
            Log.e(TAG, String.format("Backup copy from[%s] intent[%s]", backupFolder, intent),
                    e);
        }
        sendResultBackupResponse(error);

    }

    /**
     * Only an IOException or IllegalArgumentException from the first copy sets error 1.
     * updateSharedPreference catches its own failures and reports them only through its boolean
     * result, which is not used here.
     */
    private void restore(Intent intent) {
        int error = 0;
        try {
            File restoreFolder = getRestoreFolder();
            mFileShareHelper.copy(intent, restoreFolder);
            updateSharedPreference(intent);
        } catch (IOException | IllegalArgumentException e) {
            error = 1;
            Log.e(TAG, String.format("Restore copy from[%s] intent[%s]", getRestoreFolder(),
                    intent), e);
        }

        sendResultRestoreResponse(error);
    }

    /**
     * Copies the shared files into the restore folder again, then streams the restored preferences
     * XML through a pull parser. Each recognised entry is queued on a single editor, which is
     * applied only after the whole document has been read. Any exception, such as a missing file
     * or a non-numeric int value, returns false before apply, so none of the queued entries are
     * written.
     */
    private boolean updateSharedPreference(Intent intent) {
        FileInputStream stream = null;
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = sp.edit();

            File restoreFolder = getRestoreFolder();
            mFileShareHelper.copy(intent, restoreFolder);

            XmlPullParser xpp = Xml.newPullParser();
            stream = new FileInputStream(restoreFolder +
                    "/particle/com.samsung.android.edgelightingplus_preferences.xml");
            xpp.setInput(stream, null);
            int eventType = xpp.getEventType();
            // Holds the current tag name and the name and value read from it; these are
            // overwritten for each entry.
            String input = "";
            String attName = "";
            String attValue = "";
            String valValue = "";

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        input = xpp.getName();
                        // Boolean entries carry their value in a value attribute; any text other
                        // than "true", including "TRUE", stores false.
                        if (input.equals("boolean")) {
                            attName = xpp.getAttributeValue(null, "name");
                            attValue = xpp.getAttributeValue(null, "value");
                            if (attName != null && attValue != null) {
                                Log.d(TAG, attName + " : " + attValue);
                                editor.putBoolean(attName, attValue.equals("true"));
                            } else {
                                if (attName != null) {
                                    Log.d(TAG, attName + " is not restored.");
                                } else {
                                    Log.d(TAG, "Setting is not restored.");
                                }
                            }
                        } else if (input.equals("string")) {
                            // String entries hold their value as element text, so the parser steps
                            // forward once to read it. If the next event is not TEXT, valValue
                            // keeps the empty string set just below.
                            attName = xpp.getAttributeValue(null, "name");
                            eventType = xpp.next();
                            valValue = "";

                            if (eventType == XmlPullParser.TEXT) {
                                valValue = xpp.getText();
                            }

                            if (attName != null && valValue != null) {
                                Log.d(TAG, attName + " : " + valValue);
                                editor.putString(attName, valValue);
                            } else {
                                if (attName != null) {
                                    Log.d(TAG, attName + " is not restored.");
                                } else {
                                    Log.d(TAG, "Setting is not restored.");
                                }
                            }
                            eventType = xpp.next(); //go to end tag
                        } else if (input.equals("int")) {
                            // Int values go through Integer.parseInt. A malformed value throws
                            // NumberFormatException, which the outer catch turns into a false
                            // result with nothing applied.
                            attName = xpp.getAttributeValue(null, "name");
                            attValue = xpp.getAttributeValue(null, "value");
                            if (attName != null && attValue != null) {
                                Log.d(TAG, attName + " : " + attValue);
                                editor.putInt(attName, Integer.parseInt(attValue));
                            } else {
                                if (attName != null) {
                                    Log.d(TAG, attName + " is not restored.");
                                } else {
                                    Log.d(TAG, "Setting is not restored.");
                                }
                            }
                        } else {
                            // Any other tag is only logged, such as the root element or long,
                            // float or set entries.
                            Log.d(TAG, "Tag Type (" + input + ") is not restored.");
                        } //Not need another settings at the moment
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // Advances one event per loop; the string branch has already stepped further
                // inside its own case.
                eventType = xpp.next();
            }
            // apply commits all queued entries together, without blocking this thread on the disk
            // write.
            editor.apply();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
                // The preferences are already applied or refused; a failed close changes neither.
            }
        }
    }

    /**
     * Targets the caller named in the request, or the fixed default package when none was given.
     * RESULT is 0 on success; otherwise RESULT is 1 and ERR_CODE carries the error value. The
     * session-time extra key is "EXPORT_SESSION_TIME " with a trailing space, so it must be
     * matched exactly.
     */
    private void sendResultRestoreResponse(int err) {
        Intent intent = new Intent(RESPONSE_RESTORE_EDGELIGHTING_PLUS);

        if (callingPackage != null) {
            Log.i(TAG, "callingPackage restore exist");
            intent.setPackage(callingPackage);
        } else {
            intent.setPackage("com.sec.android.easyMover");
        }

        if (err == 0) {
            intent.putExtra("RESULT", 0);
        } else {
            intent.putExtra("RESULT", 1);
            intent.putExtra("ERR_CODE", err);
        }
        intent.putExtra("SOURCE", mRestoreSource);
        intent.putExtra("EXPORT_SESSION_TIME ", mRestoreSessionTime);
        mContext.sendBroadcast(intent, WSS_PERMISSION);
    }

    /**
     * Same shape as the restore response, but with the backup action and the backup source and
     * session time.
     */
    private void sendResultBackupResponse(int err) {
        Intent intent = new Intent(RESPONSE_BACKUP_EDGELIGHTING_PLUS);

        if (callingPackage != null) {
            intent.setPackage(callingPackage);
        } else {
            intent.setPackage("com.sec.android.easyMover");
        }

        if (err == 0) {
            intent.putExtra("RESULT", 0);
        } else {
            intent.putExtra("RESULT", 1);
            intent.putExtra("ERR_CODE", err);
        }
        intent.putExtra("SOURCE", mBackUpSource);
        intent.putExtra("EXPORT_SESSION_TIME ", mBackUpSessionTime);
        mContext.sendBroadcast(intent, WSS_PERMISSION);
    }

    /**
     * Maps the action to a type with a string switch. An unmatched action leaves type at -1, and
     * nothing runs. A null action makes the switch itself throw NullPointerException.
     */
    public void checkBackupOrRestore(Intent intent) {
        final String action = intent.getAction();
        int type = -1;

        switch (action) {
            case REQUEST_BACKUP_EDGELIGHTING_PLUS:
                type = 0;
                break;
            // Response actions map to types 1 and 3, which the second switch has no case for, so
            // only the two request actions start any work.
            case RESPONSE_BACKUP_EDGELIGHTING_PLUS:
                type = 1;
                break;
            case REQUEST_RESTORE_EDGELIGHTING_PLUS:
                type = 2;
                break;
            case RESPONSE_RESTORE_EDGELIGHTING_PLUS:
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                // The request's SESSION_KEY extra is kept as the session time that the response
                // later echoes.
                mBackUpSource = intent.getStringExtra("SOURCE");
                mBackUpSessionTime = intent.getStringExtra("SESSION_KEY");
                // The copy work runs on a new thread so the receiver returns without waiting for
                // file I/O.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        backup(intent);
                    }
                }).start();
                break;
            case 2:
                mRestoreSource = intent.getStringExtra("SOURCE");
                mRestoreSessionTime = intent.getStringExtra("SESSION_KEY");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        restore(intent);
                    }
                }).start();
                break;
        }
    }

    /**
     * Each broadcast replaces the helper, context and calling package. A missing CALLING_PACKAGE
     * extra leaves callingPackage null, which sends the response to the default package.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // mFileShareHelper, mContext and callingPackage must be set before checkBackupOrRestore,
        // because the worker threads use them.
        mFileShareHelper = new FileShareHelper(context, TAG);

        mContext = context;
        callingPackage = intent.getStringExtra("CALLING_PACKAGE");
        Log.i(TAG, "callingPackage : " + callingPackage);
        checkBackupOrRestore(intent);
    }
}
