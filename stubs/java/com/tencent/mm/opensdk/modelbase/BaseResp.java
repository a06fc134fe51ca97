// Stand-in for the WeChat SDK (com.tencent.mm.opensdk.modelbase.BaseResp): the WeChat app's answer.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
    }

    public int errCode;
    public String errStr;
    public String transaction;
}
