/*
 * Tests the profile screen (UserInfoActivity and its "userinfo" fragment) under Robolectric
 * against the shop server. Each test signs in a fresh member, and some save a profile first. Most
 * edits are staged in the fragment's updateParams and only sent when the title's save view is
 * tapped. The nickname goes out at once, and the avatar goes through imagePath. detail() reads the
 * member back from the server to show that a save reached it, and click() and pick() idle the main
 * looper so posted work runs before the asserts.
 */
package com.telrivia.admin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.TestShop;
import com.telrivia.admin.activity.UserInfoActivity;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.data.DataCacheManage;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.response.CityListResponse;
import com.telrivia.admin.response.MemberInfoResponse;
import com.telrivia.admin.storage.StoragePaths;
import com.telrivia.admin.widget.pickerview.PickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The profile screen against the shop stand-in, signed in as a fresh member. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

	/**
	 * Returned by TestShop.start(); the password test reads the sent verification code from it.
	 */
	private ShopServer server;
	private UserInfoActivity activity;
	private UserInfoFragment fragment;

	@Before
	public void setUp() throws Exception {
		// The storage state is set to mounted and the camera folder points to a fresh temp
		// directory, so picture files land somewhere writable.
		server = TestShop.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StoragePaths.cameraDir = Files.createTempDirectory("camera") + File.separator;
	}

	/**
	 * When a profile map is given, it is saved on the server and the current user is reloaded from
	 * the server before the activity opens, so the screen shows the saved values.
	 */
	private void open(String mobile, Map<String, String> profile) {
		TestShop.signIn(mobile, "secret1");
		if (profile != null) {
			TestShop.call(cb -> ApiManager.getInstance().getMemberService().updateMemberData(profile, cb));
			TelriViaApplication.setCurrentUser(detail());
		}
		activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		fragment = (UserInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("userinfo");
	}

	private static MemberInfo detail() {
		// The server's copy of the signed-in member.
		return ((MemberInfoResponse) TestShop.call(cb -> ApiManager.getInstance().getMemberService().getMemberDetail(cb))).getInfo();
	}

	/** The stand-in's regions, with 深圳市 left without districts. */
	private void fillRegions() {
		CityListResponse regions = (CityListResponse) TestShop.call(cb -> ApiManager.getInstance().getShopService().getRegions(cb));
		// Removes every row whose parent is 深圳市, so that city has no districts.
		// DataCacheManage.cityCache then stores the list for the area picker.
		regions.getCityList().removeIf(row -> "深圳市".equals(row.getParentName()));
		DataCacheManage.cityCache(0, regions.getCityList(), null, null, null, null);
	}

	private static Map<String, String> profile(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		// Keys and values alternate: profile("sex", "1", "age", "3") gives {sex=1, age=3}. An odd
		// count throws on pairs[i + 1].
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private TextView value(int row) {
		// Each profile row holds its value in a child TextView with the id item_userinfo_content.
		return (TextView) activity.findViewById(row).findViewById(R.id.item_userinfo_content);
	}

	private void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a row of the latest dialog's list or grid. */
	private static void pick(int listId, int position) {
		AbsListView list = (AbsListView) ShadowDialog.getLatestDialog().findViewById(listId);
		// A row view is built for the position so the click carries a real view, as a tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toast() {
		// Throws if no toast has been shown.
		return ShadowToast.getTextOfLatestToast().toString();
	}

	private String string(int id) {
		return activity.getString(id);
	}

	private static File png(File file) throws Exception {
		// Parent folders are created first, because the camera output path may point into a folder
		// that does not exist yet.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff48b5b2);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void showsTheMembersProfile() {
		// Choice fields are stored as indexes into the string arrays. care holds ids, and "2,5"
		// shows as the two field names joined by a comma.
		open("13800070001", profile("sex", "1", "marry", "1", "drive", "2", "age", "3", "work", "4", "care", "2,5",
				"province", "广东", "city", "深圳市", "region", "南山区"));
		String[] sexes = activity.getResources().getStringArray(R.array.sex_list);

		assertEquals("13800070001", value(R.id.fragment_userinfo_funnum_rl).getText().toString());
		assertEquals(sexes[1], value(R.id.fragment_userinfo_sex_rl).getText().toString());
		assertEquals("广东 深圳市 南山区", value(R.id.fragment_userinfo_area_rl).getText().toString());
		assertEquals(activity.getResources().getStringArray(R.array.marital_list)[1], value(R.id.fragment_userinfo_marital_rl).getText().toString());
		assertEquals(activity.getResources().getStringArray(R.array.age_list)[3], value(R.id.fragment_userinfo_age_rl).getText().toString());
		assertEquals(activity.getResources().getStringArray(R.array.occp_list)[4], value(R.id.fragment_userinfo_occupation_rl).getText().toString());
		assertEquals(activity.getResources().getStringArray(R.array.derive_list)[2], value(R.id.fragment_userinfo_drive_rl).getText().toString());
		assertEquals("旅游,服饰", value(R.id.fragment_userinfo_field_rl).getText().toString());
		// The password-change entry is visible on the profile.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.item_userinfo_modif_password_tv).getVisibility());
	}

	@Test
	public void galleryPictureShowsAndSavingUploadsIt() throws Exception {
		open("13800070002", null);
		click(activity.findViewById(R.id.fragment_userinfo_userimg));
		// Item 1 of the picture dialog is the gallery.
		pick(R.id.dialog_modif_lv, 1);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());

		File picked = png(File.createTempFile("picked", ".png"));
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The picked file is copied to telrivia_camera.jpg in the camera folder, and that copy is
		// what imagePath names.
		assertEquals(StoragePaths.cameraDir + "telrivia_camera.jpg", fragment.imagePath);
		assertTrue(new File(fragment.imagePath).length() > 0);
		ImageView shown = (ImageView) activity.findViewById(R.id.fragment_userinfo_userimg);
		assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		click(activity.findViewById(R.id.public_title_right_tv));
		// imagePath is cleared once the upload finishes.
		TestShop.await(() -> fragment.imagePath == null);
		assertEquals(string(R.string.modif_img_suc), toast());
		String avatar = TelriViaApplication.getCurrentUser().getAvatar();
		assertTrue(avatar, avatar.contains("/app/upload/face/"));
		assertEquals(avatar, detail().getAvatar());
	}

	@Test
	public void cameraFileShowsAndAnUnreadablePictureToasts() throws Exception {
		open("13800070003", null);
		click(activity.findViewById(R.id.fragment_userinfo_userimg));
		// Item 0 is the camera. The test writes a PNG at the EXTRA_OUTPUT path before sending the
		// result, as the camera app would.
		pick(R.id.dialog_modif_lv, 0);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		png(new File(output.getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(output.getPath(), fragment.imagePath);

		click(activity.findViewById(R.id.fragment_userinfo_userimg));
		pick(R.id.dialog_modif_lv, 1);
		Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
		// a gallery item without a file: MediaStore has no row for it
		Uri gone = Uri.parse("content://media/external/images/media/8");
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(gone));
		// A gallery Uri that resolves to no file clears imagePath and toasts the error.
		assertNull(fragment.imagePath);
		assertEquals(string(R.string.img_path_error), toast());
	}

	@Test
	public void nicknameIsUpdatedAtOnce() {
		open("13800070004", null);
		click(activity.findViewById(R.id.fragment_userinfo_nickname_rl));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_modif_nickname_et)).setText("小蓝");
		click(dialog.findViewById(R.id.dialog_modif_care_sure_tv));

		TextView nickname = value(R.id.fragment_userinfo_nickname_rl);
		// The nickname is sent when the dialog is confirmed, not staged, so the screen, the
		// current user and the server copy all change without a save.
		TestShop.await(() -> "小蓝".equals(nickname.getText().toString()));
		assertEquals("小蓝", TelriViaApplication.getCurrentUser().getName());
		assertEquals("小蓝", detail().getName());
	}

	@Test
	public void eachOptionRowStagesItsChoice() {
		open("13800070005", null);
		int[] rows = {R.id.fragment_userinfo_sex_rl, R.id.fragment_userinfo_marital_rl, R.id.fragment_userinfo_drive_rl,
				R.id.fragment_userinfo_age_rl, R.id.fragment_userinfo_occupation_rl};
		int[] arrays = {R.array.sex_list, R.array.marital_list, R.array.derive_list, R.array.age_list, R.array.occp_list};
		String[] keys = {"sex", "marry", "drive", "age", "work"};
		// The rows, arrays and keys are parallel arrays. For each row, the dialog must list every
		// array item, and picking the last one must close the dialog, show that item and stage its
		// index. Example: a 3-item array stages "2".
		for (int i = 0; i < rows.length; i++) {
			String[] items = activity.getResources().getStringArray(arrays[i]);
			click(activity.findViewById(rows[i]));
			assertEquals(items.length, ((AbsListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_modif_lv)).getCount());
			pick(R.id.dialog_modif_lv, items.length - 1);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(items[items.length - 1], value(rows[i]).getText().toString());
			assertEquals("" + (items.length - 1), fragment.updateParams.get(keys[i]));
		}
	}

	@Test
	public void areaPickerListsEveryProvinceAndStagesTheChoice() {
		open("13800070006", null);
		fillRegions();
		View row = activity.findViewById(R.id.fragment_userinfo_area_rl);
		click(row);
		// The picker dialog appears only after the regions are read.
		TestShop.await(() -> ShadowDialog.getLatestDialog() instanceof PickerView);
		PickerView picker = (PickerView) ShadowDialog.getLatestDialog();
		assertTrue(row.isEnabled());
		assertEquals(Arrays.asList("北京", "上海", "广东", "浙江", "四川", "湖北"),
				Arrays.asList(((NumberPicker) picker.findViewById(R.id.options1)).getDisplayedValues()));

		// Province 2, city 2 has a single district.
		picker.setSelectOptions(2, 2, 0);
		assertEquals(Arrays.asList("香洲区"),
				Arrays.asList(((NumberPicker) picker.findViewById(R.id.options3)).getDisplayedValues()));
		picker.setSelectOptions(2, 1, 0);
		click(picker.findViewById(R.id.btnSubmit));
		// After city 1 of province 2 is submitted, updateParams stays empty: that choice stages
		// nothing.
		assertTrue(fragment.updateParams.isEmpty());

		picker.setSelectOptions(5, 0, 1);
		assertEquals(Arrays.asList("江汉区", "武昌区"),
				Arrays.asList(((NumberPicker) picker.findViewById(R.id.options3)).getDisplayedValues()));
		click(picker.findViewById(R.id.btnSubmit));
		assertEquals("湖北 武汉市 武昌区", value(R.id.fragment_userinfo_area_rl).getText().toString());
		// A full choice stages each level's id and name under six keys.
		assertEquals(profile("province_id", "420000", "province", "湖北", "city_id", "420100", "city", "武汉市",
				"region_id", "420106", "region", "武昌区"), fragment.updateParams);
	}

	@Test
	public void areaWithAnEmptyCacheToasts() {
		open("13800070007", null);
		View row = activity.findViewById(R.id.fragment_userinfo_area_rl);
		click(row);
		// With nothing cached, the row is disabled during the attempt and enabled again after the
		// failure toast.
		TestShop.await(() -> row.isEnabled());
		assertEquals(string(R.string.city_data_fail), toast());
	}

	@Test
	public void chosenFieldsShowAndTheirIdsAreStaged() {
		open("13800070008", null);
		View row = activity.findViewById(R.id.fragment_userinfo_field_rl);
		click(row);
		TestShop.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_modif_care_gv) != null);
		pick(R.id.dialog_modif_care_gv, 1);
		// Grid positions 1 and 4 are staged as ids 2 and 5, one more than each position.
		pick(R.id.dialog_modif_care_gv, 4);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_modif_care_sure_tv));

		assertEquals("旅游,服饰", value(R.id.fragment_userinfo_field_rl).getText().toString());
		assertEquals("2,5", fragment.updateParams.get("care"));
		// The row is enabled again after the dialog is confirmed.
		assertTrue(row.isEnabled());
	}

	@Test
	public void savingSendsTheStagedValuesAndAddsTheFirstCompleteBonus() {
		// Everything except sex is filled, so staging sex afterwards completes the profile.
		open("13800070009", profile("marry", "1", "drive", "1", "age", "1", "work", "1", "care", "1",
				"province_id", "110000", "province", "北京", "city_id", "110100", "city", "北京市", "region_id", "110101", "region", "东城区"));
		View save = activity.findViewById(R.id.public_title_right_tv);
		click(save);
		// With nothing staged, saving only toasts that nothing changed.
		assertEquals(string(R.string.nomodif_base_info), toast());

		int before = Integer.parseInt(TelriViaApplication.getCurrentUser().getAdvance());
		click(activity.findViewById(R.id.fragment_userinfo_sex_rl));
		pick(R.id.dialog_modif_lv, 1);
		click(save);
		// updateParams is emptied once the save succeeds.
		TestShop.await(() -> fragment.updateParams.isEmpty());
		assertEquals(string(R.string.modif_info_suc), toast());
		MemberInfo user = TelriViaApplication.getCurrentUser();
		assertEquals("1", user.getSex());
		// Completing the profile for the first time adds 100 to the member's advance value.
		assertEquals("" + (before + 100), user.getAdvance());
		assertEquals("1", detail().getSex());
		assertTrue(save.isEnabled());
	}

	@Test
	public void passwordChangedFromTheProfileWorksAtTheNextLogin() {
		open("13800070010", null);
		click(activity.findViewById(R.id.item_userinfo_modif_password_tv));
		// The password page is added under the tag "forget" and hides the profile.
		ForgetPasswordFragment1 forget = (ForgetPasswordFragment1) activity.getSupportFragmentManager().findFragmentByTag("forget");
		assertTrue(fragment.isHidden());
		View page = forget.getView();
		((EditText) page.findViewById(R.id.public_register_mobile_et)).setText("13800070010");
		click(page.findViewById(R.id.public_register_check_tv));
		// The code is read back from the server once it has been sent.
		TestShop.await(() -> server.codeFor("13800070010") != null);
		((EditText) page.findViewById(R.id.public_register_check_et)).setText(server.codeFor("13800070010"));
		((EditText) page.findViewById(R.id.public_register_password_et)).setText("secret2");
		click(page.findViewById(R.id.fragment_register_btn));

		TestShop.await(() -> !fragment.isHidden());
		// Finishing the change pops the password page, leaving the back stack empty and the
		// profile shown.
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		MemberInfoResponse login = (MemberInfoResponse) TestShop.call(cb -> ApiManager.getInstance().getMemberService().login("13800070010", "secret2", cb));
		// A return code of "0" shows that the new password signs in.
		assertEquals("0", login.getReturnCode());
	}

	@Test
	public void recreatedWithThePasswordPageOpenBackReturnsToTheProfile() {
		TestShop.signIn("13800070011", "secret1");
		ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
		click(controller.get().findViewById(R.id.item_userinfo_modif_password_tv));
		activity = controller.recreate().get();
		ViewGroup container = activity.findViewById(R.id.activity_fragment);
		// After recreation both fragments are restored into the container.
		assertEquals(2, container.getChildCount());
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, container.getChildCount());
		// Back removes the password page rather than finishing the activity.
		assertFalse(activity.isFinishing());
	}
}
