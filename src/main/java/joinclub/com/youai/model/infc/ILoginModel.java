package joinclub.com.youai.model.infc;

public interface ILoginModel
{
    void getAgreementInfo(ILoginModelGetHelpListener listener);

    void getCode(String phoneNumber, ILoginModelGetCodeListener listener);

    void login(String phoneNumber, String code, String deviceToken, String deviceNo, String appVersion,
            ILoginModelLoginListener listener);
}
