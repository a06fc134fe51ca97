/*
 * Progress callback that receives the total length, the current position as a long, and
 * completion.
 */
package com.prinetix.gk.callback;

public interface ProgressListener {
    void onProgress(long current);

    void onLength(long length);

    void onComplete();
}
