// Stand-in for PictureSelector's LubanOptions (com.luck.picture.lib.compress, from the app's customised
// fork): the limits the app gives a compression: file size (bytes), width and height (px) and the
// gear; the compression stand-in reads the file size.
package com.luck.picture.lib.compress;

public class LubanOptions {

    public static final int CUSTOM_GEAR = 4;

    private int maxSize;
    private int maxWidth;
    private int maxHeight;
    private int gear = 3;

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private final LubanOptions options = new LubanOptions();

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder setGear(int gear) {
            options.gear = gear;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
