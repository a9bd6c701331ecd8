/*
 * Gene detection info arrives through a string callback, label colors are read as an array, and
 * MiPush registration has a set and unset pair.
 */
package joinclub.com.youai.model.infc;

import android.content.Context;

public interface IOtherModel
{
    void getGeneDetectionInfo(IBaseStringListener listener);

    String[] getLabelColorList(Context context);

    void unsetMiPush(Context context);

    void setMiPush(Context context);
}
