/*
 * Builds one CheckBox per stored column in the order DingyueListModel returns them, shown columns
 * first, and keeps the boxes and columns lists aligned by index. Fixed columns are both checked
 * and disabled, so the user cannot drop them. Opening the screen posts DisNewColumnEvent.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent;
import cn.com.elrotor.mobile.common.rxbusevent.DisNewColumnEvent;
import cn.com.elrotor.mobile.xhnnews.R;

// Column subscription: a checkbox per column (fixed ones stay checked); saving stores the choice and posts DingyueChangeEvent.
public class DingyueActivity extends AppCompatActivity {
    private final List<Dingyue_list> columns = new ArrayList<>();
    private final List<CheckBox> boxes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyue);
        LinearLayout list = findViewById(R.id.dingyue_columns);
        columns.addAll(DingyueListModel.getAllDingyue(this));
        for (Dingyue_list column : columns) {
            CheckBox box = new CheckBox(this);
            box.setText(column.title);
            box.setChecked(column.isUsed == 1 || column.isFixed == 1);
            box.setEnabled(column.isFixed != 1);
            list.addView(box);
            boxes.add(box);
        }
        findViewById(R.id.dingyue_close).setOnClickListener(v -> finish());
        findViewById(R.id.dingyue_save).setOnClickListener(v -> save());
        RxBus.getDefault().post(new DisNewColumnEvent());
    }

    private void save() {
        List<Dingyue_list> shown = new ArrayList<>();
        ArrayList<Dingyue_list> removed = new ArrayList<>();
        // Index i pairs each box with its column. Checked columns keep their on-screen order as
        // their new tab order, while unchecked ones lose isCity and are stored as not shown.
        for (int i = 0; i < columns.size(); i++) {
            if (boxes.get(i).isChecked()) {
                shown.add(columns.get(i));
            } else {
                columns.get(i).isCity = 0;
                removed.add(columns.get(i));
            }
        }
        DingyueListModel.saveDingyueList(this, shown, removed);
        // The save has already committed when this is posted, so listeners that read the table see
        // the new choice.
        RxBus.getDefault().post(new DingyueChangeEvent());
        finish();
    }
}
