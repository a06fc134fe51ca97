/*
 * Callbacks for a URL-keyed image load: started, failed with its exception, a Glide drawable
 * ready, or a file ready.
 */
package com.prinetix.gk.callback;

import java.io.File;

public interface ImageLoadListener {
    void onLoadFailed(Exception e, String url);

    void onLoadStarted(String url);

    void onResourceReady(String url, com.bumptech.glide.load.resource.drawable.GlideDrawable resource);

    void onFileReady(String url, File file);
}
