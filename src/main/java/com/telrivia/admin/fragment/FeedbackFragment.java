/*
 * Collects feedback text and shows how many of 100 characters remain as the user types. Non-empty
 * text is sent to the member service with a FeedbackCallback, while empty text only shows a toast.
 * The back button calls onBackPressed rather than finishing the activity.
 */
package com.telrivia.admin.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener{
    private ImageView backButton;
    private TextView titleView;
    private EditText feedbackEdit;
    private TextView hintView;
    private Button submitButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);

		backButton = (ImageView) view.findViewById(R.id.public_title_back_iv);
        titleView = (TextView) view.findViewById(R.id.public_title_tv);
        feedbackEdit = (EditText) view.findViewById(R.id.activity_feedback_edit);
        hintView = (TextView) view.findViewById(R.id.activity_feedback_hint);
		submitButton = (Button) view.findViewById(R.id.activity_feedback_sub_btn);
		
		return view;
	}
	
	private void initViews() {
		backButton.setVisibility(View.VISIBLE);
        titleView.setText(getActivity().getResources().getString(R.string.feedback_title));
        // Shows the full 100 before any typing; this number has to match LengthWatcher.maxLength.
        hintView.setText(String.format(getResources().getString(R.string.feedback_length_hint), 100));
        feedbackEdit.addTextChangedListener(new LengthWatcher());
        backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	private void submitFeedback() {
		String feedback = feedbackEdit.getText().toString();
		// Empty text shows a toast and sends nothing.
		if(StringUtil.isEmpty(feedback)){
			ToastUtil.showToast(R.string.feedback_emotion);
		}else{
			ApiManager.getInstance().getMemberService().saveFeedback(feedback, 
					new FeedbackCallback(this));
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.public_title_back_iv:
            getActivity().onBackPressed();
            break;
		case R.id.activity_feedback_sub_btn:
			submitFeedback();
			break;
		}
	}

    class LengthWatcher implements TextWatcher{
        /**
         * The remaining count is maxLength minus the current length, so 30 characters show 70. The
         * watcher does not cut input, so 105 characters show -5.
         */
        private int maxLength = 100;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the length from feedbackEdit, which holds the same text as s at this point.
            int num = feedbackEdit.getText().length();
            hintView.setText(String.format(getResources().getString(R.string.feedback_length_hint), maxLength - num));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
