package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.CompleteUserInfoDialog;
import com.renvenix.x431pro.module.user.action.AreaRepository;
import com.renvenix.x431pro.module.user.model.UserInfo;
import com.renvenix.x431pro.module.user.model.UserInfoResponse;

import java.util.Arrays;

/**
 * Page that shows and edits the signed-in user's personal details: the e-mail row asks for a new
 * address, proved with a mailed code (CompleteUserInfoDialog, on the user's details with the
 * address left out), and the area row opens the country list (AreaListFragment2, then the
 * provinces and cities where a country has them) in a page of its own, which closes once the area
 * is saved. Opened in ContainerOldActivity.
 */
public class MineFragment2 extends BaseFragment {
	private static final int REQUEST_USER_INFO = 1;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView rows = new ListView(inflater.getContext());
		rows.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1,
				Arrays.asList(getString(R.string.register_hint_email_address), getString(R.string.mine_tv_country))));
		rows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					request(REQUEST_USER_INFO);
				} else {
					startOldFragment(null, AreaListFragment2.class);
				}
			}
		});
		return rows;
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		if (what != REQUEST_USER_INFO) {
			return super.doInBackground(what);
		}
		return new AreaRepository(mContext).getUserInfo(LocaleUtils.getLocaleCode(), null);
	}

	@Override
	public void onSuccess(int what, Object result) {
		if (what != REQUEST_USER_INFO) {
			super.onSuccess(what, result);
			return;
		}
		UserInfoResponse response = (UserInfoResponse) result;
		if (response != null && response.getCode() == 0 && response.getData() != null) {
			UserInfo details = response.getData();
			details.setEmail(null);
			new CompleteUserInfoDialog(mContext, details).show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_edit_info);
	}
}
