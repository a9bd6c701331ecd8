/*
 * Wraps the app's server calls in one shared object. Each request method packs its arguments into
 * a parameter map or a URL path segment and sends them through OkHttpUtils as a GET, a POST, or a
 * form post carrying a file. It then adapts the HttpJSONCallBack result onto the caller's
 * SuccessAndFailureInterface: a parsed JSONObject goes to onSuccess and an exception goes to
 * onFailure. No state is kept between calls and the request methods return nothing, so results
 * arrive only through the callback. isHttpSuccess and getWebviewUrl make no request: one reads a
 * response string's succ flag, the other builds a help-page address.
 */
package joinclub.com.youai.utils.network;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import joinclub.com.youai.utils.StringUtils;
import joinclub.com.youai.utils.network.infc.SuccessAndFailureInterface;

/**
 * A single-constant enum gives exactly one instance, reached as ServiceUtils.INSTANCE, which the
 * JVM creates once when the enum class is initialised.
 */
public enum ServiceUtils
{
  INSTANCE;

  /**
   * Decides success from raw response text. Arrays are checked first, then the succ marker, then
   * whether the text is a JSON object, and only then is it parsed.
   */
  public boolean isHttpSuccess(String result)
  {
    boolean flag = true;
    // responses without a "succ" field count as successful
    if(!StringUtils.isJSONArray(result) && result.indexOf("\"succ\":") != -1)
      {
        // Only text that StringUtils accepts as a JSON object is parsed; any other text that
        // merely contains the marker falls through to false.
        if(StringUtils.isJSONObject(result))
          {
            try {
              JSONObject jsonObject = JSONObject.parseObject(result);
              // The server's own flag decides the result, so {"succ":false,"msg":"x"} returns
              // false here.
              return jsonObject.getBoolean("succ");
            } catch (JSONException e){
            }
          }
        // Reached when the marker is present but the text is not a JSON object, or when fastjson
        // rejects it while parsing.
        flag = false;
      }
    // Stays true for JSON arrays and for text without the marker, so [{"succ":false}] still
    // reports success because arrays are skipped before the marker is looked for.
    return flag;
  }

  /**
   * Sends contact as the only form field to a path built from channel; channel "x" gives
   * "sms/x/send". String.concat throws NullPointerException for a null channel, so channel must be
   * non-null.
   */
  public void getSms(String channel, String contact, final SuccessAndFailureInterface callback)
  {
      Map paramMap=new HashMap();
      paramMap.put("contact",contact);
      String partUrl="sms/".concat(channel).concat("/send");
      // The anonymous callback only forwards results: a parsed JSONObject goes to onSuccess and
      // any exception goes to onFailure. With a null callback the outcome is dropped, and every
      // request method below repeats this same adapter.
      OkHttpUtils.post(partUrl,paramMap, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if (callback!=null){
                  callback.onFailure(e);
              }
          }

      });
  }

  /**
   * Posts the login form. deviceType is always "android", and the other five fields are copied
   * from the arguments unchanged, null values included, since HashMap accepts them.
   */
  public  void login(String Contact,String DeviceName,String AppVersion,String VerifyCode,String Expected,final SuccessAndFailureInterface callback){
      Map map=new HashMap();
      map.put("contact",Contact);
      map.put("deviceType","android");
      map.put("deviceName",DeviceName);
      map.put("appVersion",AppVersion);
      map.put("verifyCode",VerifyCode);
      // The same key "expected" is used by updateExpectedDateOfBirth, so both calls send the date
      // under one field name.
      map.put("expected",Expected);
      OkHttpUtils.post("login",map, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if (callback!=null){
                  callback.onFailure(e);
              }
          }

      });
  }

  /**
   * Builds an absolute help-page address without any request: the fixed base plus
   * "common/help/<alias>/page", so alias "faq" ends in "common/help/faq/page". The alias is
   * appended as given, with no URL encoding.
   */
  public String getWebviewUrl(String aliasesTitle) {
      String baseUrl = "http://api.service.example/";
      String partUrl = "common/help/".concat(aliasesTitle).concat("/page");
      return baseUrl.concat(partUrl);
  }
  
  /**
   * Posts the new name under the key nick to user/change_nick.
   */
  public void updateNickName(String name, final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      paramMap.put("nick",name);
      OkHttpUtils.post("user/change_nick",paramMap, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {

              if(callback!=null){
                callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
            if(callback!=null)
            {
              callback.onFailure(e);
            }
          }
      });
  }
  
  /**
   * Uses postForm with a null parameter map, so the picture file under the part name avator is the
   * only content sent. The file is passed on without any check here.
   */
  public void updateHeadPicture(File headPictureFile, final SuccessAndFailureInterface callback) {
      OkHttpUtils.postForm("user/change_avator",null,"avator", headPictureFile,new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null){
                  callback.onFailure(e);
              }

          }
      });
  }
  
  /**
   * Posts the date string under the key expected exactly as the caller formatted it; no parsing or
   * validation happens in this method.
   */
  public void updateExpectedDateOfBirth(String date, final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      paramMap.put("expected",date);
      OkHttpUtils.post("user/change_expected",paramMap, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                  callback.onSuccess(jsonObject);
              }

          }

          @Override
          public void onException(Exception e) {
              if(callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }
  
  /**
   * Posts the message text under the key content.
   */
  public void leaveMessage(String message, final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      paramMap.put("content",message);
      OkHttpUtils.post("user/leave_msg",paramMap, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null) {
                  callback.onFailure(e);
              }
          }
      });
  }

  /**
   * A GET with a null parameter map, so no query values are added.
   */
  public void getElementList(final SuccessAndFailureInterface callback) {
      OkHttpUtils.get("food/element/list",null, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
            if(callback!=null){
              callback.onSuccess(jsonObject);
            }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null) {
                callback.onFailure(e);
              }
          }
      });
  }

  /**
   * The page number is converted to the string parameter p, so page 2 puts "2" in the map. No
   * range check is made here.
   */
  public void getPregnancyConsultationList(int page, final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      paramMap.put("p",String.valueOf(page));
      OkHttpUtils.get("consult/list",paramMap, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if (callback!=null){
                  callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if (callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }
  
  /**
   * Same paging scheme as the consultation list: page becomes the string parameter p.
   */
  public void getSymptomaticDietList(int page, final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      paramMap.put("p",String.valueOf(page));
      OkHttpUtils.get("symptom/list",paramMap, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                  callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }
  
  /**
   * A parameterless GET for the report.
   */
  public void getDetectionReport(final SuccessAndFailureInterface callback) {
      OkHttpUtils.get("report/get",null, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                  callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }
  
  /**
   * Both the tag and the page go into the map, so tag "soup" with page 1 puts tag="soup" and
   * p="1".
   */
  public void getRecipesByTag(String tag, int page, final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      paramMap.put("tag",tag);
      paramMap.put("p",String.valueOf(page));
      OkHttpUtils.get("food/shipu/list",paramMap, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                  callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }
  
  /**
   * The name goes into the URL path while the parameter map stays empty. A null name makes concat
   * throw before any request is made.
   */
  public void getRecipesByName(String name, final  SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      String partUrl="food/shipu/detail/".concat(name);
      OkHttpUtils.get(partUrl,paramMap, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                  callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }
  
  /**
   * Both parameters are fixed: terminal is "app_user" and deviceType is "android", so the caller
   * supplies only the callback.
   */
  public void getLatestVersion( final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      paramMap.put("terminal","app_user");
      paramMap.put("deviceType","android");
      OkHttpUtils.get("version/latest",paramMap, new OkHttpUtils.HttpJSONCallBack() {

          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                  callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }
  
  /**
   * elementStr is embedded between two fixed segments, so "zinc" gives
   * food/shipu/fromelement/zinc/suggest. An empty map is sent as the parameters.
   */
  public void getRecommendedRecipesByElement(String elementStr,final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      String partUrl="food/shipu/fromelement/".concat(elementStr).concat("/suggest");
      OkHttpUtils.get(partUrl,paramMap, new OkHttpUtils.HttpJSONCallBack() {

          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                  callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null){
                  callback.onFailure(e);
              }

          }
      });
  }

  /**
   * Sends the search keyword with the page number as the string parameter p.
   */
  public void searchByKeyWords(String keyword,int page,final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      paramMap.put("keyword",keyword);
      paramMap.put("p",String.valueOf(page));
      OkHttpUtils.get("search",paramMap, new OkHttpUtils.HttpJSONCallBack() {

          @Override
          public void onResponse(JSONObject jsonObject) {
              if(callback!=null){
                  callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if(callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }

  /**
   * A parameterless GET; the reply is only forwarded.
   */
  public void getHotSearchWord(final SuccessAndFailureInterface callback){
      OkHttpUtils.get("hot_search_words",null, new OkHttpUtils.HttpJSONCallBack() {

          @Override
          public void onResponse(JSONObject jsonObject) {
              if (callback!=null){
                  callback.onSuccess(jsonObject);
              }
          }

          @Override
          public void onException(Exception e) {
              if (callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }
  
  /**
   * A parameterless GET for element guidance.
   */
  public void getNewElementsSuggestion( final SuccessAndFailureInterface callback) {
      OkHttpUtils.get("elements_guidance",null, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
            if (callback!=null){
                callback.onSuccess(jsonObject);
            }
          }

          @Override
          public void onException(Exception e) {
              if (callback!=null){
                  callback.onFailure(e);
              }
          }
      });
  }
  
  /**
   * Only fetches the server's cache timestamp; no comparison with local data happens in this
   * method.
   */
  public void checkLocalCache(final SuccessAndFailureInterface callback) {
      OkHttpUtils.get("cache_timestamp",null, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
             if (callback!=null){
                 callback.onSuccess(jsonObject);
             }
          }

          @Override
          public void onException(Exception e) {
             if (callback!=null){
                 callback.onFailure(e);
             }
          }
      });
  }
  
  /**
   * reportNo is sent twice: in the path report/<reportNo>/read and as the reportNo parameter. The
   * + concatenation turns a null reportNo into the text "null" in the path rather than throwing.
   */
  public void setReportReadTime(String reportNo, final SuccessAndFailureInterface callback) {
      Map paramMap=new HashMap();
      paramMap.put("reportNo",reportNo);
      OkHttpUtils.get("report/"+reportNo+"/read",paramMap, new OkHttpUtils.HttpJSONCallBack() {
          @Override
          public void onResponse(JSONObject jsonObject) {
             if (callback!=null) {
                 callback.onSuccess(jsonObject);
             }
          }

          @Override
          public void onException(Exception e) {
             if (callback!=null){
                 callback.onFailure(e);
             }
          }
      });
  }
}
