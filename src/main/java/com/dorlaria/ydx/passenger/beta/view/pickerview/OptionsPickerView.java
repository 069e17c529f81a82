/*
 * A bottom dialog with up to three WheelViews, each fed by its own PickerAdapter; the choices are
 * held as the list indexes option1, option2 and option3. Choosing a new first-level item reloads
 * the second level and resets it to 0. That in turn reloads and resets the third level, through
 * updateOption2 and updateOption3. With linkage off, both lower levels read sub-list 0. setPicker
 * loads the data and selects (0, 0, 0); until then every wheel is empty. Confirm dismisses the
 * dialog and reports the three indexes, not the items.
 */
package com.dorlaria.ydx.passenger.beta.view.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.pickerview.model.IPickerViewData;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 条件选择器：底部弹出，最多三级滚轮
 * 联动时第二级取 options2Items.get(第一级位置)，第三级取 options3Items.get(第一级).get(第二级)。
 * 选项是 IPickerViewData 时显示 getPickerViewText()，否则显示 toString()。
 */
public class OptionsPickerView<T> extends Dialog {

    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    private final PickerAdapter adapter1 = new PickerAdapter();
    private final PickerAdapter adapter2 = new PickerAdapter();
    private final PickerAdapter adapter3 = new PickerAdapter();

    private ArrayList<T> mOptions1Items;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3Items;
    /**
     * When false, the lower levels show mOptions2Items.get(0) and mOptions3Items.get(0).get(0),
     * whatever is selected above.
     */
    private boolean linkage;

    /**
     * Selected index of each level, always within the level's list.
     */
    private int option1;
    private int option2;
    private int option3;

    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.pickerview_options, null);
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, anchored at the bottom of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        wvOption1 = (WheelView) rootView.findViewById(R.id.options1);
        wvOption2 = (WheelView) rootView.findViewById(R.id.options2);
        wvOption3 = (WheelView) rootView.findViewById(R.id.options3);
        wvOption1.setAdapter(adapter1);
        wvOption2.setAdapter(adapter2);
        wvOption3.setAdapter(adapter3);

        // Lower levels are reset only when the user really moves to another item; a wheel that
        // settles back on the same item keeps them.
        wvOption1.setOnItemSelectedListener(position -> {
            // The wheel reports an adapter position; toIndex maps it back to a list index, which
            // differs on a cyclic wheel.
            int index = adapter1.toIndex(position);
            if (index != option1) {
                option1 = index;
                updateOption2(0, 0);
            }
        });
        wvOption2.setOnItemSelectedListener(position -> {
            int index = adapter2.toIndex(position);
            if (index != option2) {
                option2 = index;
                updateOption3(0);
            }
        });
        // The third level has nothing below it, so its index is just stored.
        wvOption3.setOnItemSelectedListener(position -> option3 = adapter3.toIndex(position));

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.tv_verify).setOnClickListener(v -> {
            dismiss();
            if (optionsSelectListener != null) {
                // Indexes, not items, are passed; the caller looks them up in its own lists.
                optionsSelectListener.onOptionsSelect(option1, option2, option3);
            }
        });
    }

    /**
     * 设置三级选项；第二、三级为 null 时对应滚轮不显示
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        this.linkage = linkage;
        // A hidden wheel still keeps an index, 0 from its empty list, so the callback always gets
        // three values.
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(0, 0, 0);
    }

    /**
     * 设置三级滚轮是否循环
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        adapter1.cyclic = cyclic1;
        adapter2.cyclic = cyclic2;
        adapter3.cyclic = cyclic3;
        // Re-applied because the cyclic flag changes how indexes map to wheel positions, so each
        // wheel must be scrolled again.
        setSelectOptions(option1, option2, option3);
    }

    /**
     * 设置默认选中项
     */
    public void setSelectOptions(int options1, int options2, int options3) {
        // Reloads level one from the stored list, then clamps each level in order, so each later
        // level is checked against the list chosen by the levels above. With linkage on, (5, 9, 0)
        // with 3 first-level items and 4 items under item 2 becomes (2, 3, 0).
        adapter1.setItems(mOptions1Items);
        option1 = adapter1.clamp(options1);
        wvOption1.scrollToPos(adapter1.toPosition(option1));
        updateOption2(options2, options3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    private void updateOption2(int index2, int index3) {
        List<T> items = null;
        if (mOptions2Items != null) {
            int key = linkage ? option1 : 0;
            // An out-of-range key yields an empty wheel rather than an exception.
            if (key < mOptions2Items.size()) {
                items = mOptions2Items.get(key);
            }
        }
        adapter2.setItems(items);
        option2 = adapter2.clamp(index2);
        wvOption2.scrollToPos(adapter2.toPosition(option2));
        // Level three is always rebuilt after level two, because its list depends on option2.
        updateOption3(index3);
    }

    private void updateOption3(int index3) {
        List<T> items = null;
        if (mOptions3Items != null) {
            int key1 = linkage ? option1 : 0;
            int key2 = linkage ? option2 : 0;
            // Both keys are checked against the nested sizes; a miss leaves level three empty.
            if (key1 < mOptions3Items.size() && key2 < mOptions3Items.get(key1).size()) {
                items = mOptions3Items.get(key1).get(key2);
            }
        }
        adapter3.setItems(items);
        option3 = adapter3.clamp(index3);
        wvOption3.scrollToPos(adapter3.toPosition(option3));
    }

    /**
     * One text row per option. A cyclic wheel repeats the list CYCLIC_ROUNDS times and starts in
     * the middle round, so it can be turned either way.
     */
    private static class PickerAdapter extends WheelView.WheelAdapter<PickerAdapter.Holder> {
        /**
         * With 12 items a cyclic wheel has 12 × 1000 = 12000 rows.
         */
        private static final int CYCLIC_ROUNDS = 1000;
        private List<?> items = Collections.emptyList();
        boolean cyclic;

        void setItems(List<?> items) {
            // Null becomes an empty list, so the other methods can call size() without a check.
            this.items = items == null ? Collections.emptyList() : items;
            notifyDataSetChanged();
        }

        int clamp(int index) {
            // On an empty list min gives -1 and max lifts it to 0, so the index is 0 even with
            // nothing to show; index 7 on 5 items gives 4.
            return Math.max(0, Math.min(index, items.size() - 1));
        }

        int toPosition(int index) {
            // Places the index in the middle round: with 12 items, index 3 gives 12 × 500 + 3 =
            // 6003.
            return cyclic && !items.isEmpty() ? items.size() * (CYCLIC_ROUNDS / 2) + index : index;
        }

        int toIndex(int position) {
            // Undoes toPosition: 6003 % 12 = 3. On a non-cyclic wheel the position is already
            // below the size, so the modulo leaves it unchanged.
            return items.isEmpty() ? 0 : position % items.size();
        }

        @Override
        public int getItemCount() {
            return cyclic ? items.size() * CYCLIC_ROUNDS : items.size();
        }

        @Override
        public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Each row is 40dp tall, e.g. 120px at density 3.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    parent.getResources().getDisplayMetrics());
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#333333"));
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Cyclic positions go through toIndex, so every round binds the same items.
            Object item = items.get(toIndex(position));
            if (item instanceof IPickerViewData) {
                holder.textView.setText(((IPickerViewData) item).getPickerViewText());
            } else {
                holder.textView.setText(String.valueOf(item));
            }
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView textView;

            Holder(TextView itemView) {
                super(itemView);
                textView = itemView;
            }
        }
    }
}
