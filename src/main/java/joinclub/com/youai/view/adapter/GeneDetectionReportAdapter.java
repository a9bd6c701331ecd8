/*
 * Builds the rows of a personal gene test report. The constructor turns one ReportPojo into as
 * many as five ElementPojo items, one for each nutrient group whose SNP list is present, and gives
 * each item a ready-built TableView. getView reuses row layouts through ViewHolder and binds each
 * item's name, absorption label, info text, table and stamp image. All items are built once in the
 * constructor, so the list is fixed after construction. The Context passed in is used for string
 * resources, for creating the tables and for Picasso loads.
 */
package joinclub.com.youai.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.pojo.ElementPojo;
import joinclub.com.youai.pojo.ReportPojo;
import joinclub.com.youai.widget.TableView;

/**
 * 个人基因检测报告adapter
 */
public class GeneDetectionReportAdapter extends BaseAdapter{

    //region fields
    private Context context;
    private LayoutInflater layoutInflater;

    private ReportPojo reportPojo;
    /**
     * Filled only by getArrays during construction, and its order is the order of the rows.
     */
    private List<ElementPojo> elementPojos = new ArrayList<>();
    //endregion

    public GeneDetectionReportAdapter(Context context, ReportPojo reportPojo) {
        this.context = context;
        this.reportPojo = reportPojo;
        this.layoutInflater = LayoutInflater.from(context);

        // Must run after context and reportPojo are assigned, because it reads both to build the
        // items and their TableViews.
        getArrays();
    }

    @Override
    public int getCount() {
        return elementPojos.size();
    }

    @Override
    public Object getItem(int position) {
        return elementPojos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since items carry no stable id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. The ViewHolder stored as
        // the tag caches the child views, so later binds skip findViewById.
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.item_gene_detection_report, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews((ElementPojo) getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(ElementPojo elementPojo,
                                 ViewHolder holder) {
        holder.elementTxt.setText(elementPojo.getElementName());
        holder.elementTxt.setClickable(false);  //不可以被点击
        // Capacity 1, 2 and 3 map to weak, average and strong. Any other value, such as 0, shows
        // unknown.
        switch (elementPojo.getCapacity()){
            case 1:
                holder.absorbTxt.setText("弱");
                break;
            case 2:
                holder.absorbTxt.setText("一般");
                break;
            case 3:
                holder.absorbTxt.setText("强");
                break;
            default:
                holder.absorbTxt.setText("未知");
                break;
        }
        holder.elementInfoTxt.setText(elementPojo.getElementInfo());

        // A recycled row still holds the table of the item it showed before, so that table is
        // cleared before the new one goes in.
        if (holder.tableLayout.getChildCount() > 0) {
            holder.tableLayout.removeAllViews();
        }

        // Each item owns one TableView instance that is reused on every bind. A view can have only
        // one parent, so a table still attached to another row is detached first; otherwise
        // addView throws IllegalStateException.
        TableView table = elementPojo.getTable();
        if (table.getParent() != null) {
            ((ViewGroup) table.getParent()).removeView(table);
        }
        holder.tableLayout.addView(table);

        // The stamp is loaded only when a URL is present, and Picasso rotates it 30 degrees before
        // setting it.
        if (!TextUtils.isEmpty(elementPojo.getStampUrl())) {
            Picasso.with(this.context).load(elementPojo.getStampUrl())
                    .rotate(30)
                    .into(holder.stampIv);
        }
    }

    /**
     * Five blocks follow the same pattern for five nutrient groups in a fixed order. A group whose
     * list is null adds no item, so the adapter ends up with zero to five rows. Each block copies
     * the group's capacity, entries and info string, plus the report-wide sign image as the stamp,
     * then flattens the entries into table cells.
     */
    private void getArrays() {

        ElementPojo elementPojo1 = new ElementPojo();
        if (reportPojo.getYs() != null) {
            elementPojo1.setElementName("叶酸");
            elementPojo1.setCapacity(reportPojo.getYsCapacity());
            elementPojo1.setBeans(reportPojo.getYs());
            elementPojo1.setElementInfo(context.getString(R.string.folic_acid));
            elementPojo1.setStampUrl(reportPojo.getSignImg());

            // Each entry becomes a map keyed snp, dna, ref and result, which are the keys
            // getTableData reads back.
            List<Map<String, String>> data = new ArrayList<>();
            for (int i = 0; i < reportPojo.getYs().size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("snp", reportPojo.getYs().get(i).getSnp());
                map.put("dna", reportPojo.getYs().get(i).getDna());
                map.put("ref", reportPojo.getYs().get(i).getRef());
                map.put("result", reportPojo.getYs().get(i).getResult());
                data.add(map);
            }
            // The row count is the number of entries plus one for the header row, over four
            // columns. For example, 3 entries give 4 rows and 16 cells.
            TableView table1 = new TableView(context,
                    reportPojo.getYs().size() + 1,
                    4, getTableData(data));
            elementPojo1.setTable(table1);

            elementPojos.add(elementPojo1);
        }

        ElementPojo elementPojo2 = new ElementPojo();
        if (reportPojo.getDha() != null) {
            elementPojo2.setElementName("DHA");
            elementPojo2.setCapacity(reportPojo.getDhaCapacity());
            elementPojo2.setBeans(reportPojo.getDha());
            elementPojo2.setElementInfo(context.getString(R.string.dha));
            elementPojo2.setStampUrl(reportPojo.getSignImg());

            List<Map<String, String>> data2 = new ArrayList<>();
            for (int i = 0; i < reportPojo.getDha().size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("snp", reportPojo.getDha().get(i).getSnp());
                map.put("dna", reportPojo.getDha().get(i).getDna());
                map.put("ref", reportPojo.getDha().get(i).getRef());
                map.put("result", reportPojo.getDha().get(i).getResult());
                data2.add(map);
            }
            TableView table2 = new TableView(context,
                    reportPojo.getDha().size() + 1,
                    4, getTableData(data2));
            elementPojo2.setTable(table2);

            elementPojos.add(elementPojo2);
        }

        // Same pattern for the calcium and magnesium group, read from getGm and getGmCapacity.
        ElementPojo elementPojo3 = new ElementPojo();
        if (reportPojo.getGm() != null) {
            elementPojo3.setElementName("钙、镁");
            elementPojo3.setCapacity(reportPojo.getGmCapacity());
            elementPojo3.setBeans(reportPojo.getGm());
            elementPojo3.setElementInfo(context.getString(R.string.calcium_magnesium));
            elementPojo3.setStampUrl(reportPojo.getSignImg());

            List<Map<String, String>> data3 = new ArrayList<>();
            for (int i = 0; i < reportPojo.getGm().size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("snp", reportPojo.getGm().get(i).getSnp());
                map.put("dna", reportPojo.getGm().get(i).getDna());
                map.put("ref", reportPojo.getGm().get(i).getRef());
                map.put("result", reportPojo.getGm().get(i).getResult());
                data3.add(map);
            }
            TableView table3 = new TableView(context,
                    reportPojo.getGm().size() + 1,
                    4, getTableData(data3));
            elementPojo3.setTable(table3);

            elementPojos.add(elementPojo3);
        }

        ElementPojo elementPojo4 = new ElementPojo();
        if (reportPojo.getTx() != null) {
            elementPojo4.setElementName("铁、锌");
            elementPojo4.setCapacity(reportPojo.getTxCapacity());
            elementPojo4.setBeans(reportPojo.getTx());
            elementPojo4.setElementInfo(context.getString(R.string.ferrum_zinc));
            elementPojo4.setStampUrl(reportPojo.getSignImg());

            List<Map<String, String>> data4 = new ArrayList<>();
            for (int i = 0; i < reportPojo.getTx().size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("snp", reportPojo.getTx().get(i).getSnp());
                map.put("dna", reportPojo.getTx().get(i).getDna());
                map.put("ref", reportPojo.getTx().get(i).getRef());
                map.put("result", reportPojo.getTx().get(i).getResult());
                data4.add(map);
            }
            TableView table4 = new TableView(context,
                    reportPojo.getTx().size() + 1,
                    4, getTableData(data4));
            elementPojo4.setTable(table4);

            elementPojos.add(elementPojo4);
        }

        // Same pattern for the vitamin group, which is the last row when present.
        ElementPojo elementPojo5 = new ElementPojo();
        if (reportPojo.getWss() != null) {
            elementPojo5.setElementName("维生素");
            elementPojo5.setCapacity(reportPojo.getWssCapacity());
            elementPojo5.setBeans(reportPojo.getWss());
            elementPojo5.setElementInfo(context.getString(R.string.vitamin));
            elementPojo5.setStampUrl(reportPojo.getSignImg());

            List<Map<String, String>> data5 = new ArrayList<>();
            for (int i = 0; i < reportPojo.getWss().size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("snp", reportPojo.getWss().get(i).getSnp());
                map.put("dna", reportPojo.getWss().get(i).getDna());
                map.put("ref", reportPojo.getWss().get(i).getRef());
                map.put("result", reportPojo.getWss().get(i).getResult());
                data5.add(map);
            }
            TableView table5 = new TableView(context,
                    reportPojo.getWss().size() + 1,
                    4, getTableData(data5));
            elementPojo5.setTable(table5);

            elementPojos.add(elementPojo5);
        }
    }

    /**
     * Flattens the entries row by row after a fixed four-cell header (SNP site, gene name,
     * reference base, result). Two entries give 4 + 8 = 12 strings, which matches the rows times
     * columns passed to TableView. A key with no value becomes a null cell.
     */
    private List<String> getTableData(List<Map<String, String>> data) {
        List<String> tableData = new ArrayList<>();
        tableData.add("SNP位点");
        tableData.add("基因名称");
        tableData.add("参考碱基");
        tableData.add("检测结果");

        for (int i = 0; i < data.size(); i++) {
            tableData.add(data.get(i).get("snp"));
            tableData.add(data.get(i).get("dna"));
            tableData.add(data.get(i).get("ref"));
            tableData.add(data.get(i).get("result"));
        }

        return tableData;
    }

    /**
     * Caches one row's child views. It is created once per inflated row and kept as that row's
     * tag.
     */
    protected class ViewHolder{
        private TextView elementTxt;
        private TextView absorbTxt;
        private ImageView stampIv;
        private TextView elementInfoTxt;
        private LinearLayout tableLayout;

        public ViewHolder(View view){
            elementTxt = (TextView) view.findViewById(R.id.elementTxt);
            absorbTxt = (TextView) view.findViewById(R.id.absorbTxt);
            elementInfoTxt = (TextView) view.findViewById(R.id.elementInfoTxt);
            stampIv = (ImageView) view.findViewById(R.id.stampIv);
            tableLayout = (LinearLayout)view.findViewById(R.id.tableLayout);
        }
    }
}
