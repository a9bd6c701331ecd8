/*
 * Reads a text file bundled in the app's assets into one string.
 */
package joinclub.com.youai.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public enum FileUtils {
    INSTANCE;

    /**
     * 获取assets目录下的asset文件名为fileName的文件内容
     * @param fileName assets下文件的fileName
     * @return 返回文件内容，读取失败时返回空字符串
     */
    public String getFromAssets(Context c, String fileName){
        String result = "";
        // try-with-resources closes both readers on success and on failure.
        try (InputStreamReader inputReader = new InputStreamReader(
                    c.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line="";
            // Lines are joined with no separator, so 'a' and 'b' on two lines become 'ab'.
            while((line = bufReader.readLine()) != null)  
                result += line; 
        } catch (Exception e) { 
            // Any failure, such as a missing asset, yields an empty string, the same result as an
            // empty file.
            e.printStackTrace(); 
            result = "";
        } 
        return result;
    }
}
