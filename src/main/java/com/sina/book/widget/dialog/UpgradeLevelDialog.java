/*
 * Announces a level upgrade. It shows the new level as "LV." followed by the level, then the
 * granted money in blue followed by a fixed gray notice. Tapping the background layout or outside
 * the dialog closes it.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;

/**
 * 赠送代金券Dailog
 *
 */
public class UpgradeLevelDialog extends Dialog   {
private Context context;
	private String  level;//等级
	private String  money;//赠送的金额
	private View dialogView;
	private TextView levelText;//等级
	private TextView moneyText;//赠送的金额
	private RelativeLayout backgroundLayout;//点击背景布局
	/**
	 * level and money are shown as given; a null value is shown as the text "null".
	 */
	public UpgradeLevelDialog(Context context , String  level, String  money){
		super(context, R.style.dialogToTask);
		this.context = context;
		this.level = level;
		this.money = money;
		initViews();
	}


	private void initViews() {
		setCanceledOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(context);
		dialogView = inflater.inflate(R.layout.dialog_update_level, null);
		setContentView(dialogView);
		levelText = (TextView) dialogView.findViewById(R.id.tv_level);
		moneyText = (TextView) dialogView.findViewById(R.id.tv_money);
		backgroundLayout = (RelativeLayout) dialogView.findViewById(R.id.layout_task_background);
		// The background fills the dialog, so a tap anywhere on it cancels, and any cancel
		// listener runs.
		backgroundLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		levelText.setText("LV."+level);
		// Html.fromHtml turns the two font tags into colored spans. For money "10" the result is a
		// blue "10" directly followed by the gray notice.
		moneyText.setText(Html.fromHtml("<font color='#2396ff'>"+money+"</font><font color='#3f3f3f'>"+"代金券已发放您的账户"+"</font>"));
	}

}
