package com.prinetix.gk.entity;

/**
 * A track for MusicPlayService: the address it plays from.
 */
public class MusicInfo {
    private String songUri;

    public String getSongUri() {
        return songUri;
    }

    public void setSongUri(String songUri) {
        this.songUri = songUri;
    }
}
