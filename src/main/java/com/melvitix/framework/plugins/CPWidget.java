/*
 * Widget plugin whose DatePicker opens a native date dialog initialised from the page's params
 * text. The chosen date string is returned to the page on the UI thread.
 */
package com.melvitix.framework.plugins;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.widget.datepicker.DatePickerDialog;

/**
 * 控件插件
 */
public class CPWidget extends CSIIPlugin {
    /**
     * Public and not final, so any class can reassign this tag.
     */
    public static String TAG = "WebBridge-CPWidget";

    /**
     * 调用APP 上下文，实现日期选择
     *
     * @param entity 插件请求实体
     */
    public void DatePicker(final PluginEntity entity) {
        DatePickerDialog dialog = new DatePickerDialog(entity.getActivity());
        dialog.builder(entity.getParams().toString(), new DatePickerDialog.DateCallBack() {

            @Override
            public void onDate(final String date) {
                // Posting through runOnUiThread makes the page callback run on the main thread,
                // whatever thread calls onDate.
                entity.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        entity.getCallback().callback(date);
                    }
                });
            }
        });
    }


    public void TimePicker(PluginEntity entity) {

    }

    public void ListPicker(PluginEntity entity) {

    }


}
