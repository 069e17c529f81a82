/*
 * Base for the app's MVP activities. bindUI wires an optional title bar, creates the error-view
 * helper and registers with EventBus when a subclass opts in; onDestroy unregisters. takePhoto and
 * pickPhoto start photo capture and gallery picking, and onActivityResult turns either result into
 * a file path passed to the choiceImagePath hook. Static helpers decide whether a touch lies
 * outside an EditText and hide the soft keyboard. After state is saved, a reflective lookup calls
 * noteStateNotSaved on the activity's fragment object and caches what it finds.
 */
package com.dorlaria.ydx.passenger.beta.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.extract.IStateView;
import com.dorlaria.ydx.passenger.beta.util.ChoicePhotoUtils;
import com.dorlaria.ydx.passenger.beta.util.ViewStateHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<P extends IPresent> extends XActivity<P> implements View.OnClickListener, IStateView {
    private static final String TAG = BaseActivity.class.getSimpleName();
    protected static final int REQUEST_CODE = 1000;
    /**
     * Path of the photo being taken; takePhoto stores it and onActivityResult reads it when the
     * camera result returns.
     */
    private String imgPath;
    private ViewStateHelper viewStateHelper;
    private ImageView imgBack;
    private TextView tvTitle;
    private Toolbar toolbar;
    /**
     * Cached together with noteStateNotSavedMethod after the first successful lookup, so later
     * saves skip the reflection.
     */
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;
    /**
     * Simple names of the framework classes the reflective search climbs to before reading
     * mFragments.
     */
    private String[] activityClassName = {
            "Activity",
            "FragmentActivity"
    };

    /**
     * When true, the layout must contain tb_title, tv_title and img_back, which bindUI looks up
     * and intiTitle writes to.
     */
    public abstract boolean hasTitle();

    @Override
    @Subscribe
    public boolean useEventBus() {
        // Subclasses return true to be registered in bindUI and unregistered in onDestroy; the
        // value must not change between those two calls.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ChoicePhotoUtils.REQUEST_CODE_TAKE_PHOTO) {
                // The camera result is read from the path that takePhoto stored, not from the
                // returned intent.
                if (imgPath != null) {
                    choiceImagePath(imgPath);
                }
            } else if (requestCode == ChoicePhotoUtils.REQUEST_CODE_PICK_PHOTO) {
                if (data != null) {
                    // Reads the file path from the DATA column of the first row for the picked
                    // content URI; the local imgPath here shadows the field.
                    Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column_index >= 0 && cursor.moveToFirst()) {
                            String imgPath = cursor.getString(column_index);
                            choiceImagePath(imgPath);
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载基类
     *
     * @param view
     */
    @Override
    public void bindUI(View view) {
        super.bindUI(view);
        viewStateHelper = new ViewStateHelper();
        if (hasTitle()) {
            toolbar = (Toolbar) findViewById(R.id.tb_title);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            imgBack = (ImageView) findViewById(R.id.img_back);
            // Back taps reach onClick below; a subclass that overrides onClick takes over this
            // handling unless it calls super.
            imgBack.setOnClickListener(this);
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 动态加载 标题
     *
     * @param title
     */
    public void intiTitle(String title) {
        // tvTitle is set only when hasTitle returns true and bindUI has already run.
        tvTitle.setText(title);
    }

    /**
     * 通用 页面销毁事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            setResult(RESULT_OK);
            // finishOrder gives subclasses a hook before finish, and the zero transition removes
            // the exit animation.
            finishOrder();
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 点击返回键 该执行的操作
     */
    public void finishOrder() {

    }

    @Override
    public void showErrorView() {
        // viewStateHelper is created in bindUI, so both view-state calls need bindUI to have run
        // first.
        viewStateHelper.showErrorView(this, R.layout.error);
    }

    @Override
    public void showOriginalView() {
        viewStateHelper.showOriginalView();
    }

    /**
     * 照相
     */
    public void takePhoto() {
        imgPath = ChoicePhotoUtils.takePhoto(this);
    }

    /**
     * 选择图片
     */
    public void pickPhoto() {
        ChoicePhotoUtils.pickImage(this);
    }

    /**
     * 返回选中的路径
     *
     * @param imagePath
     */
    public void choiceImagePath(String imagePath) {

    }

    /**
     * 点击隐藏键盘
     *
     * @param v
     * @param ev
     * @return
     */
    public static boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Only a touch strictly inside the EditText's window rectangle returns false. For
            // example, left 100, top 200, width 300 and height 50 give right 400 and bottom 250,
            // so a touch at (50, 220) returns true. Null and non-EditText views return false.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param context
     * @param v
     * @return
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Returns whether the keyboard was hidden, or false when no input manager is
            // available.
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * fragment 异常处理
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        invokeFragmentManagerNoteStateNotSaved();
    }

    /**
     * fragment 异常处理
     */
    private void invokeFragmentManagerNoteStateNotSaved() {

        if (Build.VERSION.SDK_INT < 11) {

            return;
        }

        try {

            // Later saves reuse the cached object and method.
            if (null != noteStateNotSavedMethod && null != fragmentMgr) {

                noteStateNotSavedMethod.invoke(fragmentMgr);

                return;

            }

            Class cls = getClass();

            // Starts from the superclass of the runtime class and climbs until it reaches a class
            // named Activity or FragmentActivity. If neither is found, the walk runs past Object
            // and the resulting exception is swallowed below.
            do {

                cls = cls.getSuperclass();

            } while (!activityClassName[0].equals(cls.getSimpleName())
                    && !activityClassName[1].equals(cls.getSimpleName()));

            // A missing field throws NoSuchFieldException, which the catch below ignores.
            Field fragmentMgrField = prepareField(cls, "mFragments");

            if (fragmentMgrField != null) {

                fragmentMgr = fragmentMgrField.get(this);

                // The method is looked up on the runtime class of the field's value and that
                // class's ancestors.
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");

                if (null != noteStateNotSavedMethod) {

                    noteStateNotSavedMethod.invoke(fragmentMgr);

                }

            }

        } catch (Exception ex) {

        }

    }

    /**
     * fragment 异常处理
     */
    private Field prepareField(Class<?> topLevelClass, String fieldName) throws NoSuchFieldException {

        while (topLevelClass != null) {

            try {

                // Returns the named field with access checks turned off, so its value can be read
                // from this activity.
                Field declaredField = topLevelClass.getDeclaredField(fieldName);

                declaredField.setAccessible(true);

                return declaredField;

            } finally {

                topLevelClass = topLevelClass.getSuperclass();

            }

        }

        throw new NoSuchFieldException();

    }

    /**
     * fragment 异常处理
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {

        Method method = null;

        // Walks from the object's class up to, but not including, Object, and returns the first
        // declared method with that name and those parameter types. Per-class lookup failures are
        // swallowed so the search continues; null means no class matched.
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {

            try {

                method = clazz.getDeclaredMethod(methodName, parameterTypes);

                return method;

            } catch (Exception e) {

            }

        }

        return null;

    }
}
