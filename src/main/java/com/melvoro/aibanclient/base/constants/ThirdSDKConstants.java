/*
 * Push-service ids and keys held as interface constants, which Java makes implicitly public,
 * static and final.
 */
package com.melvoro.aibanclient.base.constants;

public interface ThirdSDKConstants {
    String HUAWEI_PUSH_KEY = "YOUR_HUAWEI_PUSH_KEY";

    String MI_PUSH_ID = "YOUR_MI_PUSH_ID";
    String MI_PUSH_KEY = "YOUR_MI_PUSH_KEY";

    String MEIZU_PUSH_ID = "YOUR_MEIZU_PUSH_ID";
    String MEIZU_PUSH_KEY = "YOUR_MEIZU_PUSH_KEY";


}
