/*
 * Maps each nutrient constant to its display label. CALCIUM_MAGNESIUM2 and FERRUM_ZINC2 repeat the
 * same pairs with an ASCII comma separator, so text in either form has a matching constant.
 */
package joinclub.com.youai.enums;

/**
 * 营养元素枚举
 */

public enum NutritionEnum {
    FOLIC_ACID("叶酸"), DHA("DHA"), CALCIUM_MAGNESIUM("钙、镁"), FERRUM_ZINC("铁、锌"), CALCIUM_MAGNESIUM2("钙,镁"), FERRUM_ZINC2("铁,锌"), VITAMIN("维生素");

    private String value = "";

    NutritionEnum(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
