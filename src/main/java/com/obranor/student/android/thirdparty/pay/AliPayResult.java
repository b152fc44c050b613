package com.obranor.student.android.thirdparty.pay;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus ("9000" is paid) and result (JSON).
 */
public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
