/*
 * Wraps a material-dialogs MaterialDialog so callers can work with a dialog built from their own
 * layout. The layout constructors build the dialog around a custom view, apply a window animation
 * style and show it at once. The remaining public methods forward unchanged to the wrapped dialog.
 * Views inside the custom layout are reached by id through getView, which caches each lookup;
 * setText and viewClickListener build on that cache.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.dorlaria.ydx.passenger.beta.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MDCustomDialog {
    /**
     * The wrapped dialog. Every method below calls into it, so a constructor must set it before
     * any of them is used.
     */
    private MaterialDialog materialDialog;
    /**
     * Maps a view id to the view found in the custom layout. Entries are added on first lookup and
     * never removed, so the cache stays tied to the layout inflated when the dialog was built.
     */
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * Builds the dialog around layoutRes without wrapping it in a scroll view, sets style as the
     * window animation and then shows it. Constructing an instance therefore already puts the
     * dialog on screen, and subclasses that look up views after super(...) are working with a
     * visible dialog.
     */
    public MDCustomDialog(Context context, @LayoutRes int layoutRes, int style) {
        materialDialog = new MaterialDialog.Builder(context)
                .customView(layoutRes, false)
                .build();
        // getWindow() can return null; the animation style is then not applied, but the dialog is
        // still shown.
        Window window = materialDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(style);
        }
        show();
    }

    /**
     * Wraps an already built dialog without showing it. getView(id) on such an instance needs that
     * dialog to have a custom view.
     */
    public MDCustomDialog(MaterialDialog dialog) {
        materialDialog = dialog;
    }

    /**
     * Uses R.style.DialogStyle as the window animation, so this constructor also shows the dialog
     * immediately.
     */
    public MDCustomDialog(Context context, @LayoutRes int layoutRes) {
        this(context, layoutRes, R.style.DialogStyle);
    }

    /**
     * Casts the cached view, so id must name a TextView in the custom layout; any other view type
     * throws ClassCastException.
     */
    public void setText(@IdRes int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    /**
     * Searches the custom view only on a cache miss. A lookup that finds nothing stores null,
     * which reads as a miss again, so that id is searched anew on each call and null is returned.
     */
    public View getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = materialDialog.getCustomView().findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void viewClickListener(@IdRes int id, ClickListener listener) {
        // Replaces any earlier click handler on that view. The clicked view is not passed on,
        // which is why ClickListener.click takes no arguments.
        getView(id).setOnClickListener((view) -> listener.click());
    }

    public MaterialDialog.Builder getBuilder() {
        return materialDialog.getBuilder();
    }

    public void setTypeface(TextView tv, Typeface t) {
        materialDialog.setTypeface(tv, t);
    }

    @Nullable
    public Object getTag() {
        return materialDialog.getTag();
    }

    public boolean onItemSelected(MaterialDialog dialog, View itemView, int position, CharSequence text, boolean longPress) {
        return materialDialog.onItemSelected(dialog, itemView, position, text, longPress);
    }

    public RecyclerView getRecyclerView() {
        return materialDialog.getRecyclerView();
    }

    public boolean isPromptCheckBoxChecked() {
        return materialDialog.isPromptCheckBoxChecked();
    }

    public void setPromptCheckBoxChecked(boolean checked) {
        materialDialog.setPromptCheckBoxChecked(checked);
    }

    public void onClick(View v) {
        materialDialog.onClick(v);
    }

    @UiThread
    public void show() {
        materialDialog.show();
    }

    /**
     * The action-button methods from here take a DialogAction (positive, neutral or negative) and
     * act on that button of the wrapped dialog.
     */
    public MDButton getActionButton(@NonNull DialogAction which) {
        return materialDialog.getActionButton(which);
    }

    public View getView() {
        return materialDialog.getView();
    }

    @Nullable
    public EditText getInputEditText() {
        return materialDialog.getInputEditText();
    }

    public TextView getTitleView() {
        return materialDialog.getTitleView();
    }

    public ImageView getIconView() {
        return materialDialog.getIconView();
    }

    @Nullable
    public TextView getContentView() {
        return materialDialog.getContentView();
    }

    @Nullable
    public View getCustomView() {
        return materialDialog.getCustomView();
    }

    @UiThread
    public void setActionButton(@NonNull DialogAction which, CharSequence title) {
        materialDialog.setActionButton(which, title);
    }

    public void setActionButton(DialogAction which, int titleRes) {
        materialDialog.setActionButton(which, titleRes);
    }

    public boolean hasActionButtons() {
        return materialDialog.hasActionButtons();
    }

    public int numberOfActionButtons() {
        return materialDialog.numberOfActionButtons();
    }

    @UiThread
    public void setTitle(CharSequence newTitle) {
        materialDialog.setTitle(newTitle);
    }

    @UiThread
    public void setTitle(int newTitleRes) {
        materialDialog.setTitle(newTitleRes);
    }

    @UiThread
    public void setTitle(int newTitleRes, @Nullable Object... formatArgs) {
        materialDialog.setTitle(newTitleRes, formatArgs);
    }

    @UiThread
    public void setIcon(int iconRes) {
        materialDialog.setIcon(iconRes);
    }

    @UiThread
    public void setIcon(Drawable icon) {
        materialDialog.setIcon(icon);
    }

    @UiThread
    public void setIconAttribute(int attr) {
        materialDialog.setIconAttribute(attr);
    }

    @UiThread
    public void setContent(CharSequence content) {
        materialDialog.setContent(content);
    }

    @UiThread
    public void setContent(int contentRes) {
        materialDialog.setContent(contentRes);
    }

    @UiThread
    public void setContent(int contentRes, @Nullable Object... formatArgs) {
        materialDialog.setContent(contentRes, formatArgs);
    }

    @Nullable
    public ArrayList<CharSequence> getItems() {
        return materialDialog.getItems();
    }

    @UiThread
    public void setItems(CharSequence... items) {
        materialDialog.setItems(items);
    }

    @UiThread
    public void notifyItemInserted(int index) {
        materialDialog.notifyItemInserted(index);
    }

    @UiThread
    public void notifyItemChanged(int index) {
        materialDialog.notifyItemChanged(index);
    }

    @UiThread
    public void notifyItemsChanged() {
        materialDialog.notifyItemsChanged();
    }

    public int getCurrentProgress() {
        return materialDialog.getCurrentProgress();
    }

    public ProgressBar getProgressBar() {
        return materialDialog.getProgressBar();
    }

    public void incrementProgress(int by) {
        materialDialog.incrementProgress(by);
    }

    public void setProgress(int progress) {
        materialDialog.setProgress(progress);
    }

    public boolean isIndeterminateProgress() {
        return materialDialog.isIndeterminateProgress();
    }

    public int getMaxProgress() {
        return materialDialog.getMaxProgress();
    }

    public void setMaxProgress(int maxProgress) {
        materialDialog.setMaxProgress(maxProgress);
    }

    public void setProgressPercentFormat(NumberFormat format) {
        materialDialog.setProgressPercentFormat(format);
    }

    public void setProgressNumberFormat(String format) {
        materialDialog.setProgressNumberFormat(format);
    }

    public boolean isCancelled() {
        return materialDialog.isCancelled();
    }

    public int getSelectedIndex() {
        return materialDialog.getSelectedIndex();
    }

    @UiThread
    public void setSelectedIndex(int index) {
        materialDialog.setSelectedIndex(index);
    }

    @Nullable
    public Integer[] getSelectedIndices() {
        return materialDialog.getSelectedIndices();
    }

    @UiThread
    public void setSelectedIndices(@NonNull Integer[] indices) {
        materialDialog.setSelectedIndices(indices);
    }

    public void clearSelectedIndices() {
        materialDialog.clearSelectedIndices();
    }

    public void clearSelectedIndices(boolean doNotify) {
        materialDialog.clearSelectedIndices(doNotify);
    }

    public void selectAllIndices() {
        materialDialog.selectAllIndices();
    }

    public void selectAllIndices(boolean doNotify) {
        materialDialog.selectAllIndices(doNotify);
    }

    public void onShow(DialogInterface dialog) {
        materialDialog.onShow(dialog);
    }

    /**
     * Dismissing does not clear the views cache, so getView still returns the same views
     * afterwards.
     */
    public void dismiss() {
        materialDialog.dismiss();
    }

    /**
     * With false, back-press and outside-touch cancellation are turned off, and the dialog closes
     * only through dismiss().
     */
    public void setCancelable(boolean cancelable) {
        materialDialog.setCancelable(cancelable);
    }

    /**
     * Callback used by viewClickListener. It carries no view or position, so each instance only
     * knows which id it was registered for.
     */
    public interface ClickListener {
        void click();
    }
}
