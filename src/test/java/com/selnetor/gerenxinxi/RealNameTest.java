/*
 * Walks the real-name form through its checks and its submission, and the status and failed
 * screens through their follow-up flows. The form gets its birthday from the date picker, the
 * front ID photo from the camera or the album, and the second image from the album. Each photo
 * step reads the started request, writes a real JPEG and feeds the result back through the shadow.
 * After a submit, the server's authQry record and the status screen are compared with what was
 * entered.
 */
package com.selnetor.gerenxinxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.selnetor.R;
import com.selnetor.model.shimingrenzheng.RealName2Activity;
import com.selnetor.model.shimingrenzheng.RealName3Activity;
import com.selnetor.model.shimingrenzheng.RealNameActivity;
import com.selnetor.model.user.UserSession;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Real-name verification: submit, status, and the failed state with resubmission. */
public class RealNameTest extends GerenTestSupport {

	private static void pickBirthday(RealNameActivity form, int year, int month, int day) {
		click(form, R.id.tv_real_name_choose);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Callers pass months from 1 while the picker counts from 0: 1985, 3, 15 becomes
		// updateDate(1985, 2, 15) and shows with a two-digit month and day.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The short idle lets the confirmed date reach the form's label before the caller reads
		// it.
		idleFor(50);
	}

	/** The ID photo taken with the camera, which writes the file the screen named. */
	private static void idPhotoByCamera(RealNameActivity form) throws Exception {
		// The provider must exist before the click, because the screen's camera start goes through
		// it.
		mediaScanner();
		click(form, R.id.imgV);
		// Item 1 of the photo sheet is the camera, started for request code 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult camera = startedForResult(form, MediaStore.ACTION_IMAGE_CAPTURE, 1);
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The screen reads the file at the uri it put in EXTRA_OUTPUT, so the file is written
		// before the result arrives, and the result carries no data.
		photo(new File(output.getPath()));
		shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	/** A photo picked in the album for the image with that id. */
	private static void photoFromAlbum(RealNameActivity form, int imageId, String name) throws Exception {
		click(form, imageId);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult album = startedForResult(form, Intent.ACTION_GET_CONTENT, 3);
		// The file sits in the form's own cache folder and is returned as a file uri.
		File picked = photo(new File(form.getCacheDir(), name), Color.YELLOW);
		shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
	}

	private static String submitFor(RealNameActivity form) {
		click(form, R.id.bt_real_name_submit);
		// Returns the latest toast, which is how each refused submit reports its reason.
		return toast();
	}

	@Test
	public void submittedVerificationIsEncodedUploadedAndShownUnderReview() throws Exception {
		loggedIn();
		RealNameActivity form = launch(RealNameActivity.class, new Intent());
		type(form, R.id.nameV, "张明");
		pickBirthday(form, 1985, 3, 15);
		assertEquals("1985年03月15日", text(form, R.id.tv_real_name_choose));
		type(form, R.id.et_real_name_card_num, "310101198503150010");
		idPhotoByCamera(form);
		photoFromAlbum(form, R.id.iv_real_name_id_card2, "card.jpg");
		click(form, R.id.bt_real_name_submit);
		waitUntil("submitted", form::isFinishing);
		// A good submit finishes the form with RESULT_OK; the status and failed screens in the
		// next test close themselves only on that code.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals("2", UserSession.authStatus);
		JSONObject record = post("authQry", "uid", UserSession.uid);
		assertEquals("2", record.getString("authFlg"));
		// The stored number keeps only its first and last four characters, with the ten between
		// them masked.
		assertEquals("3101**********0010", record.getString("certNo"));
		// A second image was sent, so the business image field is not empty and the status screen
		// shows the image.
		assertFalse(record.getString("busCardImg").isEmpty());
		RealName2Activity status = launch(RealName2Activity.class, new Intent());
		waitUntil("status", () -> text(status, R.id.tv_real_name_number).equals("3101**********0010"));
		assertEquals("张明", text(status, R.id.tv_real_name2_name));
		// With no type extra the status shows the first state view and hides the second; type 1 in
		// the next test flips that.
		assertTrue(shown(status.findViewById(R.id.tv_real_name2_state1)));
		assertFalse(shown(status.findViewById(R.id.rl_real_name2_state2)));
		assertTrue(shown(status.findViewById(R.id.iv_business)));
	}

	@Test
	public void verifiedStatusLeadsToAnUpdateAndTheFailedStateToAResubmission() {
		loggedIn();
		RealName2Activity status = launch(RealName2Activity.class, new Intent().putExtra("type", "1"));
		waitUntil("status", () -> text(status, R.id.tv_real_name2_name).equals("张明"));
		assertTrue(shown(status.findViewById(R.id.rl_real_name2_state2)));
		assertFalse(shown(status.findViewById(R.id.tv_real_name2_state1)));
		click(status, R.id.tv_update);
		IntentForResult update = shadowOf(status).getNextStartedActivityForResult();
		assertEquals(RealNameActivity.class.getName(), update.intent.getComponent().getClassName());
		// An OK from the form closes the status screen.
		shadowOf(status).receiveResult(update.intent, Activity.RESULT_OK, null);
		assertTrue(status.isFinishing());

		RealName3Activity failed = launch(RealName3Activity.class, new Intent());
		click(failed, R.id.bt_real_name3_submit);
		IntentForResult again = shadowOf(failed).getNextStartedActivityForResult();
		assertEquals(RealNameActivity.class.getName(), again.intent.getComponent().getClassName());
		// A cancel leaves the failed screen open, and only a later OK for the same request closes
		// it.
		shadowOf(failed).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
		assertFalse(failed.isFinishing());
		shadowOf(failed).receiveResult(again.intent, Activity.RESULT_OK, null);
		assertTrue(failed.isFinishing());
	}

	@Test
	public void idNumberMustMatchTheBirthdayAndItsCheckDigit() throws Exception {
		loggedIn();
		RealNameActivity form = launch(RealNameActivity.class, new Intent());
		type(form, R.id.nameV, "赵强");
		// The checks run in a fixed order, and each refusal names the first thing missing or
		// wrong: birthday, photo, number, then the number against the birthday.
		assertEquals("请选择出生日期", submitFor(form));
		pickBirthday(form, 1990, 1, 1);
		type(form, R.id.et_real_name_card_num, "110101199001011001");
		assertEquals("请上传身份证照片", submitFor(form));
		photoFromAlbum(form, R.id.imgV, "id.jpg");
		assertEquals("身份证号码不正确", submitFor(form));
		type(form, R.id.et_real_name_card_num, "11010119900201100");
		assertEquals("出生日期与身份证不匹配", submitFor(form));
		// A lowercase final x is accepted and stored in upper case.
		type(form, R.id.et_real_name_card_num, "11010119900101100x");
		click(form, R.id.bt_real_name_submit);
		waitUntil("submitted", form::isFinishing);
		assertEquals("1101**********100X", post("authQry", "uid", UserSession.uid).getString("certNo"));
		RealName2Activity status = launch(RealName2Activity.class, new Intent());
		waitUntil("status", () -> text(status, R.id.tv_real_name2_name).equals("赵强"));
		// Only the front photo was given, so the status screen hides the business image and its
		// label.
		assertFalse(shown(status.findViewById(R.id.iv_business)));
		assertFalse(shown(status.findViewById(R.id.tv_business_name)));
	}
}
