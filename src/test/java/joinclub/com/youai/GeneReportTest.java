/*
 * Checks the gene detection report screen under Robolectric, driving the real activity and
 * UserModelImpl through the AppTestBase helpers. A test logs a user in, may ask report/get for the
 * read state, and opens the screen. It then checks the list header texts and each row built by
 * GeneDetectionReportAdapter, and waits for the report/{no}/read call to set the app's read flag.
 * The app object carries the shared state: login token, stored report and read flag. The failure
 * tests set the token to "expired" to make loading fail, then restore it before clicking the retry
 * layout.
 */
package joinclub.com.youai;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.view.activity.GeneDetectionReportActivity;
import joinclub.com.youai.view.adapter.GeneDetectionReportAdapter;
import joinclub.com.youai.widget.TableView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gene report: from the store or from report/get, its header and rows, no report, a failure, and the read mark. */
@RunWith(RobolectricTestRunner.class)
public class GeneReportTest extends AppTestBase {

    /**
     * The intent carries no extras, so the screen works only from the logged-in state already
     * stored in the app.
     */
    private static GeneDetectionReportActivity open() throws Exception {
        return launch(new Intent(app(), GeneDetectionReportActivity.class));
    }

    /** Asks report/get through the app's model whether the report is read. */
    private static boolean readOnServer() throws Exception {
        // A one-slot array lets the anonymous listener hand its answer back, since it can only
        // capture effectively final locals.
        final JSONObject[] answer = new JSONObject[1];
        new UserModelImpl().getGeneDetectionReport(new IBaseGetListener() {
            // Success and failure both store the JSON, so the wait below ends either way; only a
            // transport exception fails the test at once.
            public void getSuccess(JSONObject json) { answer[0] = json; }
            public void getFailed(JSONObject json) { answer[0] = json; }
            public void getResponseException(Exception e) { throw new AssertionError(e); }
        });
        idleUntil("report/get", () -> answer[0] != null);
        // fastjson's getBooleanValue gives false when the key is absent, so an answer without
        // isAlreadyRead counts as not read.
        return answer[0].getBooleanValue("isAlreadyRead");
    }

    /** Lays a report row out: TableView 在 onLayout 里填文字. */
    private static View laidOut(View row, int width) {
        // Width is fixed and height unspecified, so the row grows to fit its table; the layout
        // call that follows runs onLayout, which fills the TableView text.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    @Test
    public void storedReportShowsHeaderAndOneRowANutrientAndGetsMarkedRead() throws Exception {
        logIn("13800000001");
        // Precondition: the server says unread before the screen opens, so the true read at the
        // end can only come from opening it.
        assertFalse(readOnServer());
        GeneDetectionReportActivity report = open();
        // The report header is a list header view, so its texts are gathered from the whole
        // ListView.
        List<String> header = texts(report.findViewById(R.id.reportLv));
        // Both epoch-millisecond values are formatted in the JVM default time zone, so the
        // expected strings follow the zone the test runs in.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertTrue(header.containsAll(Arrays.asList("营养吸收能力基因检测", "YA20250001", "王丽", "110101199001011234",
                day.format(new Date(1746057600000L)), day.format(new Date(1746662400000L)))));

        ListView list = (ListView) report.findViewById(R.id.reportLv);
        // A ListView with headers wraps its adapter in HeaderViewListAdapter; unwrapping gives the
        // row adapter, whose position 0 is the first nutrient.
        GeneDetectionReportAdapter rows = (GeneDetectionReportAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Counts notifyDataSetChanged calls, so the check below can tell whether building rows
        // changed the data.
        final int[] changes = {0};
        rows.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() { changes[0]++; }
        });
        // Each entry holds the nutrient name, the capacity word, and the SNP id expected in that
        // row.
        String[][] expected = {{"叶酸", "弱", "rs1801133"}, {"DHA", "一般", "rs174537"}, {"钙、镁", "强", "rs1544410"},
                {"铁、锌", "一般", "rs1800562"}, {"维生素", "弱", "rs2282679"}};
        // The info string resources are in the same order as the expected rows above.
        int[] info = {R.string.folic_acid, R.string.dha, R.string.calcium_magnesium, R.string.ferrum_zinc, R.string.vitamin};
        assertEquals(expected.length, rows.getCount());
        for (int i = 0; i < expected.length; i++) {
            // A null convertView makes the adapter build a fresh row each time; laying it out at
            // the list's width lets its table fill in.
            View row = laidOut(rows.getView(i, null, list), list.getWidth());
            List<String> texts = texts(row);
            assertEquals(expected[i][0], texts.get(0));
            assertTrue(texts.containsAll(Arrays.asList(expected[i][1], report.getString(info[i]), "SNP位点", "检测结果", expected[i][2])));
            // Waits until the row's stamp image has loaded, so no image load is still pending when
            // the next row is built.
            idleUntilLoaded(row.findViewById(R.id.stampIv));
        }
        assertEquals("the list settles: getView does not change the data", 0, changes[0]);
        idleUntil("report/{no}/read", () -> app().isAlreadyReadReport());
        assertTrue(readOnServer());
    }

    @Test
    public void aNutrientWithTwentySnpsKeepsFourColumns() throws Exception {
        // Builds 20 SNP objects separated by commas: i=1 adds none, and i=2 onward prefixes "," so
        // the array text stays valid.
        StringBuilder ys = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            ys.append(i > 1 ? "," : "").append("{\"snp\": \"rs").append(i).append("\", \"dna\": \"MTHFR\", \"ref\": \"C\", \"result\": \"TT\"}");
        }
        // Replaces the server's reports.json with a report for this user that has only the folic
        // acid capacity and its 20 SNPs.
        writeData("reports.json", "{\"13800000001\": {\"reportNo\": \"YA20250001\", \"ysCapacity\": 1, \"ys\": [" + ys + "]}}");
        logIn("13800000001");
        ListView list = (ListView) open().findViewById(R.id.reportLv);
        // Through the wrapping adapter, position getHeaderViewsCount() is the first data row.
        View row = laidOut(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), 1080);
        TableView table = (TableView) ((ViewGroup) row.findViewById(R.id.tableLayout)).getChildAt(0);
        assertEquals(20 * 4, table.getChildCount());    // 最多 20 行，仍是 4 列
        assertTrue(texts(table).containsAll(Arrays.asList("SNP位点", "检测结果", "rs19")));
    }

    @Test
    public void reportFetchedOnOpeningAfterAFailureGetsMarkedRead() throws Exception {
        logIn("13800000001");
        // Clears the stored report, so opening the screen has to fetch it from report/get.
        app().setReportPojo(null);
        String token = app().getToken();
        // With an expired token the first fetch fails; the real token is kept so it can be put
        // back before the retry.
        app().setToken("expired");
        GeneDetectionReportActivity report = open();
        idleUntil("the failure", () -> report.findViewById(R.id.exceptionLayout).isShown());
        app().setToken(token);
        report.findViewById(R.id.exceptionLayout).performClick();// 重试
        idleUntil("the report", () -> texts(report.findViewById(R.id.reportLv)).contains("YA20250001"));
        assertEquals(View.GONE, report.findViewById(R.id.exceptionLayout).getVisibility());
        // The fetched report is also stored in the app, not only shown.
        assertEquals("YA20250001", app().getReportPojo().getReportNo());
        idleUntil("report/{no}/read", () -> app().isAlreadyReadReport());
        assertTrue(readOnServer());
    }

    @Test
    public void failureShowsItsRetryAndNoReportShowsNoData() throws Exception {
        // This user has no report on the server.
        logIn("13800000002");
        String token = app().getToken();
        app().setToken("expired");
        GeneDetectionReportActivity report = open();
        TextView exception = (TextView) report.findViewById(R.id.exceptionTxt);
        idleUntil("the failure", () -> "加载失败请点击重试".equals(exception.getText().toString()));
        // The list stays hidden while the failure message is shown.
        assertEquals(View.GONE, report.findViewById(R.id.reportLv).getVisibility());
        app().setToken(token);
        report.findViewById(R.id.exceptionLayout).performClick();
        // After the retry succeeds with no report, the same exception layout stays visible and now
        // shows the no-data text.
        idleUntil("no report", () -> "暂无相关数据".equals(exception.getText().toString()));
        assertEquals(View.VISIBLE, report.findViewById(R.id.exceptionLayout).getVisibility());
    }
}
