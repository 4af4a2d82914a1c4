/*
 * Collects a feedback report (serial number, title, content, phone, country, address) plus photos
 * captured through ImagePickHelper, then sends it in two stages. Each captured photo gets GPS EXIF
 * tags from location when it has none, and is then handed to ImageCompressor, whose listeners are
 * built around this activity. Uploading runs as a chain: request code 2000 uploads the picture at
 * uploadIndex, and onSuccess appends the returned id and issues the next 2000, or code 1000 after
 * the last picture to submit the form with the joined ids. Any failure clears uploadIndex and
 * uploadedIds, so the next attempt starts from the first picture.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenix.easydiag.views.compress.ImageCompressor;
import com.renvenix.easydiag.views.compress.PathSource;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.golo3.utils.ScreenUtils;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.login.CountrySelectActivity;
import com.renvenix.x431pro.module.feedback.action.FeedBackRequest;
import com.renvenix.x431pro.module.systemcode.SystemCodeResult;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.ImagePickHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 问题反馈
 */
public class QueFeedBackActivity extends BaseActivity implements OnClickListener {
	EditText titleEdit, contentEdit, addressEdit, phoneEdit, snEdit;
	String serialNo;
	TextView submitView;
	TextView textCountView;
	TextView rejectView;
	TextView countryView;
	FeedBackRequest feedBackRequest;
	/**
	 * Display name returned by CountrySelectActivity; it stays null until a country is picked and
	 * is sent as-is with the submission.
	 */
	String country = null;
	ArrayList<String> picPaths;
	RelativeLayout picLayout;
	String appVersion, softwareVersion;
	/**
	 * Position in picPaths of the picture the next code-2000 request uploads; it returns to 0 when
	 * the chain ends or fails.
	 */
	int uploadIndex = 0;
	/**
	 * Comma-joined ids of pictures uploaded so far, e.g. "a,b," mid-chain and "a,b,c" once the
	 * last id is added without a trailing comma.
	 */
	String uploadedIds = "";
	ListPopupWindow popupWindow;
	/**
	 * Path returned by the last capture from the add cell; onActivityResult reads it when request
	 * 205 comes back OK.
	 */
	String picPath = "";
	/**
	 * When non-null, its coordinates are written into captured photos that carry no GPS EXIF data.
	 */
	LocationInfo location;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.issue_feed_back);
		picPaths = new ArrayList<String>();
		snEdit = (EditText) findViewById(R.id.sn);
		titleEdit = (EditText) findViewById(R.id.title);
		addressEdit = (EditText) findViewById(R.id.address);
		contentEdit = (EditText) findViewById(R.id.content);
		phoneEdit = (EditText) findViewById(R.id.phone);
		textCountView = (TextView) findViewById(R.id.text_count);
		countryView = (TextView) findViewById(R.id.country);
		findViewById(R.id.title_sp).setOnClickListener(this);
		rejectView = (TextView) findViewById(R.id.reject);
		countryView.setOnClickListener(this);
		rejectView.setOnClickListener(this);
		picLayout = (RelativeLayout) findViewById(R.id.pic_layout);

		feedBackRequest = new FeedBackRequest(this);
		// The stored serial pre-fills the SN field, but the field's current text is what gets
		// submitted.
		serialNo = SettingsStore.getInstance(
				context.getApplicationContext()).get("serialNo");
		snEdit.setText(serialNo);
		setTitle(R.string.feed_back_bar_title);
		submitView = (TextView) findViewById(R.id.tv_right);
		submitView.setText(R.string.mine_submit);
		submitView.setOnClickListener(new SubmitClickListener(this));
		// With picPaths still empty, this draws only the add-picture cell.
		refreshPicViews();
	}

	/**
	 * Builds the EXIF degrees/minutes/seconds rationals from the absolute value, so the REF tags
	 * must carry the sign; the fraction of a second is dropped. Example: 12.3456 gives 12 degrees,
	 * 0.3456*60 = 20.736 minutes, 0.736*60 = 44.16 seconds, so "12:20:44.16" becomes
	 * "12/1,20/1,44/1".
	 */
	private static String toExifRational(double n) {
		String s = Location.convert(java.lang.Math.abs(n), Location.FORMAT_SECONDS);

		String[] components = s.split(":");

		String secondDegree = components[2];
		String[] secondComponent = secondDegree.split("\\.");
		String seconds;
		if (secondComponent.length == 0)
			seconds = secondDegree;
		else
			seconds = secondComponent[0];

		return components[0] + "/1," + components[1] + "/1," + seconds + "/1";
	}

	@Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            try {
				// 照片没有经纬度时,把经纬度信息写入到拍摄的照片里面
				ExifInterface exif = new ExifInterface(picPath);
				// Pre-filled with zeros because getLatLong leaves the array untouched when the
				// photo has no GPS tags.
				float [] latlonFloats ={0,0};
				exif.getLatLong(latlonFloats);
				// A coordinate of exactly 0 on either axis also counts as missing and is
				// overwritten.
				if (latlonFloats[0] == 0 || latlonFloats[1] == 0) {
					if (location != null) {
						exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toExifRational(location.getLat()));
						exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifRational(location.getLon()));
						// Hemisphere comes from the sign, with 0 mapped to S or W, since the
						// rationals hold absolute values.
						exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, (location.getLat() > 0 ? "N" : "S"));
						exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, (location.getLon() > 0 ? "E" : "W"));
						// The tags are saved into the file at picPath before compression reads it;
						// an IOException is only logged, and the photo still goes on to
						// compression.
						exif.saveAttributes();
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			// The builder takes one source, the captured path, and writes into the feedback
			// directory; the result and any permission denial go to listeners built around this
			// activity.
			ImageCompressor.Builder selectPicDialog = ImageCompressor.newBuilder(QueFeedBackActivity.this);
			String path = picPath;
			selectPicDialog.sources.add(new PathSource(selectPicDialog, path));
			selectPicDialog.ignoreSize = 400;
			selectPicDialog.targetDir = ImagePickHelper.getFeedDirPath();
			selectPicDialog.compressListener = new PicCompressListener(this);
			selectPicDialog.deniedListener = new PicPermissionDeniedListener(this);
			new ImageCompressor(selectPicDialog).launch(selectPicDialog.context);
        } else if (requestCode == 1 && resultCode == 1) {
            country = data.getExtras().getString("display", "");
            countryView.setText(country);
        }
	}

	/**
	 * Rebuilds the picture grid from picPaths: one cell per picture plus a trailing add cell, four
	 * cells per row. It is called again after a deletion, so the old views are removed first.
	 */
	public final void refreshPicViews() {
		picLayout.removeAllViews();
		int length = picPaths == null ? 0 : picPaths.size();
		// one extra slot for the "add picture" button
		length += 1;
		for (int i = 0; i < length; i++) {
			View view = getLayoutInflater().inflate(
					R.layout.feed_back_pic_layout, null, false);
			final TextView deleteView = (TextView) view.findViewById(R.id.delete);
			ImageView imageView = (ImageView) view.findViewById(R.id.pic);
			// Every cell but the last shows a picture and can be deleted; the last is the add
			// cell, so its delete view is hidden.
			if (i < length - 1) {
				deleteView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Object tag = v.getTag();
						if (tag != null && tag instanceof Integer) {
							int index = (Integer) tag;
							// index is a primitive int, so this is remove(int), which deletes by
							// position using the tag set below; the rebuild then retags cells to
							// match the new positions.
							picPaths.remove(index);
							refreshPicViews();
						}

					}
				});
			} else {
				deleteView.setVisibility(View.GONE);
			}
			// Cells from index 6 on are never added, so at most six are drawn; with six pictures,
			// the add cell falls at index 6 and is not shown.
			if (i >= 6) {
				continue;
			}
			if (view != null) {
				// Ids start at 4, so id%4 marks a row start: 4, 5, 6 and 7 form the first row, 8
				// goes below 4, and 9 goes right of 8. Id 4 gets no rule because 4-4 is 0, so it
				// sits at the top left.
				view.setId(i + 4);
				deleteView.setTag(i);
			} else {
				continue;
			}
			// Each cell is a fifth of the screen width less two dp_16 margins; e.g. 1080 px with
			// dp_16 at 48 px gives (1080-96)/5 = 196 px.
			int width = ScreenUtils.getScreenSize()[0] -(int) getResources().getDimension(R.dimen.dp_16) * 2;
			width /= 5;
			int paddingDpSpace = (int) getResources().getDimension(
					R.dimen.dp_10);
			// The picture is square, dp_10 smaller than its cell and bottom-aligned; with dp_10 at
			// 30 px, a 196 px cell holds a 166 px image.
			int paddingWidth = width - paddingDpSpace;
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
			if (i < length - 1) {
				Glide.with(this)
						.load(picPaths.get(i)).into(imageView);

				// The preview listener gets this cell's delete view, whose tag holds the picture
				// index.
				view.setOnClickListener(new PicPreviewClickListener(this, deleteView));
			} else {
				imageView.setImageResource(R.drawable.add_bg);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The returned path is kept so onActivityResult can find the photo when
						// the capture returns.
						picPath = ImagePickHelper.capture(QueFeedBackActivity.this);
					}
				});
			}
			picLayout.addView(view, rlParams);
		}
	}

	/**
	 * The final branch serves title_sp, the only other view this method is registered on here.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.country) {
			Intent intent = new Intent();
			intent.setClass(context, CountrySelectActivity.class);
			// Request code 1 matches the country branch of onActivityResult.
			startActivityForResult(intent, 1);
		} else if (view.getId() == R.id.reject) {
			Intent intent = new Intent();
			intent.setClass(context, QueFeedBackListActivity.class);
			startActivity(intent);
		} else {
			ActivityNavigator.hideInput(titleEdit);
			// Two fixed title suggestions; the chosen item's position indexes this array to fill
			// the title field.
			final String[] date = new String[] {
					getString(R.string.download_title_fail),
					getString(R.string.sn_register_fail) };
			// A new popup is built on each click and kept in popupWindow so the item handler can
			// dismiss it.
			popupWindow = new ListPopupWindow(this);
			popupWindow.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					titleEdit.setText(date[arg2]);
					popupWindow.dismiss();
				}
			});
			popupWindow
					.setAdapter(new ArrayAdapter<String>(this,
							android.R.layout.simple_list_item_1, date));
			popupWindow.setAnchorView(titleEdit);
			popupWindow.setModal(true);
			popupWindow.show();
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Code 1000 is the final submission; result code 0 closes the form, and anything else
		// clears the upload state so the next submit re-uploads every picture.
		if (requestCode == 1000) {
			LoadingDialog.dismiss(this);
			SystemCodeResult ir = (SystemCodeResult) result;
			if (ir != null && ir.getCode() == 0) {
				ToastUtils.showToast(this,
						R.string.complete_user_info_success);
				finish();
			} else {
				ToastUtils.showToast(this, R.string.que_fed_fail);
				uploadedIds = "";
				uploadIndex = 0;
			}
		} else if (requestCode == 2000) {
			String id = (String) result;
			// A null id counts as a failed upload and stops the chain.
			if (id != null) {
				if (uploadIndex == picPaths.size() - 1) {
					uploadedIds += id;
					uploadIndex = 0;
					request(1000);
				} else {
					uploadedIds += (id + ",");
					uploadIndex++;
					request(2000);
				}
			} else {
				LoadingDialog.dismiss(this);
				ToastUtils.showToast(this, R.string.que_fed_fail);
				uploadedIds = "";
				uploadIndex = 0;
			}
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		LoadingDialog.dismiss(this);
		switch (requestCode) {
		case 1000:
			ToastUtils.showToast(this, R.string.que_fed_fail);
			uploadedIds = "";
			uploadIndex = 0;
			break;
		case 2000:
			uploadIndex = 0;
			uploadedIds = "";
			ToastUtils.showToast(this, R.string.que_fed_fail);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels work queued under the two request codes this activity uses.
		com.renvenix.framework.network.async.AsyncTaskManager.cancel(1000);
		com.renvenix.framework.network.async.AsyncTaskManager.cancel(2000);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpRequestException {
		if (requestCode == 1000) {
			return feedBackRequest.submitFeedBack(snEdit.getText()
					.toString(), titleEdit.getText().toString(), contentEdit
					.getText().toString(), uploadedIds, phoneEdit.getText()
					.toString(), country, addressEdit.getText().toString(),
					appVersion, softwareVersion);
		} else if (requestCode == 2000) {
			return feedBackRequest.uploadPic(picPaths.get(uploadIndex));
		} else {
			return super.doInBackground(requestCode);
		}
	}
}
