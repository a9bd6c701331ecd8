/*
 * Loads nutrition reference data from JSON text files in the app's assets into pojo lists and a
 * month map. It forwards two server requests to listeners, splitting each result into success,
 * failure or exception. It also rebuilds the local SQLite element tables from a server response
 * inside one transaction. getNutritionPojoList keeps its parsed list in a field, while the other
 * asset readers parse again on every call and return null when parsing throws. Saving suggestions
 * first fills element info from NutritionSimple.txt, then inserts guidance rows, and stores at
 * most one cache time in shared preferences while the AppConfig flag is false.
 */
package joinclub.com.youai.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.INutrientElementModel;
import joinclub.com.youai.model.infc.INutrientElementModelGetListListener;
import joinclub.com.youai.pojo.ElementGuidancePojo;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.pojo.NutritionByMonthPojo;
import joinclub.com.youai.pojo.NutritionPojo;
import joinclub.com.youai.pojo.NutritionSuggesionPojo;
import joinclub.com.youai.sqlite.MyOperator;
import joinclub.com.youai.utils.FileUtils;
import joinclub.com.youai.utils.SPUtils;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.utils.network.ServiceUtils;
import joinclub.com.youai.utils.network.infc.SuccessAndFailureInterface;

public class NutrientElementModelImpl implements INutrientElementModel {
    private BaseApplication baseApplication;
    /**
     * Lazily filled cache for getNutritionPojoList; it stays null until a parse succeeds and is
     * set back to null after a failed parse, so the next call tries again.
     */
    private List<NutritionPojo> nutritionPojoList;
    private MyOperator myOperator;

    public NutrientElementModelImpl(){
        baseApplication = BaseApplication.getApplication();
        myOperator = baseApplication.getMyOperator();
    }

    @Override
    public void getNutrientElementList(INutrientElementModelGetListListener getListListener) {
        // The decision is made on the response text through isHttpSuccess: a rejected reply goes
        // to getNutrientElementListFailed, and a transport error goes to getResponseException.
        // With a null listener the result is dropped silently.
        ServiceUtils.INSTANCE.getElementList(new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject object) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(object.toString())) {
                    if (getListListener != null)
                        getListListener.getNutrientElementListSuccess(object);
                } else {
                    if (getListListener != null)
                        getListListener.getNutrientElementListFailed(object);
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (getListListener != null)
                    getListListener.getResponseException(exp);
            }
        });
    }

    @Override
    public List<NutritionPojo> getNutritionPojoList(Context c) {
        if (nutritionPojoList == null) {
            nutritionPojoList = new ArrayList<>();
            String str = FileUtils.INSTANCE.getFromAssets(c, "Nutrition.txt");
            try {
                JSONArray ja = JSONArray.parseArray(str);
                for (int i = 0; i < ja.size(); i++) {
                    NutritionPojo nutritionPojo = JSON.toJavaObject((JSONObject) ja.get(i), NutritionPojo.class);
                    nutritionPojoList.add(nutritionPojo);
                }
                return nutritionPojoList;
            } catch (Exception e) {
                e.printStackTrace();
                // Discards the partly filled list so that a half-parsed result is never cached or
                // returned.
                nutritionPojoList = null;
            }
        }
        return nutritionPojoList;
    }

    @Override
    public List<NutritionSuggesionPojo> getNutritionSuggesionPojoList(Context c) {
        List<NutritionSuggesionPojo> list = new ArrayList<>();
        String str = FileUtils.INSTANCE.getFromAssets(c, "NutritionSuggesion.txt");
        try {
            JSONArray ja = JSONArray.parseArray(str);
            for (int i = 0; i < ja.size(); i++) {
                NutritionSuggesionPojo nutritionSuggesionPojo = JSON.toJavaObject((JSONObject) ja.get(i), NutritionSuggesionPojo.class);
                list.add(nutritionSuggesionPojo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    @Override
    public boolean isHasNutrition() {
        return isHasNutritionElement();
    }

    @Override
    public Map<String, List<String>> getNutrientElementByMonth(Context c) {
        Map<String, List<String>> nutrientElementMap = new HashMap<>();
        String str = FileUtils.INSTANCE.getFromAssets(c, "NutritionByMonth.txt");
        try {
            JSONArray ja = JSONArray.parseArray(str);
            for (int i = 0; i < ja.size(); i++) {
                NutritionByMonthPojo nutritionByMonth = JSON.toJavaObject((JSONObject) ja.get(i), NutritionByMonthPojo.class);
                // The entries are copied into a new list, so the map does not share the pojo's own
                // list.
                List<String> list = new ArrayList<>();
                for (int j = 0; j < nutritionByMonth.getNutrition().size(); j++) {
                    list.add(nutritionByMonth.getNutrition().get(j));
                }
                nutrientElementMap.put(String.valueOf(nutritionByMonth.getMonth()), list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            nutrientElementMap = null;
        }
        return nutrientElementMap;

    }


    @Override
    public void getNutrientSuggestion(IBaseGetListener getListener) {
        // Same routing as getNutrientElementList, but reported through the generic
        // IBaseGetListener callbacks.
        ServiceUtils.INSTANCE.getNewElementsSuggestion(new SuccessAndFailureInterface() {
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
    public void saveNutrientElementSuggestion(Context context, JSONObject object) {
        myOperator.getDb().beginTransaction();
        try {
            myOperator.rebuildElementGuidance();
            myOperator.rebuildElementInfo();//营养素信息表随指导表一起建立
            // If the NutritionSimple asset fails to parse, this returns null and the loop throws,
            // which rolls back the whole save.
            for (NutrientElementPojo pojo : getLocalNutrientElementPojoList(context)) {
                myOperator.insertToElementInfo(pojo.getName(), pojo.getColor(), pojo.getLink(), pojo.getSummary(), "");
            }
            // The response must carry a "myObject" array; if it does not, the null result throws
            // on size and the transaction is rolled back.
            JSONArray ja = object.getJSONArray("myObject");
            for (int i = 0; i < ja.size(); i++) {
                ElementGuidancePojo elementGuidancePojo = JSON.toJavaObject((JSONObject) ja.get(i), ElementGuidancePojo.class);
                String cacheTime = elementGuidancePojo.getCacheTime();
                // Only the first non-empty cache time is written, and only while the AppConfig
                // flag is false. Setting the flag afterwards stops later rows and later saves from
                // overwriting it until something resets the flag.
                if (!TextUtils.isEmpty(cacheTime) && !AppConfig.isSaveCacheTimeForElementSuggestion) {
                    String cacheDateStr = changeDateFromString(cacheTime);
                    SPUtils.put(context, AppConfig.GuidanceTime, cacheDateStr);
                    AppConfig.isSaveCacheTimeForElementSuggestion = true;
                }
                myOperator.insertToElementGuidance(
                        elementGuidancePojo.getId(),
                        elementGuidancePojo.getElements(),
                        elementGuidancePojo.getAbsorptiveCapacity(),
                        elementGuidancePojo.getMonth(),
                        elementGuidancePojo.getFoodSuggest(),
                        elementGuidancePojo.getMedicatedSuggest(),
                        elementGuidancePojo.getCacheTime()
                );
            }
            // Marked successful only after every row is inserted; without this call endTransaction
            // would discard all the inserts.
            myOperator.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myOperator.getDb().endTransaction();
        }
    }

    /**
     * Parses NutritionSimple.txt into element pojos on every call and returns null if anything
     * throws.
     */
    private List<NutrientElementPojo> getLocalNutrientElementPojos(Context context) {
        List<NutrientElementPojo> list = new ArrayList<>();
        String str = FileUtils.INSTANCE.getFromAssets(context, "NutritionSimple.txt");
        try {
            JSONArray ja = JSONArray.parseArray(str);
            for (int i = 0; i < ja.size(); i++) {
                NutrientElementPojo nutrientElementPojo = JSON.toJavaObject((JSONObject) ja.get(i), NutrientElementPojo.class);
                list.add(nutrientElementPojo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    @Override
    public List<NutrientElementPojo> getLocalNutrientElementPojoList(Context context) {
        return getLocalNutrientElementPojos(context);
    }

    private boolean isHasNutritionElement() {
        return baseApplication.getNutrientElementPojos() != null;
    }

    private String changeDateFromString(String timeStr) {
        // Treats timeStr as a count of seconds and multiplies it by 1000 before formatting, so
        // "1500000000" is passed on as "1500000000000". Text that is not numeric throws
        // NumberFormatException to the caller. An empty input gives "".
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        } else {
            return TimeAndDateUtils.stringToDateStr2(String.valueOf(Long.valueOf(timeStr) * 1000));
        }
    }
}
