/*
 * Fixed string constants: the SharedPreferences file name and storage paths, where the image paths
 * are built on IMAGEPARENT_PATH, so ICON_PATH is '/Hive/pic/header'.
 */
package joinclub.com.youai.utils;

/**
 * 配置字符串
 */

public class ConfigString {

    /**
     * SharedPreferences存储的路径名称
     */
    public static final String SHARED_PATH = "userinfo";

    /**
     * 图片父目录
     */
    public static final String IMAGEPARENT_PATH = "/Hive/";

    /**
     * 头像保存的路径
     */
    public static final String ICON_PATH = IMAGEPARENT_PATH + "pic/header";

    /**
     * 图片缓存保存的路径
     */
    public static final String IMAGECACHE_PATH = IMAGEPARENT_PATH + "pic/imgecache";

    public static final String URL_MAIN = "http://api.";

}
