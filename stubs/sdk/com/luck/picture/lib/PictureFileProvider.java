// Stand-in for PictureSelector's PictureFileProvider (com.luck.picture.lib, from the app's customised
// fork): the picker's own androidx FileProvider, declared in the manifest under AUTHORY, through which
// camera output files are handed out as content:// URIs.
package com.luck.picture.lib;

import androidx.core.content.FileProvider;

public class PictureFileProvider extends FileProvider {

    public static final String AUTHORY = "dordero.asia.fareast.provider";
}
