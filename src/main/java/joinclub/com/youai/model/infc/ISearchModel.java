/*
 * Search contract that keeps two parallel local keyword histories, each with save,
 * delete-by-position and list methods, alongside remote paged keyword search and hot words.
 */
package joinclub.com.youai.model.infc;

import android.content.Context;

import java.util.List;

public interface ISearchModel
{
    void saveLocalHistoryKeyWords(String data);

    void saveLocalHistoryKeyWords2(String data);

    void deleteKeyWord(int pos);

    void deleteKeyWord2(int pos);

    void searchByKeyWords(String keyword, int page, IBaseGetListener listener);

    void getHotSearchWord(IBaseGetListener listener);

    String[] getLocalHotLabel(Context context);

    List<String> getHistoryKeyWords();

    List<String> getHistoryKeyWords2();
}
