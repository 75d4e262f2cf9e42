/*
 * Shows the city picker by adding a single CityFragment into the one container of the
 * activity_fragment layout as soon as the activity is created.
 */
package com.telrivia.admin.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.CityFragment;

/**
 * 城市选择页，由首页标题左侧的城市打开（请求码1）；RESULT_OK由CityFragment设置
 */
public class CityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added without a tag, so other code can find it only through the
        // container id activity_fragment.
        transaction.add(R.id.activity_fragment, new CityFragment());
        transaction.commit();
    }
}
