package joinclub.com.youai.pojo;

/**
 * 营养元素（assets/Nutrition.txt）
 */

public class NutritionPojo
{
}
