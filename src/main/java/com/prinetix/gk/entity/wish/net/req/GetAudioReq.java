/*
 * Asks for audio of one type for a list of codes, which is empty by default.
 */
package com.prinetix.gk.entity.wish.net.req;

import java.util.ArrayList;
import java.util.List;

public class GetAudioReq {
    public String type ;
    public List<String> codes = new ArrayList<>() ;
}
