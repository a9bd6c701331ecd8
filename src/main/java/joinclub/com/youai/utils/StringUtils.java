/*
 * Static string helpers: counting a substring, removing regex matches, checking for digits and
 * mobile numbers, stripping blanks, and testing whether text parses as a fastjson array or object.
 */
package joinclub.com.youai.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 统计字符串s中ch出现的次数
     */
    public static int getNumForCharacter(String s, String ch) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(ch)) {
            return 0;
        }
        int num = 0;
        int index = s.indexOf(ch);
        while (index != -1) {
            num++;
            // The search resumes after the whole match, so occurrences do not overlap: "aaaa" with
            // "aa" counts 2, not 3.
            index = s.indexOf(ch, index + ch.length());
        }
        return num;
    }

    /**
     * 删除字符串中与正则regex匹配的字符
     */
    public static String removeCharacterFromStr(String s, String regex) {
        return s.replaceAll(regex, "");
    }

    /**
     * 是否全部由数字组成
     */
    public static boolean isNumber(String s) {
        return !TextUtils.isEmpty(s) && s.matches("[0-9]+");
    }

    /**
     * 是否为手机号码
     */
    public static boolean isMobileNo(String s) {
        // Matches exactly eleven digits whose first digit is 1 and second digit is 3 to 9. For
        // example, "13812345678" matches and "12812345678" does not.
        return !TextUtils.isEmpty(s) && s.matches("^1[3-9][0-9]{9}$");
    }

    /**
     * 删除所有空白字符（含全角空格）
     */
    public static String removeBlank(String s) {
        return s == null ? "" : s.replaceAll("[\\s\\u3000]", "");
    }

    public static boolean isJSONArray(String s) {
        try {
            // Any parse failure, or input that parses to a non-array value, yields false instead
            // of an exception.
            return JSON.parse(s) instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isJSONObject(String s) {
        try {
            return JSON.parse(s) instanceof JSONObject;
        } catch (Exception e) {
            return false;
        }
    }
}
