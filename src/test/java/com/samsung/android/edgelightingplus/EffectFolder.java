package com.samsung.android.edgelightingplus;

import com.samsung.android.edgelightingplus.constants.Constants;

import java.io.File;

/**
 * The effect folder that Utils writes is a real folder of this machine, so each test clears it
 * first to start with no saved effect.
 */
final class EffectFolder {
    private EffectFolder() {}

    static void clear() {
        delete(new File(Constants.EFFECT_DIR_PATH));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
