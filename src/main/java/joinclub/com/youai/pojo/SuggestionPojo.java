package joinclub.com.youai.pojo;

/**
 * 月份营养建议（MonthPojo 用）
 */

public class SuggestionPojo
{
}
