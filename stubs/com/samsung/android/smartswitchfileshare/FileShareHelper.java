// Stand-in for Smart Switch's FileShareHelper (device backup/restore file hand-over). The
// request intent names the backup folder in its "SAVE_PATH" extra. A backup copies the given
// file or folder (recursively) into that folder under its own name; a restore copies the
// folder's contents into the given destination folder.
package com.samsung.android.smartswitchfileshare;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileShareHelper {

    public static final String EXTRA_SAVE_PATH = "SAVE_PATH";

    private final String mTag;

    public FileShareHelper(Context context, String tag) {
        mTag = tag;
    }

    /** Backup: copies source into the intent's folder, keeping its name. */
    public void copy(File source, Intent intent) throws IOException {
        File saveDir = getSaveDir(intent);
        if (!source.exists()) {
            throw new FileNotFoundException(source.getPath());
        }
        copyRecursively(source, new File(saveDir, source.getName()));
        Log.i(mTag, "backed up " + source + " to " + saveDir);
    }

    /** Restore: copies everything in the intent's folder into destination. */
    public void copy(Intent intent, File destination) throws IOException {
        File saveDir = getSaveDir(intent);
        File[] children = saveDir.listFiles();
        if (children == null) {
            throw new FileNotFoundException(saveDir.getPath());
        }
        for (File child : children) {
            copyRecursively(child, new File(destination, child.getName()));
        }
        Log.i(mTag, "restored " + saveDir + " to " + destination);
    }

    private static File getSaveDir(Intent intent) {
        String path = intent.getStringExtra(EXTRA_SAVE_PATH);
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("no " + EXTRA_SAVE_PATH + " in " + intent);
        }
        return new File(path);
    }

    private static void copyRecursively(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) {
                throw new IOException("cannot create " + to);
            }
            File[] children = from.listFiles();
            if (children == null) {
                throw new IOException("cannot list " + from);
            }
            for (File child : children) {
                copyRecursively(child, new File(to, child.getName()));
            }
        } else {
            File parent = to.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
