/*
 * Shows which of four facilities a station has: toilet, disabilities, cash machine and sbdm.
 * initView reads the TrainStation from the hosting activity's intent and asks MyPresenter for that
 * station's facilities. The presenter has this fragment as its callback, so the answer arrives in
 * onSuccess. onSuccess parses a FacilityEntity and shows or hides one row per facility. Views are
 * bound in initView and released in onDestroyView.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.FacilityEntity;
import com.huawei.cloudtwopizza.strom.subwaytips.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

public class FacilityFragment extends FoundFragment {


    /**
     * Each facility has a RelativeLayout row and a TextView for its description. The row's
     * visibility decides whether that facility appears at all.
     */
    @BindView(R.id.toilet_tv)
    TextView toiletTv;
    @BindView(R.id.toilet)
    RelativeLayout toilet;
    @BindView(R.id.disabilities_tv)
    TextView disabilitiesTv;
    @BindView(R.id.disabilities)
    RelativeLayout disabilities;
    @BindView(R.id.cashmachine_tv)
    TextView cashmachineTv;
    @BindView(R.id.cashmachine)
    RelativeLayout cashmachine;
    @BindView(R.id.sbdm_tv)
    TextView sbdmTv;
    @BindView(R.id.sbdm)
    RelativeLayout sbdm;
    private Unbinder mBind;
    private MyPresenter mMyPresenter;

    public FacilityFragment() {
    }

    @Override
    public String getName() {
        return FoundEnvironment.getApplication().getString(R.string.subway_facility);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_station_facility, container, false);
        mMyPresenter = new MyPresenter(this);
        mBind = ButterKnife.bind(this, inflate);
        // Precondition: the intent must hold a "stationInfo" Bundle containing a TrainStation
        // under the same key, or the next lines dereference null.
        Bundle bundle = getActivity().getIntent().getBundleExtra("stationInfo");
        TrainStation station = bundle.getParcelable("stationInfo");
        // The id is sent as a decimal string, and the answer returns via onSuccess with the code
        // action_facility_info.
        mMyPresenter.getFacilities("" + station.stationId);
        return inflate;
    }

    @Override
    public void onSuccess(String resourceCode, Object data) {
        if (resourceCode.equals("action_facility_info")) {
            FacilityEntity facilityEntity = mMyPresenter.getParcel().opt(data, FacilityEntity.class);
            FacilityEntity.DataBean dataBean = facilityEntity.getData();
            // A flag of exactly 1 shows the row and fills in its description. Any other value,
            // such as 0 or 2, hides the row with GONE so it takes no space. The same rule repeats
            // for the three facilities below.
            if (dataBean.getHasToilet() == 1) {
                toilet.setVisibility(View.VISIBLE);
                toiletTv.setText(dataBean.getToiletDesc());
            } else {
                toilet.setVisibility(View.GONE);
            }
            if (dataBean.getHasDisabilities() == 1) {
                disabilities.setVisibility(View.VISIBLE);
                disabilitiesTv.setText(dataBean.getDisabilitiesDesc());
            } else {
                disabilities.setVisibility(View.GONE);
            }
            if (dataBean.getHasCashMachine() == 1) {
                cashmachine.setVisibility(View.VISIBLE);
                cashmachineTv.setText(dataBean.getCashMachineDesc());
            } else {
                cashmachine.setVisibility(View.GONE);
            }
            if (dataBean.getHasSBdm() == 1) {
                sbdm.setVisibility(View.VISIBLE);
                sbdmTv.setText(dataBean.getSbdmDesc());
            } else {
                sbdm.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the eight bound views; initView binds them again if the view is recreated.
        mBind.unbind();
    }
}
