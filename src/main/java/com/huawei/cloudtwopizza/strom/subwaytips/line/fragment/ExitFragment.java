/*
 * Shows the exits of one station as a vertical list. initView reads the TrainStation passed in the
 * hosting activity's intent, asks MyPresenter for that station's exit info, and attaches an
 * ExitAdapter to the RecyclerView. MyPresenter is built with this fragment as its callback, so the
 * reply arrives in onSuccess, which parses it and refreshes the adapter. The views bound in
 * initView are released in onDestroyView.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.ExitInfoEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.line.adapter.ExitAdapter;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import java.util.List;

public class ExitFragment extends FoundFragment {
    @BindView(R.id.exit_re)
    RecyclerView exitRe;
    private ExitAdapter mExitAdapter;
    private MyPresenter mMyPresenter;
    private Unbinder mBind;
    Unbinder unbinder;

    public ExitFragment() {

    }

    @Override
    public String getName() {
        // Tab title, read from the exit_information string resource through the application.
        return FoundEnvironment.getApplication().getString(R.string.exit_information);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_line, container, false);
        mBind = ButterKnife.bind(this, inflate);
        mMyPresenter = new MyPresenter(this);
        // Precondition: the hosting activity's intent must carry a Bundle under "stationInfo" that
        // holds a TrainStation under the same key. If either is absent, the following lines
        // dereference null.
        Bundle bundleExtra = getActivity().getIntent().getBundleExtra("stationInfo");
        TrainStation parcelable = bundleExtra.getParcelable("stationInfo");
        // The numeric station id is sent as a decimal string, and the reply comes back through
        // onSuccess.
        mMyPresenter.getExitInfo(parcelable.stationId + "");
        mExitAdapter = new ExitAdapter(container.getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        exitRe.setLayoutManager(manager);
        exitRe.setAdapter(mExitAdapter);
        return inflate;
    }

    @Override
    public void onSuccess(String resourceCode, Object data) {
        // Only the exit-info response is handled here; other resource codes from the same
        // presenter fall through untouched.
        if (resourceCode.equals("action_exit_info")) {
            ExitInfoEntity exitInfoEntity = mMyPresenter.getParcel().opt(data, ExitInfoEntity.class);
            List<ExitInfoEntity.DataBean> data1 = exitInfoEntity.getData();
            // The parsed exit rows replace what the adapter shows, and notifyDataSetChanged
            // redraws them.
            mExitAdapter.update(data1, true);
            mExitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field so the destroyed view is not held; the next initView binds
        // again.
        mBind.unbind();
    }
}
