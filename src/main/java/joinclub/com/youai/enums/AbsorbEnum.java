/*
 * Three levels of absorption ability, as plain constants.
 */
package joinclub.com.youai.enums;

public enum AbsorbEnum {
    //吸收能力
    STRONG, NORMAL, WEAK
}
