/*
 * Keeps recent search keywords in BaseApplication in two forms. One is a list ordered oldest
 * first, and the other is a linked list ordered newest first; each is capped at keywordsNum. Each
 * save or delete reads the stored list, changes it and writes it back. It also reads hot labels
 * from resources and forwards keyword searches and hot word requests to the server with the usual
 * success, failure and exception routing.
 */
package joinclub.com.youai.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.ISearchModel;
import joinclub.com.youai.utils.network.ServiceUtils;
import joinclub.com.youai.utils.network.infc.SuccessAndFailureInterface;

public class SearchModelImpl implements ISearchModel {
    private BaseApplication baseApplication;
    /**
     * Cap of 5 shared by both histories; it is static, so every instance uses the same value.
     */
    private static int keywordsNum = 5;

    public SearchModelImpl() {
        baseApplication = BaseApplication.getApplication();
    }

    @Override
    public String[] getLocalHotLabel(Context context) {
        return context.getResources().getStringArray(R.array.hot_search);
    }

    @Override
    public void saveLocalHistoryKeyWords(String keyWord) {
        List<String> keyWords = baseApplication.getLocalHistoryKeyWords();
        if (keyWords == null) {
            keyWords = new ArrayList<>();
            keyWords.add(keyWord);
        } else if (!keyWords.contains(keyWord)) {
            if (keyWords.size() >= keywordsNum) {
                keyWords.remove(0);
            }
            keyWords.add(keyWord);
        }
        // Written back even when nothing changed, which also stores a newly created list the first
        // time.
        baseApplication.setLocalHistoryKeyWords(keyWords);
    }

    @Override
    public void saveLocalHistoryKeyWords2(String keyWord) {
        LinkedList<String> keyWords = baseApplication.getLocalHistoryKeyWords2();
        if (keyWords == null) {
            keyWords = new LinkedList<>();
            keyWords.addFirst(keyWord);
        } else if (!keyWords.contains(keyWord)) {
            if (keyWords.size() >= keywordsNum) {
                keyWords.removeLast();
            }
            keyWords.addFirst(keyWord);
        } else {
            // Removing before re-adding keeps the size unchanged, so a repeated word never
            // triggers the cap.
            keyWords.removeFirstOccurrence(keyWord);
            keyWords.addFirst(keyWord);
        }
        baseApplication.setLocalHistoryKeyWords2(keyWords);
    }

    @Override
    public List<String> getHistoryKeyWords() {
        return baseApplication.getLocalHistoryKeyWords();
    }

    @Override
    public List<String> getHistoryKeyWords2() {
        return baseApplication.getLocalHistoryKeyWords2();
    }

    @Override
    public void deleteKeyWord(int index) {
        List<String> keyWords = baseApplication.getLocalHistoryKeyWords();
        keyWords.remove(index);
        baseApplication.setLocalHistoryKeyWords(keyWords);
    }

    @Override
    public void deleteKeyWord2(int index) {
        LinkedList<String> keyWords = baseApplication.getLocalHistoryKeyWords2();
        // With an int argument this calls LinkedList.remove(int), removing by position in
        // newest-first order, not by value.
        keyWords.remove(index);
        baseApplication.setLocalHistoryKeyWords2(keyWords);
    }

    @Override
    public void searchByKeyWords(String keyWord, int page, final IBaseGetListener getListener) {
        ServiceUtils.INSTANCE.searchByKeyWords(keyWord, page, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject object) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(object.toString())) {
                    if (getListener != null)
                        getListener.getSuccess(object);
                } else {
                    if (getListener != null)
                        getListener.getFailed(object);
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (getListener != null)
                    getListener.getResponseException(exp);
            }
        });
    }

    @Override
    public void getHotSearchWord(final IBaseGetListener getListener) {
        // Asks the server for hot words; the static list from getLocalHotLabel is not involved.
        ServiceUtils.INSTANCE.getHotSearchWord(new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject object) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(object.toString())) {
                    if (getListener != null)
                        getListener.getSuccess(object);
                } else {
                    if (getListener != null)
                        getListener.getFailed(object);
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (getListener != null)
                    getListener.getResponseException(exp);
            }
        });
    }
}
