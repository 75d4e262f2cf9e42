/*
 * Shows the signed-in member's profile and lets the user edit it. The user is then meant to submit
 * the changes. populateViews fills each row from the application's current user, turning stored
 * index strings into entries of string arrays, and attaches the click handlers. Option choices go
 * into updateParams and a picked photo goes into imagePath. The nickname is sent as soon as it is
 * chosen, and the area and field pickers work through dialogs and their listeners. The "complete"
 * action sends the avatar upload and the field update as two separate requests. It does this only
 * when something is pending, shows a progress dialog, and onDestroy dismisses that dialog.
 */
package com.telrivia.admin.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.activity.BaseActivity;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.dialog.CareDialog;
import com.telrivia.admin.dialog.CityPicker;
import com.telrivia.admin.dialog.DialogFactory;
import com.telrivia.admin.dialog.NicknameDialog;
import com.telrivia.admin.dialog.UserInfoDialog;
import com.telrivia.admin.model.LoginInfo;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.storage.StoragePaths;
import com.telrivia.admin.util.ImageUtil;
import com.telrivia.admin.util.ImageUtils;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;
import com.telrivia.admin.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

	private ImageView backIv;
	private TextView titleTv;
	TextView rightTv;
	private CircleImageView userImage;
	private LinearLayout funnumLayout;
	private TextView funnumLabel;
	private TextView funnumValue;
	private TextView funnumAction;
	private LinearLayout nicknameLayout;
	private TextView nicknameLabel;
	TextView nicknameValue;
	private LinearLayout sexLayout;
	private TextView sexLabel;
	private TextView sexValue;
	LinearLayout areaLayout;
	private TextView areaLabel;
	TextView areaValue;
	private LinearLayout maritalLayout;
	private TextView maritalLabel;
	private TextView maritalValue;
	private LinearLayout occupationLayout;
	private TextView occupationLabel;
	private TextView occupationValue;
	private LinearLayout ageLayout;
	private TextView ageLabel;
	private TextView ageValue;
	private LinearLayout driveLayout;
	private TextView driveLabel;
	private TextView driveValue;
	LinearLayout fieldLayout;
	private TextView fieldLabel;
	TextView fieldValue;
	/**
	 * The care options, kept after the first load; package-visible so helpers in this package can
	 * fill it.
	 */
	List<LoginInfo> fieldList;
	/**
	 * Created on the first submit, reused on later ones, and dismissed and cleared in onDestroy.
	 */
	Dialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_userinfo, container, false);
		backIv = (ImageView) view.findViewById(R.id.public_title_back_iv);
		titleTv = (TextView) view.findViewById(R.id.public_title_tv);
		rightTv = (TextView) view.findViewById(R.id.public_title_right_tv);
		userImage = (CircleImageView) view
				.findViewById(R.id.fragment_userinfo_userimg);
		funnumLayout = (LinearLayout) view
				.findViewById(R.id.fragment_userinfo_funnum_rl);
		// Every row includes the same child ids, so each lookup runs inside its own row layout; a
		// lookup from the root view would return only the first match.
		funnumLabel = (TextView) funnumLayout
				.findViewById(R.id.item_userinfo_left);
		funnumValue = (TextView) funnumLayout
				.findViewById(R.id.item_userinfo_content);
		funnumAction = (TextView) funnumLayout
				.findViewById(R.id.item_userinfo_modif_password_tv);
		nicknameLayout = (LinearLayout) view
				.findViewById(R.id.fragment_userinfo_nickname_rl);
		nicknameLabel = (TextView) nicknameLayout
				.findViewById(R.id.item_userinfo_left);
		nicknameValue = (TextView) nicknameLayout
				.findViewById(R.id.item_userinfo_content);
		sexLayout = (LinearLayout) view
				.findViewById(R.id.fragment_userinfo_sex_rl);
		sexLabel = (TextView) sexLayout.findViewById(R.id.item_userinfo_left);
		sexValue = (TextView) sexLayout.findViewById(R.id.item_userinfo_content);
		areaLayout = (LinearLayout) view
				.findViewById(R.id.fragment_userinfo_area_rl);
		areaLabel = (TextView) areaLayout.findViewById(R.id.item_userinfo_left);
		areaValue = (TextView) areaLayout
				.findViewById(R.id.item_userinfo_content);
		maritalLayout = (LinearLayout) view
				.findViewById(R.id.fragment_userinfo_marital_rl);
		maritalLabel = (TextView) maritalLayout
				.findViewById(R.id.item_userinfo_left);
		maritalValue = (TextView) maritalLayout
				.findViewById(R.id.item_userinfo_content);
		occupationLayout = (LinearLayout) view
				.findViewById(R.id.fragment_userinfo_occupation_rl);
		occupationLabel = (TextView) occupationLayout
				.findViewById(R.id.item_userinfo_left);
		occupationValue = (TextView) occupationLayout
				.findViewById(R.id.item_userinfo_content);
		ageLayout = (LinearLayout) view
				.findViewById(R.id.fragment_userinfo_age_rl);
		ageLabel = (TextView) ageLayout.findViewById(R.id.item_userinfo_left);
		ageValue = (TextView) ageLayout.findViewById(R.id.item_userinfo_content);
		driveLayout = (LinearLayout) view
				.findViewById(R.id.fragment_userinfo_drive_rl);
		driveLabel = (TextView) driveLayout
				.findViewById(R.id.item_userinfo_left);
		driveValue = (TextView) driveLayout
				.findViewById(R.id.item_userinfo_content);
		fieldLayout = (LinearLayout) view
				.findViewById(R.id.fragment_userinfo_field_rl);
		fieldLabel = (TextView) fieldLayout
				.findViewById(R.id.item_userinfo_left);
		fieldValue = (TextView) fieldLayout
				.findViewById(R.id.item_userinfo_content);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		populateViews();
	}
	
	private void populateViews() {
		backIv.setVisibility(View.VISIBLE);
		rightTv.setVisibility(View.VISIBLE);
		titleTv.setText(getActivity().getResources().getString(R.string.base_info));
		rightTv.setText(getActivity().getResources().getString(R.string.complete));

		funnumLabel.setText(getString(R.string.funnum_hint));
		funnumAction.setVisibility(View.VISIBLE);
		nicknameLabel.setText(getString(R.string.nickname_hint));
		sexLabel.setText(getString(R.string.sex_hint));
		areaLabel.setText(getString(R.string.area_hint));
		maritalLabel.setText(getString(R.string.marital_hint));
		occupationLabel.setText(getString(R.string.occupation_hint));
		ageLabel.setText(getString(R.string.age_hint));
		driveLabel.setText(getString(R.string.drive_hint));
		fieldLabel.setText(getString(R.string.field_hint));
		
		MemberInfo user = TelriViaApplication.getInstance().getCurrentUser();
		// With no current user, the value rows stay blank, but the click handlers below are still
		// attached.
		if (user != null) {
			// The avatar URL is read from getAvatar(). icon1 shows while it loads.
			Picasso.with(TelriViaApplication.getInstance())
					.load(user.getAvatar()).placeholder(R.mipmap.icon1)
					.into(userImage);

			funnumValue.setText(user.getMobile());
			nicknameValue.setText(user.getName());
			
			if (!StringUtil.isEmpty(user.getSex())) {
				String[] sexs = getResources().getStringArray(R.array.sex_list);
				// The stored value is an index into sex_list. For example, "1" shows sexs[1], and
				// a negative index or one at or past the array length leaves the row unset. A
				// non-numeric value throws NumberFormatException, which is not caught here.
				int sex = Integer.parseInt(user.getSex());
				if (sex >= 0 && sex < sexs.length) {
					sexValue.setText(sexs[sex]);
				}
			}
			// String concatenation shows any null part as the word null.
			areaValue.setText(user.getProvinceName() + " " + user.getCityName() + " "
					+ user.getRegionName());
			
			if (!StringUtil.isEmpty(user.getMarry())) {
				String[] maritals = getResources().getStringArray(
						R.array.marital_list);
				// The marital row reads getMarry().
				int marital = Integer.parseInt(user.getMarry());
				if (marital >= 0 && marital < maritals.length) {
					maritalValue.setText(maritals[marital]);
				}
			}
			
			if (!StringUtil.isEmpty(user.getAge())) {
				String[] ages = getResources().getStringArray(
						R.array.age_list);
				// The age row reads getAge(), and the occupation row below reads
				// getWork().
				int age = Integer.parseInt(user.getAge());
				if (age >= 0 && age < ages.length) {
					ageValue.setText(ages[age]);
				}
			}
			
			if (!StringUtil.isEmpty(user.getWork())) {
				String[] occupations = getResources().getStringArray(
						R.array.occp_list);
				int occupation = Integer.parseInt(user.getWork());
				if (occupation >= 0 && occupation < occupations.length) {
					occupationValue.setText(occupations[occupation]);
				}
			}

			
			if (!StringUtil.isEmpty(user.getDrive())) {
				String[] derives = getResources().getStringArray(
						R.array.derive_list);
				// The drive row reads getDrive() and indexes derive_list.
				int drive = Integer.parseInt(user.getDrive());
				if (drive >= 0 && drive < derives.length) {
					driveValue.setText(derives[drive]);
				}
			}
			// The care value is shown as stored, with no array lookup.
			fieldValue.setText(user.getCare());
		}

		backIv.setOnClickListener(this);
		rightTv.setOnClickListener(this);
		userImage.setOnClickListener(this);
		funnumAction.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		maritalLayout.setOnClickListener(this);
		occupationLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		driveLayout.setOnClickListener(this);
		fieldLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_back_iv:
			getActivity().finish();
			break;
		case R.id.public_title_right_tv:
			// Submitting goes ahead only when a photo path or at least one changed option is
			// pending.
			if(StringUtil.isEmpty(imagePath) && updateParams.isEmpty()){
				ToastUtil.showToast(R.string.nomodif_base_info);
				return ;
			}
			// The button is disabled and the dialog shown before the two calls. uploadImage and
			// submitInfo each return without a request when their part is empty, so one or both
			// requests go out.
			rightTv.setEnabled(false);
			if (progressDialog == null) {
				progressDialog = DialogFactory.createMessageDialog(
						getActivity(), R.string.subing_hint);
			}
			progressDialog.show();
			uploadImage();
			submitInfo();
			break;
		case R.id.fragment_userinfo_userimg:
			// Option codes are 0 photo source, 1 sex, 2 marital, 3 drive, 4 age and 5 occupation.
			// loadOptions and onOptionSelected must keep the same mapping.
			loadOptions(0);
			break;
		case R.id.fragment_userinfo_nickname_rl:
			showNicknameDialog();
			break;
		case R.id.fragment_userinfo_sex_rl:
			loadOptions(1);
			break;
		case R.id.fragment_userinfo_area_rl:
			showAreaPicker();
			break;
		case R.id.fragment_userinfo_marital_rl:
			loadOptions(2);
			break;
		case R.id.fragment_userinfo_occupation_rl:
			loadOptions(5);
			break;
		case R.id.fragment_userinfo_age_rl:
			loadOptions(4);
			break;
		case R.id.fragment_userinfo_drive_rl:
			loadOptions(3);
			break;
		case R.id.fragment_userinfo_field_rl:
			// The row is disabled before loading or showing, to block double taps.
			fieldLayout.setEnabled(false);
			// When nothing is cached yet, the tap only starts loading the list and returns; this
			// branch does not open the picker.
			if (fieldList == null || fieldList.isEmpty()) {
				loadFieldList();
				return;
			}
			showFieldPicker(fieldList);
			break;
		case R.id.item_userinfo_modif_password_tv:
			ForgetPasswordFragment1 fragment=new ForgetPasswordFragment1();
			((BaseActivity)getActivity()).showFragment(fragment, true, "forget");
			break;
		default:
			break;
		}
	}
	
	private void showNicknameDialog() {
		NicknameDialog dialog = new NicknameDialog(getActivity(), false);
		dialog.setListener(new CareDialogListener(this));
		dialog.show();
	}
	
	private void showAreaPicker() {
		// The area row is disabled and a loading dialog is shown. CityPicker gets the row, and the
		// listener is given the loading dialog.
		areaLayout.setEnabled(false);
		Dialog dialog = DialogFactory.createMessageDialog(getActivity(),
				R.string.get_city_hint);
		dialog.show();
		CityPicker pickDialog = new CityPicker(getActivity(), areaLayout);
		pickDialog.setCallback(new RegionPickListener(this, dialog));
	}

	void showFieldPicker(List<LoginInfo> data) {
		CareDialog dialog = new CareDialog(getActivity(), data);
		dialog.setListener(new CareSelectDialogListener(this));
		// The dismiss callback is handed this fragment; the field row disabled in onClick is not
		// re-enabled inside this class.
		dialog.setDismissCallback(new UserInfoEnableCallback(this));
		dialog.show();
	}
	
	private void loadFieldList() {
		ApiManager.getInstance().getMemberService()
				.getCareList(new UserInfoCareListCallback(this));
	}

	/**
	 * Each call replaces options. A code outside 0 to 5 keeps the previous array, which is null
	 * before the first call.
	 */
	private void loadOptions(int optionCode) {
		if (optionCode == 0) {
			options = getResources().getStringArray(R.array.img_list);
		} else if (optionCode == 1) {
			options = getResources().getStringArray(R.array.sex_list);
		} else if (optionCode == 2) {
			options = getResources().getStringArray(R.array.marital_list);
		} else if (optionCode == 3) {
			options = getResources().getStringArray(R.array.derive_list);
		} else if (optionCode == 4) {
			options = getResources().getStringArray(
					R.array.age_list);
		} else if (optionCode == 5) {
			options = getResources().getStringArray(
					R.array.occp_list);
		}
		UserInfoDialog dialog = new UserInfoDialog(getActivity(), options);
		dialog.setListener(new UserInfoPickCallback(this, optionCode));
		dialog.show();
	}
	
	private String [] options;
	
	/**
	 * Each code maps to a server key: sex, marry, drive, age or work. The value is the chosen
	 * position as a string, so choosing the third marital entry stores marry=2. Choosing again
	 * overwrites the key. Code 0 passes the position to pickImage: 0 opens the camera and 1 opens
	 * the gallery.
	 */
	final void onOptionSelected(int optionCode, int position, Object text) {
		if (optionCode == 0) {
			pickImage(position);
		} else if (optionCode == 1) {
			sexValue.setText((String) text);
			updateParams.put("sex", "" + position);
		} else if (optionCode == 2) {
			maritalValue.setText((String) text);
			updateParams.put("marry", "" + position);
		} else if (optionCode == 3) {
			driveValue.setText((String) text);
			updateParams.put("drive", "" + position);
		} else if (optionCode == 4) {
			ageValue.setText((String) text);
			updateParams.put("age", "" + position);
		} else if (optionCode == 5) {
			occupationValue.setText((String) text);
			updateParams.put("work", "" + position);
		}
	}
	
	/**
	 * Pending field changes that submitInfo sends in one request.
	 */
	Map<String, String> updateParams = new HashMap<String, String>();

	// request code 1: camera capture, 2: gallery pick
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored and do not reach super.
		if (resultCode == Activity.RESULT_OK) {
			// The gallery image is decoded at roughly the avatar view's size and saved to the
			// shared file. imagePath is set only after the save succeeds.
			if (requestCode == 2) {
				Uri picUri = data.getData();
				if (picUri != null) {
					Bitmap bitmap = ImageUtil.decodeSampledFile(
							ImageUtils.getPath(getActivity(), picUri),
							userImage.getWidth(), userImage.getHeight());
					if (bitmap != null) {
						try {
							ImageUtil.saveBitmap(StoragePaths.cameraDir,
									"telrivia_camera.jpg", bitmap, 100);
							// Directory and name are joined with no separator. This matches the
							// file the camera intent targets only when cameraDir ends with a
							// separator.
							imagePath = StoragePaths.cameraDir + "telrivia_camera.jpg";
							userImage.setImageBitmap(bitmap);
						} catch (IOException e) {
							// A failed save leaves no file to upload, as an unreadable pick does.
							e.printStackTrace();
							imagePath = null;
							ToastUtil.showToast(R.string.img_path_error);
						}
					} else {
						imagePath = null;
						ToastUtil.showToast(R.string.img_path_error);
					}
				} else {
					imagePath = null;
					ToastUtil.showToast(R.string.img_path_error);
				}
			} else if (requestCode == 1) {
				// The camera wrote to this file through EXTRA_OUTPUT. It is decoded, then
				// overwritten with the scaled version. Both sources share telrivia_camera.jpg, so
				// each pick replaces the previous file.
				imagePath = StoragePaths.cameraDir + "telrivia_camera.jpg";
				Bitmap bitmap = ImageUtil.decodeSampledFile(imagePath,
						userImage.getWidth(), userImage.getHeight());
				if (bitmap != null) {
					try {
						ImageUtil.saveBitmap(StoragePaths.cameraDir,
								"telrivia_camera.jpg", bitmap, 100);
					} catch (IOException e) {
						e.printStackTrace();
					}
					userImage.setImageBitmap(bitmap);
				} else {
					imagePath = null;
					ToastUtil.showToast(R.string.img_path_error);
				}
			}
			// super is called only on this RESULT_OK branch.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void pickImage(int pickType) {
		if (pickType == 0) {
			try {
				// The camera path needs mounted external storage and creates cameraDir if it is
				// missing.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File file = new File(StoragePaths.cameraDir);
					if (!file.exists()) {
						file.mkdirs();
					}
					if (StringUtil.isEmpty(StoragePaths.cameraDir)) {
						ToastUtil.showToast(R.string.sdcard_error);
					} else {
						Uri uri = Uri.fromFile(new File(
								StoragePaths.cameraDir, "telrivia_camera.jpg"));
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// EXTRA_OUTPUT makes the camera write the full image to
						// telrivia_camera.jpg, which request code 1 reads back.
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						startActivityForResult(openCameraIntent, 1);
					}
				} else {
					ToastUtil.showToast(R.string.sdcard_error);
				}
			} catch (Exception e) {
				ToastUtil.showToast(R.string.camera_fail);
			}
		} else if (pickType == 1) {
			try {
				// ACTION_PICK on the external images collection opens a gallery chooser; its
				// result comes back with request code 2.
				Intent photoAlbum = new Intent(Intent.ACTION_PICK, null);
				photoAlbum.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(photoAlbum, 2);
			} catch (Exception e) {
				ToastUtil.showToast(R.string.media_fail);
			}
		}
	}

	private void uploadImage() {
		// No request is sent when no photo path is pending.
		if (!StringUtil.isEmpty(imagePath)) {
			ApiManager.getInstance().getMemberService()
					.updateAvatar(imagePath, new ImgUploadCallback(this));
		}
	}

	private void submitInfo() {
		// An empty map sends nothing, so submitting only a photo makes just the upload call.
		if (updateParams == null || updateParams.isEmpty()) {
			return;
		}
		ApiManager.getInstance().getMemberService()
				.updateMemberData(updateParams, new ModifyInfoCallback(this));
	}
	
	/**
	 * The local file queued for upload. Failed picks set it to null.
	 */
	String imagePath = "";

	/**
	 * The nickname is sent at once instead of going into updateParams; the callback also gets the
	 * new name.
	 */
	void updateNickname(final String nickname) {
		ApiManager.getInstance().getMemberService()
				.updateName(nickname, new NicknameUpdateCallback(this, nickname));
	}

	@Override
	public void onDestroy() {
		// Dismissing here keeps a visible dialog from outliving the fragment's window when the
		// fragment is destroyed mid-submit.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

}
