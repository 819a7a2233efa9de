/*
 * Resolves the app's distribution channel and whether the build is a main or gray package. The
 * channel comes from the bundled lc file, except that a file value of selfupdate defers to the
 * channel saved in preferences; any other value is saved there for later reads.
 */
package dordero.asia.fareast.app;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.IOUtils;
import com.cyvetec.library.base.utils.LazyObject;
import com.cyvetec.utils.FileUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

public class ChannelManager {

    private static final LazyObject<String> channelLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return loadChannel();
        }

        protected String loadChannel() {
            String channel = readChannelFile();
            // Example: the file says selfupdate and apk_channel holds a saved channel, so that
            // saved channel is returned; with nothing saved, selfupdate itself is the fallback.
            if ("selfupdate".equals(channel)) {
                channel = PreferencesStorageUtil.getKvString("apk_channel",
                        channel);
            } else {
                PreferencesStorageUtil.setKvString("apk_channel",
                        channel);
            }
            return channel;
        }
    };

    private static final LazyObject<String> packageTypeLazy = new LazyObject<String>() {
        @Override
        protected String onInit() {
            return loadPackageType();
        }

        protected String loadPackageType() {
            return getPackageTypeFromAssets();
        }
    };

    public static String getChannel() {
        return channelLazy.get();
    }

    private static String readChannelFile() {
        return FileUtil.readFileContent("lc");
    }


    /**
     * 获取包的类型，正式包还是灰度包
     *
     * @return 返回包的类型 有形如：main , gray；读取失败时为空串
     */
    public static String getPackageTypeFromAssets() {
        final String MAIN_PACKAGE = "main";
        final String GRAY_PACKAGE = "gray";
        InputStream grayPkg = null;
        try {
            // Only whether the asset exists matters; its contents are never read.
            grayPkg = Global.getContext().getAssets().open("package_type");
            return GRAY_PACKAGE;
        } catch (FileNotFoundException e) {
            return MAIN_PACKAGE;
        } catch (IOException e) {
        } finally {
            // Runs on every path, including the early returns, closing the stream whenever the
            // open succeeded.
            IOUtils.closeQuietly(grayPkg);
        }
        return "";
    }

}
