/*
 * Screen that shows eight circular nutrient-element buttons and opens search or a web page for a
 * chosen element, with the logic held in FindNutrientElementPresenter. onCreate builds the
 * presenter and inflates the layout, then initView wires every button before calling
 * presenter.onCreate and then presenter.setButton. button0 is a fixed entry to search, styled in
 * initViewData. button1 to button7 are handed to the presenter as a list and, when tapped, pass
 * their own view id to gotoNutrientElement. The presenter answers through goToOtherPage, which
 * starts either the search screen or a WebViewActivity.
 */
package joinclub.com.youai.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.FindNutrientElementPresenter;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.INutrientElementView;
import joinclub.com.youai.widget.CircleButton;

public class FindNutrientElementActivity extends BaseActivity implements INutrientElementView,View.OnClickListener {
    private CircleButton button0;
    private CircleButton button1;
    private CircleButton button2;
    private CircleButton button3;
    private CircleButton button4;
    private CircleButton button5;
    private CircleButton button6;
    private CircleButton button7;
    private Context context;
    private LinearLayout leftImgLayout;
    private TextView leftTxt;
    private FindNutrientElementPresenter findNutrientElementPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // Built before initView because initView calls its onCreate and setButton.
        findNutrientElementPresenter=new FindNutrientElementPresenter(this);
        setContentView(R.layout.activity_find_nutrient_element);
        initView();
    }

    private void initView(){
        leftImgLayout= (LinearLayout) findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);
        leftTxt=(TextView)findViewById(R.id.leftTxt);
        button0 = (CircleButton) findViewById(R.id.button0);
        button0.setOnClickListener(this);
        button1 = (CircleButton) findViewById(R.id.button1);
        button1.setOnClickListener(this);
        button2 = (CircleButton) findViewById(R.id.button2);
        button2.setOnClickListener(this);
        button3 = (CircleButton) findViewById(R.id.button3);
        button3.setOnClickListener(this);
        button4 = (CircleButton) findViewById(R.id.button4);
        button4.setOnClickListener(this);
        button5 = (CircleButton) findViewById(R.id.button5);
        button5.setOnClickListener(this);
        button6 = (CircleButton) findViewById(R.id.button6);
        button6.setOnClickListener(this);
        button7 = (CircleButton) findViewById(R.id.button7);
        button7.setOnClickListener(this);
        // onCreate comes before setButton, and both run only after every button field is assigned.
        findNutrientElementPresenter.onCreate();
        findNutrientElementPresenter.setButton();
    }
    @Override
    public void gotoElementPage() {

    }

    /**
     * Returns button1 to button7 in that order, leaving out button0 and any button that
     * findViewById left null. With all present, the size is 7 and index 0 is button1.
     */
    @Override
    public ArrayList<CircleButton> getNutrientElementButtonArray() {
        ArrayList<CircleButton> buttonList=new ArrayList<>();
        if(button1!=null){
            buttonList.add(button1);
        }
        if(button2!=null){
            buttonList.add(button2);
        }
        if(button3!=null){
            buttonList.add(button3);
        }
        if(button4!=null){
            buttonList.add(button4);
        }
        if(button5!=null){
            buttonList.add(button5);
        }
        if(button6!=null){
            buttonList.add(button6);
        }
        if(button7!=null){
            buttonList.add(button7);
        }
        return buttonList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button0:
                // button0 leads to search rather than to an element.
                findNutrientElementPresenter.gotoSearch();
                break;
            case R.id.button1:
                // Only the tapped button's view id is passed, so the presenter must tell the seven
                // elements apart by that id.
                findNutrientElementPresenter.gotoNutrientElement(R.id.button1);
                break;
            case R.id.button2:
                findNutrientElementPresenter.gotoNutrientElement(R.id.button2);
                break;
            case R.id.button3:
                findNutrientElementPresenter.gotoNutrientElement(R.id.button3);
                break;
            case R.id.button4:
                findNutrientElementPresenter.gotoNutrientElement(R.id.button4);
                break;
            case R.id.button5:
                findNutrientElementPresenter.gotoNutrientElement(R.id.button5);
                break;
            case R.id.button6:
                findNutrientElementPresenter.gotoNutrientElement(R.id.button6);
                break;
            case R.id.button7:
                findNutrientElementPresenter.gotoNutrientElement(R.id.button7);
                break;
           case R.id.leftImgLayout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViewData() {
        // Shows the back control and sets the screen title.
        leftImgLayout.setVisibility(View.VISIBLE);
        leftTxt.setText("营养元素");
        // Recolours button0 and relabels it as a "more" entry, separate from the element buttons
        // the presenter fills.
        button0.setColor(Color.parseColor("#ffa8d1"));
        button0.setText("更多…");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        // Only SEARCH and WEBVIEW are handled; any other page is ignored.
        switch (pageEnum){
            case SEARCH:
                startActivity(new Intent(this,FindSearchActivity.class));
                break;
            case WEBVIEW:
                Intent intent=new Intent(context, WebViewActivity.class);
                // parameters must be non-null and contain both link and name, since a missing key
                // makes toString throw NullPointerException. The values become the link_url and
                // title extras.
                intent.putExtra("link_url",parameters.get("link").toString());
                intent.putExtra("title",parameters.get("name").toString());
                context.startActivity(intent);
                break;
                default:
                    break;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(this,message);
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own teardown.
        findNutrientElementPresenter.onDestroy();
        super.onDestroy();
    }
}
