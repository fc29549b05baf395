package com.sina.basicfunc.sendsuggestion;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.basicfunc.utility.EnvUtil;

class ContentView extends RelativeLayout{
	
	/**
	 * This fixed id lets the edit area be placed BELOW the title bar. It must differ from any
	 * other id used inside this layout.
	 */
	private static int TITLE_RL_ID = 332457; 
	
	ImageView mIvBack;
	
	EditText mEtSuggestion;
	
	EditText mEtContact;
	
	CheckBox mChkSaveContact;
	
	Button mBtnCommit;
	
	public ContentView(Context c) {
		super(c);

		{//--------根布局
			// Throughout this constructor -1 means MATCH_PARENT and -2 means WRAP_CONTENT, so the
			// root fills its parent.
			FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(-1, -1);
			setLayoutParams(fllp);
			setBackgroundResource(SendSuggestionActivity.gBgResId);
		}
		//顶部--------------------------------------------------------------------------------
		RelativeLayout rlTitle = new RelativeLayout(c);
		{
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-1, -2);
			rlTitle.setLayoutParams(rllp);
			rlTitle.setBackgroundResource(SendSuggestionActivity.gTopBgResId);			
			// Without this id, the BELOW rule on the edit area would have no anchor and the edit
			// area would overlap the title bar.
			rlTitle.setId(TITLE_RL_ID);
			addView(rlTitle);
		}
		
		//--------返回按钮
		mIvBack = new ImageView(c);
		{
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-2, -2);
			rllp.addRule(RelativeLayout.CENTER_VERTICAL);
			rllp.setMargins(EnvUtil.px(c, 10), 0, 0, 0);
			mIvBack.setLayoutParams(rllp);
			// Making the image clickable lets a click listener set on mIvBack receive taps.
			mIvBack.setClickable(true);
			mIvBack.setImageResource(SendSuggestionActivity.gBackBtnResId);
			rlTitle.addView(mIvBack);
		}
		
		//--------主标题
		{
			TextView tv = new TextView(c);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-2, -2);
			rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
			tv.setLayoutParams(rllp);
			tv.setText("意见反馈");
			tv.setTextColor(0xff828282);
			tv.setTextSize(20);
			rlTitle.addView(tv);
		}
		
		//中部--------------------------------------------------------------------------------
		//--------编辑区域
		{
			LinearLayout lLEdit = new LinearLayout(c);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-1, -2);
			rllp.addRule(RelativeLayout.BELOW, TITLE_RL_ID);
			lLEdit.setLayoutParams(rllp);
			lLEdit.setOrientation(LinearLayout.VERTICAL);
			lLEdit.setPadding(EnvUtil.px(c, 10), EnvUtil.px(c, 10), EnvUtil.px(c, 10), EnvUtil.px(c, 10));
			addView(lLEdit);
			
			//----内容
			mEtSuggestion = new EditText(c);
			{
				// The suggestion box has a fixed height of EnvUtil.px(c, 200), and its text starts
				// at the top.
				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(-1, EnvUtil.px(c, 200));
				lllp.weight = 0.76f;
				mEtSuggestion.setLayoutParams(lllp);
				mEtSuggestion.setGravity(Gravity.TOP);
				mEtSuggestion.setHint("字数限制200个字");
				// LengthFilter stops input beyond 200 characters, matching the limit stated in the
				// hint.
				InputFilter ifs[] = {new InputFilter.LengthFilter(200)};//字符数限制
				mEtSuggestion.setFilters(ifs);
				mEtSuggestion.setTextSize(16);
				lLEdit.addView(mEtSuggestion);
			}
			
			//----联系方式
			mEtContact = new EditText(c);
			{
				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(-1, -2);
				mEtContact.setLayoutParams(lllp);
				
				mEtContact.setHint("联系方式：填写手机或者邮箱接收反馈信息");
				// Contact input is capped at 50 characters.
				InputFilter ifs[] = {new InputFilter.LengthFilter(50)};//字符数限制
				mEtContact.setFilters(ifs);
				// Together with setSingleLine, this keeps the contact on one line so Enter does
				// not insert a newline.
				mEtContact.setMaxLines(1);//最多一行
				mEtContact.setSingleLine();//单行模式
				mEtContact.setTextSize(14);
				lLEdit.addView(mEtContact);
			}
			
			//----是否保存联系方式+提交按钮
			{
				LinearLayout lLCommit = new LinearLayout(c);
				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(-1, -2);
				lLCommit.setLayoutParams(lllp);
				lLCommit.setGravity(Gravity.CENTER_VERTICAL);
				lLEdit.addView(lLCommit);
				
				//--------保存联系方式复选框
				mChkSaveContact = new CheckBox(c);
				{
					LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(-2, -2);
					// Weight 1 lets the checkbox take the row's leftover width, which pushes the
					// commit button to the right end.
					lllp2.weight = 1;
					mChkSaveContact.setLayoutParams(lllp2);
					mChkSaveContact.setTextColor(0xff888888);
					mChkSaveContact.setTextSize(16);
					mChkSaveContact.setText("保存我的联系方式");
					lLCommit.addView(mChkSaveContact);
				}
				
				//--------提交意见按钮
				mBtnCommit = new Button(c);
				{
					LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(-2, -2);
					mBtnCommit.setLayoutParams(lllp2);
					mBtnCommit.setText("提交意见");
					lLCommit.addView(mBtnCommit);
				}
			}
		}
		
		//底部--------------------------------------------------------------------------------
		//提示
		{
			TextView tvTip = new TextView(c);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-1, -2);
			// A value of -1 for this rule means true, so the tip is anchored to the bottom edge of
			// the screen.
			rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			tvTip.setLayoutParams(rllp);
			tvTip.setPadding(EnvUtil.px(c, 5), EnvUtil.px(c, 5), EnvUtil.px(c, 5), EnvUtil.px(c, 5));
			// The tip text is whatever SendSuggestionActivity.gTip holds when the view is built.
			tvTip.setText(SendSuggestionActivity.gTip);
			addView(tvTip);
		}

	}
}
