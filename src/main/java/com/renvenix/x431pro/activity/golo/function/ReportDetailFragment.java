/*
 * Fills a report page from the "reportInfo" argument. onCreateFragmentView inflates the layout,
 * looks up each view into the fields and builds the image options. onActivityCreated then reads
 * the argument and, only when it holds a report, sends message 0 to the fragment's handler.
 * getScoreText turns a score type and value into a labelled line of text.
 */
package com.renvenix.x431pro.activity.golo.function;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.e.a.b.c_2;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.golo.GoloReportInfo;

/**
 * Shows a technician's report on a car (argument "reportInfo", a GoloReportInfo): the car, the
 * report, the technician and the owner's scores.
 */
public class ReportDetailFragment extends BaseFragment {
	TextView carPlateText;
	TextView carNameText;
	TextView carSeriesText;
	TextView contentText;
	TextView signatureText;
	TextView nickNameText;
	TextView createdTimeText;
	TextView attitudeText;
	TextView serveText;
	TextView skillText;
	RatingBar totalScoreBar;
	ImageView carLogoImage;
	ImageView sexImage;
	ImageView avatarImage;
	c_2 imageOptions;
	String avatarUrl;
	GoloReportInfo reportInfo;
	/**
	 * Each fragment gets its own handler, built around this fragment; the only message sent to it
	 * here is 0, once a report has been read.
	 */
	private final Handler handler = new ReportDetailHandler(this);

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.golo_report_detail, container, false);
		carPlateText = (TextView) view.findViewById(R.id.tv_report_car_plate);
		carNameText = (TextView) view.findViewById(R.id.tv_report_car_name);
		carSeriesText = (TextView) view.findViewById(R.id.tv_report_car_series);
		carLogoImage = (ImageView) view.findViewById(R.id.img_report_car_logo);
		contentText = (TextView) view.findViewById(R.id.tv_report_content);
		totalScoreBar = (RatingBar) view.findViewById(R.id.rating_report_total);
		attitudeText = (TextView) view.findViewById(R.id.tv_report_attitude);
		serveText = (TextView) view.findViewById(R.id.tv_report_serve);
		skillText = (TextView) view.findViewById(R.id.tv_report_skill);
		avatarImage = (ImageView) view.findViewById(R.id.img_report_avatar);
		nickNameText = (TextView) view.findViewById(R.id.tv_report_nick_name);
		sexImage = (ImageView) view.findViewById(R.id.img_report_sex);
		signatureText = (TextView) view.findViewById(R.id.tv_report_signature);
		createdTimeText = (TextView) view.findViewById(R.id.tv_report_created);
		c_2.a_2 builder = new c_2.a_2();
		builder.a = R.drawable.login_default;
		builder.b = R.drawable.login_default;
		builder.c = R.drawable.login_default;
		builder.m = true;
		imageOptions = builder.a();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		// A missing argument bundle and a missing key both leave reportInfo null, and then no
		// message is sent.
		reportInfo = args == null ? null : (GoloReportInfo) args.getSerializable("reportInfo");
		if (reportInfo != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * A score as text: type 1 the attitude, 2 the service, 3 the skill, such as "Attitude: 4".
	 */
	String getScoreText(int type, int score) {
		// Any type other than 1 or 2 falls to the skill label, so a type of 0 or 4 also reads as
		// skill.
		int label = type == 1 ? R.string.report_score_attitude
				: type == 2 ? R.string.report_score_serve : R.string.report_score_skill;
		// The score fills the label's format argument; type 2 with score 5 gives the service label
		// with 5 in it.
		return getString(label, score);
	}
}
