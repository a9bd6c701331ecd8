/*
 * Shows the discovery screen: a search bar and five ripple-styled tiles, each of which opens a
 * section. Taps go to FindPresenter, which picks the destination and calls back goToOtherPage with
 * a PageEnum, where the matching activity is started. One isAlreadyClick flag lets only the first
 * tap through until the fragment resumes again, so quick repeated taps do not start several
 * activities. The loading, data and exception callbacks of IFindView are left empty here.
 */
package joinclub.com.youai.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.FindPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.activity.FindNutrientElementActivity;
import joinclub.com.youai.view.activity.FindPregnancyConsultationActivity;
import joinclub.com.youai.view.activity.FindPregnanfWomenDietActivity;
import joinclub.com.youai.view.activity.FindSearchActivity;
import joinclub.com.youai.view.activity.FindSymptomaticDietActivity;
import joinclub.com.youai.view.activity.WebViewActivity;
import joinclub.com.youai.view.infc.IFindView;

public class FindFragment extends Fragment implements IFindView, View.OnClickListener {

    private View findView;
    /**
     * Taken from getActivity in onCreate; the intents in goToOtherPage are built with it.
     */
    private Context context;
    private FindPresenter findPresenter;
    private LinearLayout nutrientElementLayout;
    private LinearLayout symptomaticDietLayout;
    private LinearLayout pregnancyRecipesLayout;
    private LinearLayout pregnancyConsultationLayout;
    private LinearLayout geneDetectionLayout;
    /**
     * Shared by all six tap targets; it is set on the first accepted tap and cleared only in
     * onResume, so a tap that leads to no new screen blocks further taps until the fragment
     * resumes.
     */
    private boolean isAlreadyClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        findPresenter = new FindPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a launched activity resumes the fragment, which opens the tiles to taps
        // again.
        isAlreadyClick = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (findView == null){
            findView = inflater.inflate(R.layout.fragment_find, container, false);
        }
        // The cached view may still belong to an earlier container, and adding a view that has a
        // parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) findView.getParent();
        if (parent != null){
            parent.removeView(findView);
        }
        // Inflation happens once, but lookup and listener wiring run on every call, finding the
        // same children again on the cached view and applying the ripples again.
        initView();
        return findView;
    }

    private void initView(){
        nutrientElementLayout = (LinearLayout) findView.findViewById(R.id.nutrientElementLayout);
        BusinessUtils.INSTANCE.addRipple(nutrientElementLayout);
        symptomaticDietLayout = (LinearLayout) findView.findViewById(R.id.symptomaticDietLayout);
        BusinessUtils.INSTANCE.addRipple(symptomaticDietLayout);
        pregnancyRecipesLayout = (LinearLayout) findView.findViewById(R.id.pregnancyRecipesLayout);
        BusinessUtils.INSTANCE.addRipple(pregnancyRecipesLayout);
        pregnancyConsultationLayout = (LinearLayout) findView.findViewById(R.id.pregnancyConsultationLayout);
        BusinessUtils.INSTANCE.addRipple(pregnancyConsultationLayout);
        geneDetectionLayout = (LinearLayout) findView.findViewById(R.id.geneDetectionLayout);
        BusinessUtils.INSTANCE.addRipple(geneDetectionLayout);

        // The search bar is not kept in a field because only its click is needed.
        findView.findViewById(R.id.searchLayout).setOnClickListener(this);
        nutrientElementLayout.setOnClickListener(this);
        symptomaticDietLayout.setOnClickListener(this);
        pregnancyRecipesLayout.setOnClickListener(this);
        pregnancyConsultationLayout.setOnClickListener(this);
        geneDetectionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.searchLayout:
                // Each case checks and sets the flag before calling the presenter, so a second tap
                // that arrives before navigation is ignored.
                if (!isAlreadyClick){
                    isAlreadyClick = true;
                    findPresenter.gotoSearch();
                }
                break;
            case R.id.nutrientElementLayout:
                if (!isAlreadyClick){
                    isAlreadyClick = true;
                    findPresenter.gotoNutrientElement();
                }
                break;
            case R.id.symptomaticDietLayout:
                if (!isAlreadyClick){
                    isAlreadyClick = true;
                    findPresenter.gotoSymptomaticDiet();
                }
                break;
            case R.id.pregnancyRecipesLayout:
                if (!isAlreadyClick){
                    isAlreadyClick = true;
                    findPresenter.gotoPregnancyRecipes();
                }
                break;
            case R.id.pregnancyConsultationLayout:
                if (!isAlreadyClick){
                    isAlreadyClick = true;
                    findPresenter.gotoPregnancyConsultation();
                }
                break;
            case R.id.geneDetectionLayout:
                if (!isAlreadyClick){
                    isAlreadyClick = true;
                    findPresenter.gotoGeneDetection();
                }
                break;
        }
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        // PageEnum values without a case start nothing.
        switch (pageEnum){
            case SEARCH:
                startActivity(new Intent(context, FindSearchActivity.class));
                break;
            case WEBVIEW:
                // parameters must hold non-null "link" and "name" entries, because toString on a
                // missing key throws NullPointerException.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("link_url", parameters.get("link").toString());
                intent.putExtra("title", parameters.get("name").toString());
                // Started through the captured context, while the other cases use the fragment's
                // own startActivity.
                context.startActivity(intent);
                break;
            case NUTRIENT_ELEMENT:
                startActivity(new Intent(context, FindNutrientElementActivity.class));
                break;
            case SYMPTOMATIC_DIET:
                startActivity(new Intent(context, FindSymptomaticDietActivity.class));
                break;
            case PREGNANCY_RECIPES:
                startActivity(new Intent(context, FindPregnanfWomenDietActivity.class));
                break;
            case PREGNANCY_COUNSELING:
                startActivity(new Intent(context, FindPregnancyConsultationActivity.class));
                break;
        }
    }

    @Override
    public void showToast(String message) {
        // Shows a short toast on the current activity through the app's ToastUtils helper.
        ToastUtils.showShort(getActivity(), message);
    }



    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }
}
