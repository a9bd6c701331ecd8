package joinclub.com.youai;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import joinclub.com.youai.model.impl.LoginModelImpl;
import joinclub.com.youai.model.impl.NutrientElementModelImpl;
import joinclub.com.youai.model.impl.PregnancyModelImpl;
import joinclub.com.youai.model.impl.SearchModelImpl;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.ILoginModelGetCodeListener;
import joinclub.com.youai.model.infc.ILoginModelLoginListener;
import joinclub.com.youai.model.infc.IPregnancyModelGetConsultationListener;
import joinclub.com.youai.pojo.NutrientElementPojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The data layer: models → ServiceUtils → OkHttpUtils → the backend stand-in over a real socket. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest extends AppTestBase {

    /** Records what a model hands its listener. */
    static class Answer implements IBaseGetListener, ILoginModelGetCodeListener, ILoginModelLoginListener,
            IPregnancyModelGetConsultationListener {
        JSONObject ok, failed;
        Exception error;

        public void getSuccess(JSONObject o) { ok = o; }
        public void getFailed(JSONObject o) { failed = o; }
        public void getCodeSuccess(JSONObject o) { ok = o; }
        public void getCodeFailed(JSONObject o) { failed = o; }
        public void loginSuccess(JSONObject o) { ok = o; }
        public void loginFailed(JSONObject o) { failed = o; }
        public void getConsultationSuccess(JSONObject o) { ok = o; }
        public void getConsultationFailed(JSONObject o) { failed = o; }
        public void getResponseException(Exception e) { error = e; }

        Answer await() throws Exception {
            idleUntil("an answer", () -> ok != null || failed != null || error != null);
            return this;
        }
    }

    static Answer login(String contact, boolean rightCode) throws Exception {
        assertNotNull(new Answer() {{ new LoginModelImpl().getCode(contact, this); }}.await().ok);
        String code = rightCode ? server.lastCode(contact) : "wrong";
        return new Answer() {{ new LoginModelImpl().login(contact, "robolectric", "1.0.0", code, "", this); }}.await();
    }

    @Test
    public void loginWithTheSmsCodeStoresTokenUserAndReport() throws Exception {
        Answer wrong = login("13800000001", false);
        assertEquals("验证码错误", wrong.failed.getString("msg"));
        assertEquals("", app().getToken());

        assertNotNull(login("13800000001", true).ok);
        assertFalse(app().getToken().isEmpty());
        assertEquals("13800000001", app().getUserPojo().getContact());
        assertEquals("YA20250001", app().getReportPojo().getReportNo());
    }

    @Test
    public void reportIsFetchedWithTheTokenAndMarkedRead() throws Exception {
        assertNotNull(new Answer() {{ new UserModelImpl().getGeneDetectionReport(this); }}.await().failed);
        login("13800000001", true);
        JSONObject report = new Answer() {{ new UserModelImpl().getGeneDetectionReport(this); }}.await().ok;
        assertFalse(report.getBoolean("isAlreadyRead"));

        assertNotNull(new Answer() {{ new UserModelImpl().setReportReadTime("YA20250001", this); }}.await().ok);
        assertTrue(new Answer() {{ new UserModelImpl().getGeneDetectionReport(this); }}.await().ok.getBoolean("isAlreadyRead"));

        login("13800000002", true);
        assertEquals("noReport", new Answer() {{ new UserModelImpl().getGeneDetectionReport(this); }}.await().ok.getString("null"));
    }

    @Test
    public void searchFindsTheKeywordInEverySection() throws Exception {
        JSONObject result = new Answer() {{ new SearchModelImpl().searchByKeyWords("叶酸", 1, this); }}.await().ok;
        assertFalse(result.getJSONArray("elements").isEmpty());
        assertFalse(result.getJSONArray("shiPus").isEmpty());
        assertTrue(result.getJSONArray("consults").toString(), result.getJSONArray("consults").toJSONString().contains("叶酸"));
    }

    @Test
    public void consultationListIsPaged() throws Exception {
        JSONObject first = new Answer() {{ new PregnancyModelImpl().getConsultationList(1, this); }}.await().ok;
        int pages = first.getIntValue("totalPages");
        assertTrue(pages > 1);
        assertEquals(4, first.getJSONArray("arrays").size());
        JSONObject last = new Answer() {{ new PregnancyModelImpl().getConsultationList(pages, this); }}.await().ok;
        assertNotEquals(first.getJSONArray("arrays"), last.getJSONArray("arrays"));
    }

    @Test
    public void guidanceIsRebuiltIntoSqliteAndSelectedByMonth() throws Exception {
        NutrientElementModelImpl model = new NutrientElementModelImpl();
        JSONObject guidance = new Answer() {{ model.getNutrientSuggestion(this); }}.await().ok;
        model.saveNutrientElementSuggestion(RuntimeEnvironment.getApplication(), guidance);

        List<NutrientElementPojo> first = app().getMyOperator().selectElementGuidanceWithOutReport(1);
        assertEquals("[叶酸, 维生素]", names(first));
        assertEquals("[DHA, 钙,镁, 铁,锌, 维生素]", names(app().getMyOperator().selectElementGuidanceWithOutReport(5)));
    }

    private static String names(List<NutrientElementPojo> list) {
        StringBuilder s = new StringBuilder();
        for (NutrientElementPojo p : list) {
            s.append(s.length() == 0 ? "" : ", ").append(p.getName());
        }
        return "[" + s + "]";
    }

    private static void assertNotEquals(Object a, Object b) {
        assertFalse(a + " equals " + b, a.equals(b));
    }
}
