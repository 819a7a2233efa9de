// Stand-in for PictureSelector's CompressConfig (com.luck.picture.lib.compress, from the app's
// customised fork): the compression settings handed to the compressor.
package com.luck.picture.lib.compress;

public class CompressConfig {

    private final LubanOptions lubanOptions;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }
}
