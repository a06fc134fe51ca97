package com.prinetix.gk.entity.res;

/**
 * One page of the voices under a catalog path: the same shape as a page of an album's voices.
 */
public class VoicePageRes extends AlbumVoiceRes {
}
