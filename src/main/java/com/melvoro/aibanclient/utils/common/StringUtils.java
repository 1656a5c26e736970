/*
 * Small string helpers for display. They cover lenient integer parsing with a default, substring
 * and script checks, compact counts, MD5 hex digests, masking of account strings, phone-number
 * matching, and message badge and time texts. recognizeCountNumber(String) builds on
 * tranString2Int, and transMessageSentTime builds on TimeUtil's date strings.
 */
package com.melvoro.aibanclient.utils.common;

import android.text.TextUtils;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String TAG = "MelvoRo_" + StringUtils.class.getSimpleName();


    public static int tranString2Int(String str) {
        return tranString2Int(str, 0);
    }

    /**
     * Null, empty or unparsable text such as "12a" or " 12" yields defaultValue. Numbers outside
     * the int range also fail parseInt and yield the default.
     */
    public static int tranString2Int(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        } else {
            int retVal;
            try {
                retVal = Integer.parseInt(str);
            } catch (Exception e) {
                retVal = defaultValue;
            }
            return retVal;
        }
    }

    /**
     * True when targetStr contains any element as a substring, not only when it equals one;
     * {"ab","cd"} with "xcdy" gives true. A null or empty array, or an empty target, gives false.
     */
    public static boolean stringArrayContains(String[] strArr, String targetStr) {
        boolean phrase = false;
        if (null != strArr && strArr.length > 0 && !TextUtils.isEmpty(targetStr)) {
            for (String element : strArr) {
                phrase = targetStr.contains(element);
                if (phrase) {
                    break;
                }
            }
        }
        return phrase;
    }

    public static boolean isChinese(String str){
        if (TextUtils.isEmpty(str)) return false;

        // find() succeeds on a single character in U+4E00..U+9FA5, so mixed text such as "abc中"
        // counts as Chinese.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public static boolean isEnglish(String str){
        // matches() needs the whole string to be ASCII letters, and the * also accepts "".
        return str.matches("^[a-zA-Z]*");
    }

    public static String recognizeCountNumber(String countStr) {
        return recognizeCountNumber(tranString2Int(countStr));
    }

    /**
     * Counts of 10000 and up are shown in units of R.string.ten_thousand with one truncated
     * decimal. For 12345, wan is 1 and xx_wan is 12345/1000 = 12, then 12 % 10 = 2, giving "1.2"
     * plus the suffix; 10000 gives "1" because a zero decimal is dropped. Smaller values,
     * negatives included, print as they are.
     */
    public static String recognizeCountNumber(int count) {
        StringBuilder stringBuilder = new StringBuilder();
        if (count < 10000) {
            stringBuilder.append(count);
        } else {
            int wan = count / 10000;
            stringBuilder.append(wan);
            int xx_wan = count / 1000 % 10;
            if (xx_wan > 0) {
                stringBuilder.append(".");
                stringBuilder.append(xx_wan);
            }
            stringBuilder.append(MelvoRoClientApplication.mMelvoRoClientApplicationContext.getResources().getString(R.string.ten_thousand));
        }
        return stringBuilder.toString();
    }

    /**
     * Each digest byte is shifted into 0..255 and padded with a leading 0 below 16, so every byte
     * gives exactly two lowercase hex digits. getBytes() uses the platform default charset, and if
     * MD5 is unavailable the result is "".
     */
    public static String toMD5(String str) {
        MessageDigest md5 = null;
        String retVal = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte b[] = md5.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            //32位
            retVal = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Keeps the first and last three characters around "***", so "13812345678" gives "138***678".
     * Null, empty, or at most 6 characters come back unchanged, so the two ends never overlap.
     */
    public static String getAccountInfoInShortform(String accountStr) {
        if (TextUtils.isEmpty(accountStr) || accountStr.length() <= 6) return accountStr;

        String startStr = accountStr.substring(0, 3);
        String endStr = accountStr.substring(accountStr.length() - 3, accountStr.length());

        LogUtil.d(TAG, "startStr : " + startStr + " ;endStr : " + endStr);

        return startStr + "***" + endStr;
    }

    public static boolean phoneMatch(String phone) {
        // Matches the whole string only: one of the listed three-digit prefixes followed by
        // exactly eight more digits, 11 digits in all.
        return phone.matches("^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$");
    }

    /**
     * Badge text: 0 or less gives "0", 100 or more gives "99+", and anything else gives the number
     * itself, e.g. 42 gives "42".
     */
    public static String transMessageCountForm(int messageCount) {
        StringBuilder stringBuilder = new StringBuilder();
        if (messageCount <= 0) {
            stringBuilder.append("0");
            return stringBuilder.toString();
        }

        if (messageCount >= 100) {
            stringBuilder.append("99");
            stringBuilder.append("+");
        } else {
            stringBuilder.append(messageCount);
        }

        return stringBuilder.toString();
    }

    /**
     * 获取消息发送时间
     * 判断是否当日，是 返回消息的时分，否 返回年月日
     */
    public static String transMessageSentTime(long messageDate) {
        // Compares yyyy-MM-dd strings in the default time zone, so a message counts as today when
        // it falls on the same calendar day, not within the last 24 hours.
        String currentDay = TimeUtil.getDayOfYearFromMillisecond(System.currentTimeMillis());
        String messageDay = TimeUtil.getDayOfYearFromMillisecond(messageDate);
        if (messageDay.equals(currentDay)) {
            return TimeUtil.getTimeFromMillisecond(messageDate);
        } else {
            return messageDay;
        }
    }
}
