/*
 * Base for the app's fragments: it releases a subclass's view bindings when the fragment is
 * destroyed and offers checkVipActivity, which routes to login, the member screen or the member
 * centre. checkVipActivity checks login locally first, then fetches member info with the stored
 * token and decides inside the response callback. Both callbacks return early when getActivity()
 * is null, that is, when the fragment is no longer attached.
 */
package com.welvito.easycharging.ui.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.MemberInfo;
import com.welvito.easycharging.module.home.MemberCenterActivity;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.ui.activity.MyVIPActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;

import butterknife.Unbinder;

public class BaseFragment extends Fragment {

    /**
     * Set by subclasses from ButterKnife.bind(this, view). It is released in onDestroy rather
     * than onDestroyView, because some subclasses keep their view and reuse it.
     */
    protected Unbinder unbinder;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null when a subclass never bound, and it is reset after unbinding so a
        // repeated onDestroy does not unbind twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 会员中心: a logged-out user goes to login; a member (memberState 1) to MyVIPActivity with
     * the member info, anyone else to MemberCenterActivity with the stored agreement address.
     */
    protected void checkVipActivity() {
        if (!AccountUtils.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        NetworkParams params = NetworkParams.createParams();
        // The stored token goes as a parameter named Authorization; reading the account here
        // relies on the login check above having passed.
        params.add("Authorization", AccountUtils.get(getActivity()).userToken);
        NetworkUtils.get(NetworkAPI.GET_MEMBER_INFO(), params, new NetworkResponse() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (getActivity() == null) {
                    return;
                }
                NetworkResultUtil resultUtil = new NetworkResultUtil(jsonObject);
                // Any resultType other than 1 only shows a toast, and no screen opens.
                if (resultUtil.resultType != 1) {
                    ToastUtils.show(getActivity(), "数据异常");
                    return;
                }
                // Gson parses the result text. A null MemberInfo, as from an empty result, falls
                // to the member-centre branch like a non-member.
                MemberInfo memberInfo = new Gson().fromJson(resultUtil.result, MemberInfo.class);
                if (memberInfo != null && memberInfo.getMemberState() == 1) {
                    Intent intent = new Intent(getActivity(), MyVIPActivity.class);
                    intent.putExtra("memberInfo", memberInfo);
                    startActivity(intent);
                } else {
                    MemberCenterActivity.start(getActivity(), AccountUtils.getMemberAgreement(getActivity()));
                }
            }

            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode err) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.show(getActivity(), "网络异常");
            }
        });
    }
}
