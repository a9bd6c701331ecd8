/*
 * Drives the home screen of a pregnancy app. On creation it fills in today's date, the last
 * menstrual period and the due date. It then builds the labels for the pregnancy-month turntable.
 * When a month is picked, it works out the days left, shows that month's nutrient data and
 * requests a recommended recipe. Nutrient data is read from local tables that are rebuilt from the
 * model's lists inside one database transaction while an application-wide flag is unset.
 * setMonthsAndDayOfPregnancy must run before setTurntableSelected or turnTodayDate, because those
 * read the dateList, dayIndex and monthIndex it fills.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.model.impl.DietModelImpl;
import joinclub.com.youai.model.impl.NutrientElementModelImpl;
import joinclub.com.youai.model.impl.OtherModelImpl;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IBaseStringListener;
import joinclub.com.youai.model.infc.IDietModel;
import joinclub.com.youai.model.infc.INutrientElementModel;
import joinclub.com.youai.model.infc.IOtherModel;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.NutrientElementComplexPojo;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.pojo.NutritionSuggesionPojo;
import joinclub.com.youai.pojo.RecipesDetailsPojo;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.StringUtils;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.view.adapter.MainElementNoReportByDbAdapter;
import joinclub.com.youai.view.adapter.MainElementWithReportByDbAdapter;
import joinclub.com.youai.view.infc.IMainView;
import joinclub.com.youai.widget.GridViewForScroll;
import joinclub.com.youai.widget.ListViewForScroll;

public class MainPresenter extends BasePresenter {

    private final String TAG = getClass().getSimpleName();
    private BaseApplication baseApplication = BaseApplication.getApplication();
    private IMainView iMainView;
    private Context context;
    private IUserModel iUserModel;
    private IDietModel iDietModel;
    private IOtherModel iOtherModel;
    private INutrientElementModel iNutrientElementModel;
    /**
     * Turntable labels, rebuilt by setMonthsAndDayOfPregnancy: index 0 is empty, indices
     * 1..pregnancyMonthsNum hold "0月+d天" upwards, and the last entry is the past-pregnancy label.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Month-day text written by setNowTxt and handed to the view on every turntable selection.
     */
    private String nowDataStr;
    /**
     * Turntable position of today's month, reused by turnTodayDate to rotate back.
     */
    private int monthIndex = 0;
    /**
     * Day within the current pregnancy month, never negative, used both in the labels and in the
     * days-to-birth count.
     */
    private int dayIndex = 0;
    private LayoutInflater mInflater;
    /**
     * Name of the recipe last shown, sent as the "recipesName" parameter when opening recipe
     * details.
     */
    private String recipesName = "";
    /**
     * Month of the last nutrient lookup, so showRecipes can request a recipe again for the same
     * month.
     */
    private int currentMonth = 0;
    private TagAdapter<String> recipesLabelAdapter;

    public MainPresenter(IMainView iMainView, Context context) {
        this.context = context;
        this.iMainView = iMainView;
        iUserModel = new UserModelImpl();
        iDietModel = new DietModelImpl();
        iOtherModel = new OtherModelImpl();
        iNutrientElementModel = new NutrientElementModelImpl();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Order matters: the view must initialise its widgets before setNowTxt and setExpectedAndLast
     * fetch TextViews from it.
     */
    public void onCreate() {
        iMainView.initViewData();//初始化该页面特殊数据
        iMainView.setTitleBar();//设置标题栏
        setNowTxt();//设置当前日期
        setExpectedAndLast();//设置预产期和末次月经
    }

    @Override
    public void onDestroy() {

    }

    /***
     * 跳转基因检测知识
     */
    public void gotoGeneDetection(){
        // Only a successful reply leads anywhere: the returned URL opens in the web view page
        // under the title shown, while failures and exceptions are silently ignored.
        iOtherModel.getGeneDetectionInfo(new IBaseStringListener() {
            @Override
            public void getSuccess(String url) {
                if(iMainView != null){
                    //需要将业务层面上的数据传递给V层，因为M层和V层是不可以直接交互的，需要M层通知给P层，P层处理后与V层交互
                    Map<String, Object> params = new HashMap<>();
                    params.put("name","基因检测知识");
                    params.put("link",url);
                    iMainView.goToOtherPage(PageEnum.WEBVIEW,params);
                }
            }

            @Override
            public void getFailed(String msg) {

            }

            @Override
            public void getResponseException(Exception exp) {

            }
        });
    }

    /***
     * 跳转孕期菜谱
     */
    public void gotoPregnancyRecipes(){
        iMainView.goToOtherPage(PageEnum.PREGNANCY_RECIPES,null);
    }

    /***
     * ScrollView滚动时，设置监听事件
     */
    public void setOnScrollChangedListenerForScrollView(){
        iMainView.setOnScrollChangedListener();
    }

    /**
     * 设置当前日期
     */
    private void setNowTxt(){
        String dateStr = TimeAndDateUtils.formatMdDate(new Date());
        TextView nowTxt = iMainView.getNowTxt();
        // The formatted text is also cached in nowDataStr so later turntable selections can pass
        // the same date back to the view.
        nowTxt.setText(dateStr);
        nowDataStr = dateStr;
    }

    /***
     * 设置预产期和末次月经
     */
    private void setExpectedAndLast(){
        TextView lastTxt = iMainView.getLastMenstrualPeriodTxt();
        // Both texts come straight from the user model with no formatting here, so an empty value
        // shows as blank text.
        lastTxt.setText(iUserModel.getLastMenstrualPeriod());
        TextView expectedTxt = iMainView.getExpectedDateOfBirthTxt();
        expectedTxt.setText(iUserModel.getExpectedDate());
    }

    /**
     * P层告诉V层，界面已返回，此时V层要刷新界面
     */
    public void setExpectedAndLastDate(){
        // Public entry for refreshing the two dates after returning from another page; it simply
        // reruns the private setter.
        setExpectedAndLast();
    }

    /**
     * 初始化转盘上的数据
     */
    public void setMonthsAndDayOfPregnancy(){
        int[] dates;
        // Cleared first so repeated calls rebuild the labels instead of appending a second set.
        if(dateList.size() > 0){
            dateList.clear();
        }
        // dates[0] is the pregnancy month and dates[1] the day within it, computed from today's
        // date; negative values are replaced below.
        dates = iUserModel.getMonthsAndDayOfPregnancy(TimeAndDateUtils.formatyMdDate(new Date()));
        if(dates[0] < 0){
            // A negative month is mapped to pregnancyMonthsNum, which becomes the selected
            // turntable position in monthIndex.
            dates[0] = AppConfig.pregnancyMonthsNum;
        }
        if(dates[1] < 0){
            dates[1] = 0;
        }
        // dates[1] has already been clamped to zero or more, so this second check on dayIndex can
        // never change it.
        dayIndex = dates[1];
        if(dayIndex < 0){
            dayIndex = 0;
        }
        // The empty first entry makes month m sit at position m + 1; setTurntableSelected treats
        // an empty label as month 0.
        dateList.add("");
        for(int i = 0;i < AppConfig.pregnancyMonthsNum;i++){
            // Every month label carries the same day count, today's day plus one; for example,
            // with dates[1] = 4 and pregnancyMonthsNum = 10 the labels run "0月+5天" to "9月+5天".
            dateList.add(i + "月+" + (dates[1] + 1) + "天");
        }
        dateList.add("已过孕期");
        monthIndex = dates[0];
        iMainView.setTurntableData(dateList,monthIndex);
    }

    /***
     * 转盘被选中后，设置相关的数据
     * @param position 转盘被选中的月份
     */
    public void setTurntableSelected(int position){
        // Only the first character of the label is parsed: an empty label gives month 0, a digit
        // gives that month, and any other character, such as in the past-pregnancy label, gives 9.
        String monthStr = dateList.get(position);
        int monthFlag;
        if(TextUtils.isEmpty(monthStr)){
            monthFlag = 0;
        } else {
            monthStr = monthStr.substring(0,1);
            //StringUtils类中的isNumber方法，用来判断字符串是否是数字
            if(!StringUtils.isNumber(monthStr)){
                monthFlag = 9;
            } else {
                monthFlag = Integer.valueOf(monthStr);
            }
        }
        // Counts down from 280 days using 28-day months; for example, monthFlag 3 with dayIndex 5
        // gives 280 - (84 + 5) = 191.
        String daysOfBirth = String.valueOf(280 - (monthFlag*28 + dayIndex));
        // monthStr here is the single parsed character, or empty for position 0, not the full
        // label.
        iMainView.setTurntableSelected(nowDataStr,position,dayIndex,monthStr,daysOfBirth);
        // The report flag picks the view layout and which table query supplies the nutrient list
        // for the chosen month.
        if(iUserModel.isHasReport()){
            showNutritionEnumWithReport(monthFlag);
        } else {
            showNutritionEnumWithoutReport(monthFlag);
        }
    }

    /***
     * 转回当前日期
     */
    public void turnTodayDate(){
        iMainView.turnTodayDate(monthIndex);
    }

    /**
     * 没有检测报告，就去显示数据库中的东西
     * @param month 当前处于哪个月
     */
    private void showNutritionEnumWithoutReport(int month){
        iMainView.showNutritionEnumWithoutReport(month);
        getNutritionInfoByMonth(month,false);
    }

    /***
     * 有检测报告，则从数据库中取出信息并显示
     * @param month 月份
     */
    private void showNutritionEnumWithReport(int month){
        iMainView.showNutritionEnumWithReport(month);
        getNutritionInfoByMonth(month,true);
    }

    /**
     * 已经登录，且有检测报告，则返回该用户当前月份的营养元素列表
     * 没有登录，没有检测报告，则返回所有营养元素列表
     * @param month 月份
     * @param isHasReport 是否有检测报告
     */
    private void getNutritionInfoByMonth(int month,boolean isHasReport){
        // Stored before any database work so that showRecipes reuses this month even if the
        // rebuild below fails.
        currentMonth = month;
        // The flag is set only after both tables are filled and the transaction is marked
        // successful, so a failed rebuild is attempted again on the next call.
        if(!baseApplication.isSaveNutrientElementSuggestionToBD()){//营养列表是否需要重建
            //事务性处理
            baseApplication.getMyOperator().getDb().beginTransaction();
            try {
                // Dropping and recreating the table before inserting keeps repeated rebuilds from
                // doubling rows.
                baseApplication.getMyOperator().rebuildElementInfo();//删除并重新创建数据库elementInfo表
                /*++从本地取到营养元素信息列表++*/
                List<NutrientElementPojo> nutrientElementPojoList = iNutrientElementModel.getLocalNutrientElementPojoList(context);
                /*++将list中全部数据套入表中++*/
                for(int i = 0;i < nutrientElementPojoList.size();i++){
                    NutrientElementPojo nutrientElementPojo = nutrientElementPojoList.get(i);
                    // The last column is always written as an empty string here.
                    baseApplication.getMyOperator().insertToElementInfo(nutrientElementPojo.getName(),nutrientElementPojo.getColor(),
                            nutrientElementPojo.getLink(),nutrientElementPojo.getSummary(),"");
                }
                baseApplication.getMyOperator().rebuildElementGuidance();//删除并重新创建数据库elementGuidance表
                /*++从本地取到每月各营养元素信息列表++*/
                List<NutritionSuggesionPojo> nutritionPojoSuggesionList = iNutrientElementModel.getNutritionSuggesionPojoList(context);
                /*++将list中每个月的数据套入表中++*/
                for(int i = 0;i < nutritionPojoSuggesionList.size();i++){
                    NutritionSuggesionPojo nutritionSuggesionPojo = nutritionPojoSuggesionList.get(i);
                    String suggestion = nutritionSuggesionPojo.getSuggestion();
                    // Splits the suggestion at the first "+": for "A+B", food gets "A" and
                    // medicated gets "B"; with no "+", substring(0, -1) throws, the catch below
                    // takes it, and the transaction is not marked successful.
                    String foodSuggest = suggestion.substring(0,suggestion.indexOf("+"));
                    String medicatedSuggest = suggestion.substring(suggestion.indexOf("+") + 1);
                    // The loop index becomes the row's first column, so ids follow the order of
                    // the model's list.
                    baseApplication.getMyOperator().insertToElementGuidance("" + i,nutritionSuggesionPojo.getName(),
                            nutritionSuggesionPojo.getAbsorb(),"" + nutritionSuggesionPojo.getMonth(),foodSuggest,medicatedSuggest,"");
                }
                //数据库事务的处理
                baseApplication.getMyOperator().getDb().setTransactionSuccessful();
                baseApplication.setIsSaveNutrientElementSuggestionToBD(true);
            } catch (Exception e) {
                // Errors are only printed; the lists below are still queried from whatever the
                // tables currently hold.
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the transaction opened above is always closed
                // before the queries below use the database.
                baseApplication.getMyOperator().getDb().endTransaction();
            }
        }
        ListViewForScroll elementLv;
        GridViewForScroll elementGv;
        if(isHasReport){//已经登录，且有检测报告，则返回该用户当前月份的营养元素列表
            // Table queries take 1-based months, so turntable month 0 is looked up as 1.
            List<NutrientElementComplexPojo> nutrientElementPojoByDb = baseApplication.getMyOperator().selectElementGuidanceWithReport2(month + 1);
            // A new adapter is built on every selection, replacing the previous list contents in
            // the report list view.
            MainElementWithReportByDbAdapter adapter = new MainElementWithReportByDbAdapter(context,nutrientElementPojoByDb);
            elementLv = iMainView.getReportListView();
            elementLv.setAdapter(adapter);
        } else {//没有登录，没有检测报告，则返回所有营养元素列表
            List<NutrientElementPojo> nutrientElementPojoByDb = baseApplication.getMyOperator().selectElementGuidanceWithOutReport(month + 1);
            MainElementNoReportByDbAdapter adapter = new MainElementNoReportByDbAdapter(context,nutrientElementPojoByDb);
            elementGv = iMainView.getNoReportGridView();
            elementGv.setAdapter(adapter);
        }
        // The recipe request runs after either branch, so every selection also refreshes the
        // recommended recipe.
        showRecipesByNutrientElementDb(month);
    }

    /**
     * 通过营养元素数据库显示菜谱数据
     */
    private void showRecipesByNutrientElementDb(int month){
        // Builds the nutrient string for the 1-based month from the local table and sends it to
        // the diet model as the recipe query.
        String nutrientElementStr = baseApplication.getMyOperator().selectReclpesWithoutReport(month + 1);
        iDietModel.getRecommendedRecipesByElement(nutrientElementStr, new IBaseGetListener() {
            //返回带有营养元素的数据菜谱列表
            @Override
            public void getSuccess(JSONObject object) {
                if(iMainView != null){
                    // A "null" key holding "noRecipes" marks an empty result; the recipe area is
                    // hidden and a no-data state is shown.
                    if(object.get("null") != null && object.get("null").equals("noRecipes")){
                        iMainView.showOrHideRecipesLayout(false);
                        iMainView.showNormalOrException(NetDataEnum.NO_DATA);
                    } else {
                        iMainView.showOrHideRecipesLayout(true);
                        iMainView.showNormalOrException(NetDataEnum.HAS_DATA);
                        // Any other object is mapped onto RecipesDetailsPojo; getTags() and
                        // getShiCais() are iterated below, so both lists must be present.
                        RecipesDetailsPojo recipesDetailsPojo = JSON.toJavaObject(object,RecipesDetailsPojo.class);
                        ImageView recommendIv = iMainView.getRecommendIv();
                        // With no thumbnail URL the image view keeps its previous content;
                        // otherwise the placeholder is shown while loading and on error.
                        if(!TextUtils.isEmpty(recipesDetailsPojo.getThumbImg())){
                            Picasso.with(context).load(recipesDetailsPojo.getThumbImg())
                                    .placeholder(R.mipmap.find_shipu_bg)
                                    .error(R.mipmap.find_shipu_bg).into(recommendIv);
                        }
                        TextView recommendTxt = iMainView.getRecommendTxt();
                        recommendTxt.setText(recipesDetailsPojo.getName());
                        // Saved so gotoRecipesDetails can open this recipe.
                        recipesName = recipesDetailsPojo.getName();
                        TagFlowLayout mFlowLayout = iMainView.getLabelLayout();
                        //取消标签点击事件
                        mFlowLayout.setClickable(false);
                        //取消焦点
                        mFlowLayout.setFocusable(false);
                        // The tag list is copied into an array because TagAdapter is built from an
                        // array here.
                        String[] tags = recipesDetailsPojo.getTags().toArray(new String[0]);
                        recipesLabelAdapter = new TagAdapter<String>(tags) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.item_find_recipes_tag_tv, mFlowLayout,false);
                                // mutate() gives this tag its own drawable state, so colouring one
                                // tag's background does not change others that share the same
                                // resource.
                                GradientDrawable myGrad = (GradientDrawable) tv.getBackground().mutate();
                                //按位置设置标签背景颜色
                                BusinessUtils.INSTANCE.setColorForLabels(context,position,myGrad);
                                tv.setText(s);
                                tv.setTextSize(12);
                                return tv;
                            }
                        };
                        mFlowLayout.setAdapter(recipesLabelAdapter);
                        TextView materialTxt = iMainView.getMaterialTxt();
                        String materialStr = "食材：";
                        for(int i = 0;i < recipesDetailsPojo.getShiCais().size();i++){
                            RecipesDetailsPojo.ShiCaisBean shicai = recipesDetailsPojo.getShiCais().get(i);
                            // Each ingredient adds name and weight separated by tabs; for example,
                            // ingredient "egg" with weight "50g" yields "食材：egg\t50g\t".
                            materialStr = materialStr + shicai.getShicai() + "\t" + shicai.getWeight() + "\t";
                        }
                        materialTxt.setText(materialStr);
                    }
                }
            }
            // Server-side failure: the recipe area is hidden, and the code and message are toasted
            // only when AppConfig.isShowToast is on.
            @Override
            public void getFailed(JSONObject object) {
                if(iMainView != null){
                    iMainView.showOrHideRecipesLayout(false);
                    iMainView.showNormalOrException(NetDataEnum.LOAD_FAILED);
                    if(AppConfig.isShowToast){
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        iMainView.showToast(TAG + ":showRecipesByNutrientElement()failed,code:" + code + ";msg:" + msg);
                    }
                }
            }
            // Network or parsing exception: same hiding as a failure, but with the NET_ERROR
            // state.
            @Override
            public void getResponseException(Exception exp) {
                if(iMainView != null){
                    iMainView.showOrHideRecipesLayout(false);
                    iMainView.showNormalOrException(NetDataEnum.NET_ERROR);
                    if(AppConfig.isShowToast){
                        iMainView.showToast(TAG + ":showRecipesByNutrientElement()have Exception:" + exp);
                    }
                }
            }
        });
    }

    /***
     * 重新显示菜谱内容，以此达到换一换
     */
    public void showRecipes(){
        // Issues the recipe request again for the last looked-up month, to show another recipe;
        // the nutrient lists are not reloaded.
        showRecipesByNutrientElementDb(currentMonth);
    }

    /***
     * 跳转到基因检测报告
     */
    public void gotoGeneDetectionReport(){
        iMainView.goToOtherPage(PageEnum.GENE_DETECTION,null);
    }

    /**
     * 跳转菜谱详情
     */
    public void gotoRecipesDetails(){
        Map<String,Object> params = new HashMap<>();
        // Carries the name stored by the last successful recipe load, or an empty string if none
        // has loaded yet.
        params.put("recipesName",recipesName);
        iMainView.goToOtherPage(PageEnum.RECIPES_DETAILS,params);
    }

    /***
     * 转盘向前转动
     */
    public void forwardRotation(){
        String text = iMainView.getTitleMonthTxt();
        // Forward rotation is blocked when the title is empty or already shows the past-pregnancy
        // label, the last turntable entry.
        if(!TextUtils.isEmpty(text) && !text.equals("已过孕期")){
            iMainView.forwardRotation();
        }
    }

    /**
     * 转盘向后转动
     */
    public void backwardRotation(){
        String text = iMainView.getTitleMonthTxt();
        // Backward rotation is blocked at month 0, detected by a leading "0" in the title text.
        if(!TextUtils.isEmpty(text) && !text.substring(0,1).equals("0")){
            iMainView.backwardRotation();
        }
    }
}
