/*
 * Shows the activity_construction layout when created and has no fields, listeners or other
 * behavior of its own.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tong.kingbirdplus.com.gongchengtong.R;

public class ConstructionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction);
    }
}
