/*
 * Shows one tab of recipes in a grid, picked by the position given to newInstance, and lets
 * FindDietsPresenter fill it. The fragment is a passive view: the presenter, built in onCreate,
 * calls back through the IDietsView methods for the grid, the loading state, the refresh setup and
 * navigation. Loads start from onViewCreated, setUserVisibleHint, pull gestures and the retry tap.
 * Loading spinners are handed to the host activity through Callbacks, while no-data or error
 * states arrive as EventBus events that swap in the exception layout.
 */
package joinclub.com.youai.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BaseFragment;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.event.NoDataOrErrorEvent;
import joinclub.com.youai.presenter.FindDietsPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.view.activity.PregnancyRecipesActivity;
import joinclub.com.youai.view.infc.IDietsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DietsFragment extends BaseFragment implements IDietsView, View.OnClickListener {

    private GridView dietGv;
    private FindDietsPresenter findDietsPresenter;
    /**
     * Tab index read from the arguments in onCreate; every fetch passes it to getRecipesByTag.
     */
    private int position;
    private static final String ARG_POSITION = "position";
    private BaseApplication baseApplication = BaseApplication.getApplication();
    /**
     * Inflated once and kept, so later onCreateView calls return the same view tree.
     */
    private View dietView;
    private LinearLayout exceptionLayout;
    private XRefreshView refreshLayout;
    private ImageView exceptionIv;
    private TextView exceptionTxt;

    /**
     * Keeps position in the arguments bundle rather than only a field, so it survives the
     * framework recreating the fragment through the no-argument constructor.
     */
    public static DietsFragment newInstance(int position) {
        DietsFragment fragment = new DietsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement Callbacks.
        mCallbacks = (Callbacks)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that showLoading and hideLoading do nothing once the fragment has left its
        // activity.
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime, across view recreation.
        EventBus.getDefault().register(this);
        findDietsPresenter = new FindDietsPresenter(this, getActivity());
        // getArguments is null when the fragment was built without newInstance, and this line
        // would then throw.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dietView == null) {
            dietView = inflater.inflate(R.layout.fragment_find_diet, container, false);
        }
        // The cached view can still be attached to an earlier container, and adding a view that
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) dietView.getParent();
        if (parent != null) {
            parent.removeView(dietView);
        }
        return dietView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Only the visible tab loads here; hidden tabs wait for setUserVisibleHint(true).
        if (getUserVisibleHint()) findDietsPresenter.getRecipesByTag(position, false);
    }

    private void initView(){
        dietGv = (GridView) dietView.findViewById(R.id.dietGv);
        refreshLayout = (XRefreshView) dietView.findViewById(R.id.refreshLayout);
        // Pull-up loading starts off; setRefreshView turns it on when the presenter calls it.
        refreshLayout.setPullLoadEnable(false);
        exceptionLayout = (LinearLayout) dietView.findViewById(R.id.exceptionLayout);
        exceptionIv = (ImageView) dietView.findViewById(R.id.exceptionIv);
        exceptionTxt = (TextView) dietView.findViewById(R.id.exceptionTxt);
        // The presenter starts only after the view fields are assigned, so any callback it makes
        // to getGridView or getExceptionLayout sees them set.
        findDietsPresenter.onCreate();
    }

    private DietsFragment.Callbacks mCallbacks;

    /**
     * Callbacks interface that the activity using this fragment must implement.
     */
    public interface Callbacks {
        /**
         * Show or Hide Loading Animation
         */
        void onShowOrHideLoading(boolean flag);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // mCallbacks is null before onAttach and after onDetach, so loading changes from a late
        // presenter response are dropped.
        if (mCallbacks != null){
            mCallbacks.onShowOrHideLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        if (mCallbacks != null){
            mCallbacks.onShowOrHideLoading(false);
        }
    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        // Only RECIPES_DETAILS opens a page, and parameters are not passed on; any other value
        // does nothing.
        switch (pageEnum){
            case RECIPES_DETAILS:
                startActivity(new Intent(getActivity(), PregnancyRecipesActivity.class));
                break;
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before onCreate, when no presenter exists yet; the first load then
        // comes from onViewCreated instead.
        if (getUserVisibleHint() && findDietsPresenter != null){
            findDietsPresenter.getRecipesByTag(position, false);
        }
    }

    @Override
    public GridView getGridView() {
        return dietGv;
    }

    @Override
    public void refreshData() {
        // Replaces any earlier listener; the boolean given to getRecipesByTag is true only on
        // load-more and false on pull-down refresh.
        refreshLayout.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                findDietsPresenter.getRecipesByTag(position, false);
                // The header is stopped right after the request is issued, not when its data
                // returns.
                refreshLayout.stopRefresh();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onLoadMore(boolean isSlience) {
                findDietsPresenter.getRecipesByTag(position, true);
                refreshLayout.stopLoadMore();
            }

        });
    }

    @Override
    public void setRefreshView() {
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setAutoRefresh(false);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setAutoLoadMore(false);
        refreshLayout.setPinnedTime(1000);
    }

    @Override
    public LinearLayout getExceptionLayout() {
        return exceptionLayout;
    }

    /**
     * Runs on the main thread because it changes views; every registered DietsFragment receives
     * each NoDataOrErrorEvent, whichever tab's request posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showExpectionLayout(NoDataOrErrorEvent noDataOrErrorEvent){
        NetDataEnum netDataEnum = noDataOrErrorEvent.getNetDataEnum();

        BusinessUtils.INSTANCE.showExceptionLayout(netDataEnum, refreshLayout, exceptionLayout, exceptionIv, exceptionTxt);
        // The retry tap reloads this tab from the start, with the load-more flag false.
        BusinessUtils.INSTANCE.reClick(netDataEnum, exceptionLayout, new BusinessUtils.ReClick() {
            @Override
            public void reclick() {
                findDietsPresenter.getRecipesByTag(position, false);
            }
        });

    }
}
