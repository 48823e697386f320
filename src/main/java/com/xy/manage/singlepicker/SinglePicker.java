/*
 * Shows a bottom dialog whose NumberPicker wheel lists the items' names, and reports the chosen
 * SingleItem through Callback when the confirm view is clicked. The constructor builds the dialog
 * with this object as its click listener and fills the wheel. Wheel changes and both show methods
 * go through onSelect, which only stores mSelected. onClick fires the callback only for tv_confirm
 * when there is a selection, and every click it receives dismisses the dialog.
 */
package com.xy.manage.singlepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.xy.manage.R;
import com.xy.manage.datepicker.CustomDatePicker;

import java.util.List;

/**
 * 单列选择弹窗：滚轮显示各项名称，点“确定”后把选中项回调给调用方。
 */
public class SinglePicker implements View.OnClickListener {

    /** 选定一项后的回调 */
    public interface Callback {
        void onTimeSelected(SingleItem item);
    }

    private final List<SingleItem> mItems;
    private final Callback mCallback;
    private final Dialog mPickerDialog;
    private final NumberPicker mPicker;
    private SingleItem mSelected;

    public SinglePicker(Context context, List<SingleItem> items, Callback callback) {
        mItems = items;
        mCallback = callback;
        mPickerDialog = CustomDatePicker.bottomDialog(context, R.layout.dialog_single_picker, this);
        mPicker = mPickerDialog.findViewById(R.id.np_single);
        // Keeps the wheel's inner text field from taking focus, so names are scrolled to rather
        // than typed.
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        mPicker.setMinValue(0);
        // An empty list collapses the range to 0..0 and leaves the displayed values unset, because
        // setDisplayedValues needs at least max-min+1 entries.
        mPicker.setMaxValue(Math.max(names.length - 1, 0));
        if (names.length > 0) {
            mPicker.setDisplayedValues(names);
        }
        // Wheel value i shows the name at index i, so newVal indexes mItems directly.
        mPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onSelect(picker, mItems.get(newVal)));
    }

    /** 打开选择器，初选第一项 */
    public void show() {
        if (!mItems.isEmpty()) {
            mPicker.setValue(0);
            onSelect(mPicker, mItems.get(0));
        }
        mPickerDialog.show();
    }

    /** 打开选择器，初选 id 为 selectedId 的一项（没有时初选第一项） */
    public void show(int selectedId) {
        // show() preselects item 0 first, so when no id matches, item 0 stays selected.
        show();
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getId() == selectedId) {
                mPicker.setValue(i);
                onSelect(mPicker, mItems.get(i));
                break;
            }
        }
    }

    /** 滚轮选中一项 */
    public void onSelect(View view, SingleItem item) {
        mSelected = item;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && mSelected != null && mCallback != null) {
            mCallback.onTimeSelected(mSelected);
        }
        mPickerDialog.dismiss();
    }
}
