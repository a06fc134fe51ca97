/*
 * Callback that reports a file error, hands over a saved File, or reports integer progress.
 */
package com.prinetix.gk.net.callback;

import java.io.File;

/**
 * 文件下载回调接口
 */
public interface FileListener {
    void onFileError(String file, String error);

    void saveFile(String file, File data);

    void reportProgress(int progress);
}
