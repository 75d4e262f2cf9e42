/*
 * Shows one detail fragment and passes it the "funfriend" OrderInfo extra from the launching
 * intent under the same key, running the same steps on every onCreate.
 */
package com.telrivia.admin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.telrivia.admin.R;
import com.telrivia.admin.fragment.FunfriendDetailFragment;
import com.telrivia.admin.model.OrderInfo;

public class FunfriendDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Intent intent = getIntent();
        // Stays null when there is no intent, giving the fragment a null "funfriend" argument.
        OrderInfo orderInfo = null;
        if (intent != null) {
            orderInfo = (OrderInfo) intent.getSerializableExtra("funfriend");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FunfriendDetailFragment funfriendDetailFragment = new FunfriendDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("funfriend", orderInfo);
        funfriendDetailFragment.setArguments(arguments);
        transaction.add(R.id.activity_fragment, funfriendDetailFragment);
        transaction.commit();
    }
}
