/*
 * Shows one feedback record received as the serializable "data" extra. Each label keeps its layout
 * text and gets ": " plus the value appended, and the analysis line gets the description when
 * there is one. getLanId is split on commas into picture addresses, drawn in the same four-per-row
 * grid as the feedback form but with no delete or add cells. Tapping a picture hands the whole
 * list to ResultPicClickListener.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.utils.ScreenUtils;
import com.renvenix.golo3.utils.StringUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.question.model.QuestionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueFeedBackResultActivity extends BaseActivity {
	TextView titleView;
	TextView contentView;
	TextView snView;
	TextView phoneView;
	TextView addressView;
	TextView resultView;
	RelativeLayout picLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_result);
		setTitle(R.string.easydiag_allow_software_see_detail);
		// info must be present, since every field below is read from it without a null check.
		QuestionInfo info = (QuestionInfo) getIntent()
				.getSerializableExtra("data");
		snView = (TextView) findViewById(R.id.sn);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		addressView = (TextView) findViewById(R.id.address);
		phoneView = (TextView) findViewById(R.id.phone);
		resultView = (TextView) findViewById(R.id.result);
		picLayout = (RelativeLayout) findViewById(R.id.pic_layout);
		// Appends to the label text from the layout, so running this again would repeat the value.
		titleView.setText(titleView.getText() + ": " + info.getQuestion());
		contentView.setText(contentView.getText() + ": " + info.getAnswer());
		snView.setText(snView.getText() + ": " + info.getCreator());
		// Nation and address are joined with no separator.
		addressView.setText(addressView.getText() + ": " + info.getNation()
				+ info.getAddress());
		phoneView.setText(phoneView.getText() + ": " + info.getTel());
		// An empty description leaves only the analysis label.
		resultView.setText(getString(R.string.diagloghistorydetail_analysis)
				+ (StringUtils.isEmpty(info.getDescription()) ? ""
						: info.getDescription()));
		if (info.getLanId() != null) {
			// E.g. "p1,p2" gives two pictures, and a value without a comma gives one.
			String[] str = info.getLanId().split(",");
			if (str != null && str.length > 0) {
				showPics(Arrays
						.asList(str));
			} else {
				ArrayList<String> paths = new ArrayList<String>();
				paths.add(info.getLanId());
				showPics(Arrays
						.asList(str));
			}
		}
	}

	/**
	 * One cell per address with ids from 4, four per row, sized like the form: a fifth of the
	 * screen width less two dp_16 margins, with the picture dp_10 smaller and bottom-aligned.
	 * Unlike the form, no six-cell cap applies.
	 */
	private void showPics(final List<String> urls) {
		picLayout.removeAllViews();
		int length = urls == null ? 0 : urls.size();
		for (int i = 0; i < length; i++) {
			View view = getLayoutInflater().inflate(
			R.layout.feed_back_pic_layout, null, false);
			final TextView deleteView = (TextView) view.findViewById(R.id.delete);
			// The delete view is hidden but still carries its index in the tag and is passed to
			// the click listener.
			deleteView.setVisibility(View.GONE);
			ImageView imageView = (ImageView) view.findViewById(R.id.pic);
			if (view != null) {
				view.setId(i + 4);
				deleteView.setTag(i);
			} else {
				continue;
			}
			int width = ScreenUtils.getScreenSize()[0] - (int)getResources().getDimension(R.dimen.dp_16) * 2;
			width /= 5;
			int paddingSpace = (int) getResources().getDimension(
					R.dimen.dp_10);
			int paddingWidth =  width - paddingSpace;
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
					width, width);
			if (view.getId() % 4 != 0) {
				rlParams.addRule(RelativeLayout.RIGHT_OF, view.getId() - 1);
				rlParams.addRule(RelativeLayout.ALIGN_TOP, view.getId() - 1);
			} else {
				int id = view.getId() - 4;
				if (id > 0) {
					rlParams.addRule(RelativeLayout.BELOW, id);
					rlParams.topMargin = (int) getResources().getDimension(
							R.dimen.dp_10);
					rlParams.addRule(RelativeLayout.ALIGN_LEFT, id);
				}
			}
			RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(
					paddingWidth, paddingWidth);
			pParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			imageView.setLayoutParams(pParams);
			Glide.with(this)
					.load(urls.get(i)).into(imageView);
			view.setOnClickListener(new ResultPicClickListener(this, urls, deleteView));
			picLayout.addView(view, rlParams);
		}
	}
}
