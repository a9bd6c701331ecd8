/*
 * Login contract: fetch agreement info, request a code for a phone number, and log in with
 * contact, device name, app version, code and expected value.
 */
package joinclub.com.youai.model.infc;

public interface ILoginModel
{
    void getAgreementInfo(ILoginModelGetHelpListener listener);

    void getCode(String phoneNumber, ILoginModelGetCodeListener listener);

    void login(String contact, String deviceName, String appVersion, String verifyCode, String expected,
            ILoginModelLoginListener listener);
}
