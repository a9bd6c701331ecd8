/*
 * Names each app screen as a constant, so navigation targets can be passed by value.
 */
package joinclub.com.youai.enums;

/**
 * 页面枚举
 */
public enum PageEnum {
    //首页、登录、孕期信息、WEBVIEW（问卷调查）、基因检测、搜索、营养元素、症状餐、孕期菜谱
    //菜谱详情、孕期咨询、反馈、关于我们、设置
    HOME, LOGIN, PREGNANCY_INFO, WEBVIEW, GENE_DETECTION, SEARCH, NUTRIENT_ELEMENT, SYMPTOMATIC_DIET, PREGNANCY_RECIPES,
    RECIPES_DETAILS, PREGNANCY_COUNSELING, FEEDBACK, ABOUT_US, SET
}
