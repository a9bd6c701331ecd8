/*
 * Ten month constants, JANUARY to OCTOBER, with ordinals 0 to 9.
 */
package joinclub.com.youai.enums;

public enum MonthEnum {
    //月枚举类
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER
}
