/*
 * Checks profile editing and the avatar upload end to end. The first test shows that saving
 * refuses a missing gender and then a missing age, picks both on the wheel picker, and checks the
 * user record and the home drawer. It then plays the camera and crop apps by writing files at the
 * addresses their intents carry, and compares the uploaded bytes with the photo. The second test
 * expires the login before saving and expects a new stored token and the new name on home.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.backend.Backend;

/** Edit the profile and avatar; the home drawer shows them. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Test
    public void editsNameGenderAgeAndAvatar() throws Exception {
        Backend.state().addUser("13512340000", "pw1234");
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 4000);
        AppRun.logIn(home, "13512340000", "pw1234");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.car_user));
        UserActivity user = AppRun.waitFor(UserActivity.class, 1000);

        ((EditText) user.findViewById(R.id.tv_name)).setText("王");
        ((EditText) user.findViewById(R.id.tv_gender)).setText("小明");
        // gender and age not picked yet: the app's own message, and nothing is sent
        AppRun.tap(user.findViewById(R.id.btn_pay));
        assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());
        // Choosing index 1 on the gender wheel moves the next save on to the age check.
        pick(user, R.id.tv_card_num, 1);        // 男
        AppRun.tap(user.findViewById(R.id.btn_pay));
        assertEquals("年龄不能为空", ShadowToast.getTextOfLatestToast());
        // The age wheel is set to index 58, and the saved birth date must give an age of 58
        // through DateUtils.getAge below.
        pick(user, R.id.tv_contact_cell, 58);   // 58 岁, born before 1970
        AppRun.tap(user.findViewById(R.id.btn_pay));
        AppRun.settle(1500);
        // what the backend now answers for the account reaches the app's user record and the drawer
        assertEquals("男", UserInfoDao.getUserInfoGenderName());
        assertEquals(58, DateUtils.getAge(UserInfoDao.getUserInfoDob()));
        // The drawer joins the two name fields, so 王 and 小明 show as 王小明.
        assertEquals("王小明", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());

        // the avatar: the camera takes a photo, the crop app crops it, the app uploads it
        AppRun.tap(user.findViewById(R.id.img_head));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        // The take-photo choice starts the camera for a result, and the photo must be written at
        // its EXTRA_OUTPUT address before the result is returned.
        ShadowActivity.IntentForResult camera = shadowOf(user).getNextStartedActivityForResult();
        byte[] photo = png();
        Files.write(file(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).toPath(), photo);
        shadowOf(user).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(user).getNextStartedActivityForResult();
        // The crop is played by copying the input file to the output address, so the cropped image
        // keeps the same png bytes.
        Files.copy(file(crop.intent.getData()).toPath(), file(crop.intent.getParcelableExtra("output")).toPath());
        shadowOf(user).receiveResult(crop.intent, Activity.RESULT_OK, null);
        AppRun.settle(2000);
        String path = UserInfoDao.getUserInfoHeadImage();
        // The stored head path is fetched under UrlConstant.head, and the served bytes must equal
        // the original photo byte for byte.
        try (InputStream in = new URL(UrlConstant.head + path).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        // A GlideBitmapDrawable in the home avatar shows the uploaded image was loaded into the
        // drawer.
        assertTrue(((ImageView) home.findViewById(R.id.img_head)).getDrawable() instanceof GlideBitmapDrawable);

        // the reopened profile reads the saved age back, and its service row dials the support number
        user.finish();
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.car_user));
        user = AppRun.waitFor(UserActivity.class, 1000);
        // The age field must read back 58 when the profile is opened again.
        assertEquals("58", ((TextView) user.findViewById(R.id.tv_contact_cell)).getText().toString());
        AppRun.tap(user.findViewById(R.id.fl_contact));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call));
        assertEquals("tel:" + user.getString(R.string.contact_cell), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** The login ran out meanwhile; the app logs in again with the stored account and the edit goes through. */
    @Test
    public void anExpiredLoginIsRenewedWithTheStoredAccount() throws Exception {
        Backend.state().addUser("13512340005", "pw1234");
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 4000);
        AppRun.logIn(home, "13512340005", "pw1234");
        // The old token is kept so the renewed one can be shown to differ from it.
        String expired = Backend.state().tokenOf("13512340005");
        Backend.state().expireLogin("13512340005");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.car_user));
        UserActivity user = AppRun.waitFor(UserActivity.class, 1000);
        ((EditText) user.findViewById(R.id.tv_name)).setText("李");
        ((EditText) user.findViewById(R.id.tv_gender)).setText("雷");
        pick(user, R.id.tv_card_num, 1);
        pick(user, R.id.tv_contact_cell, 25);
        AppRun.tap(user.findViewById(R.id.btn_pay));
        AppRun.settle(2000);
        String renewed = Backend.state().tokenOf("13512340005");
        assertNotEquals(expired, renewed);
        // The renewed token must also be the one the app stores under token through DesUtils.
        assertEquals(renewed, DesUtils.spWrapDesGet("token", ""));
        assertEquals("李雷", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());
    }

    /**
     * Taps the field to open its wheel, takes the first WheelPicker under the content view,
     * selects the index and confirms with tv_finish.
     */
    private static void pick(UserActivity user, int field, int index) throws Exception {
        AppRun.tap(user.findViewById(field));
        WheelPicker wheel = find((ViewGroup) user.findViewById(android.R.id.content), WheelPicker.class);
        wheel.setSelectedItemPosition(index);
        AppRun.tap(user.findViewById(R.id.tv_finish));
    }

    /**
     * Walks the tree in pre-order, checking each child before descending into it, and returns the
     * first view of the class, or null if there is none.
     */
    private static <T> T find(ViewGroup group, Class<T> cls) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (cls.isInstance(v)) return cls.cast(v);
            if (v instanceof ViewGroup) {
                T t = find((ViewGroup) v, cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The file behind one of the app's FileProvider addresses (its external-path "yuedao"). */
    private static File file(Uri uri) {
        // The uri path is appended to the external storage root, so /yuedao/yuedao.apk maps to
        // that root's yuedao/yuedao.apk.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath());
    }

    private static byte[] png() throws Exception {
        // An 8 by 8 RGB image with one red pixel at (3,3) gives small png bytes that are not all
        // alike, to compare after the upload.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0xFF0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
