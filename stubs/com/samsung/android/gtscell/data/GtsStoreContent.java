// Stand-in for the GTS cell library's GtsStoreContent: store content a setting needs (here a
// Galaxy Store sticker package, with its sticker type).
package com.samsung.android.gtscell.data;

public abstract class GtsStoreContent {

    private GtsStoreContent() {
    }

    public static final class GalaxyStoreSticker extends GtsStoreContent {

        private final String packageName;
        private final String stickerType;

        public GalaxyStoreSticker(String packageName, String stickerType) {
            this.packageName = packageName;
            this.stickerType = stickerType;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getStickerType() {
            return stickerType;
        }
    }
}
