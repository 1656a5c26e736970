/*
 * Maps a numeric short-video error code to a display string through one static switch; the class
 * extends the SDK's PLErrorCode, holds no state and needs no call order.
 */
package com.melvoro.aibanclient.base.constants;

import com.qiniu.pili.droid.shortvideo.PLErrorCode;

public class PLErrorCodeMsg extends PLErrorCode {

    /**
     * Never returns null. Codes 0 to 3 give an English constant-style name, and 4 to 7 and 13 to
     * 18 give a Chinese message. Every other code, including 8 to 12 and negatives, reaches the
     * default.
     */
    public static String getErrorMsg(int errorCode) {
        String errorMsg;
        switch (errorCode) {
            case 0:
                errorMsg = "ERROR_IO_EXCEPTION";
                break;
            case 1:
                errorMsg = "ERROR_WRONG_STATUS";
                break;
            case 2:
                errorMsg = "ERROR_EMPTY_SECTIONS";
                break;
            case 3:
                errorMsg = "ERROR_MUXER_STOP_FAILED";
                break;
            case 4:
                errorMsg = "摄像头配置错误";
                break;
            case 5:
                errorMsg = "麦克风配置错误";
                break;
            case 6:
                errorMsg = "视频编码器启动失败";
                break;
            case 7:
                errorMsg = "音频编码器启动失败";
                break;
            case 13:
                errorMsg = "该文件没有视频信息！";
                break;
            case 14:
                errorMsg = "源文件路径和目标路径不能相同！";
                break;
            case 15:
                errorMsg = "手机内存不足，无法对该视频进行时光倒流！";
                break;
            case 16:
                errorMsg = "当前机型暂不支持该功能";
                break;
            case 17:
                errorMsg = "视频解码器启动失败";
                break;
            case 18:
                errorMsg = "MUXER 启动失败, 请检查视频格式";
                break;
            // The default keeps the number visible: getErrorMsg(9) returns "错误码： 9".
            default:
                errorMsg = "错误码： " + errorCode;
        }
        return errorMsg;
    }
}
