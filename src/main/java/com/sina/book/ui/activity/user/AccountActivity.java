/*
 * Shows the user's coin and voucher balances and sends each tap to recharge, payment records,
 * purchase records, voucher web pages, the phone dialer or back. Both balances come from two
 * preference keys, with "0" when a key is missing. They are read when the views are set up and
 * again whenever the account-changed hook runs. Coming back to the screen through onRestart asks
 * the account model to reload the account data. ButterKnife.bind in onCreate fills the annotated
 * view fields and connects the onClick handler to the listed ids.
 */
package com.sina.book.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.ui.activity.user.account.PayRecordActivity;
import com.sina.book.ui.view.CommonLabel;
import com.sina.book.useraction.actionstatistic.UserActionManager;
import com.sina.book.utils.PreferenceHelper;

/**
 *我的账户
 */
public class AccountActivity extends BaseActivity{
    private Context context=this;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.tv_balance_account)
    TextView tvBalanceAccount;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.button_recharge)
    Button buttonRecharge;
    @BindView(R.id.label_payrecord)
    CommonLabel labelPayrecord;
    @BindView(R.id.label_buyrecord)
    CommonLabel labelBuyrecord;
    @BindView(R.id.tv_balance_voucher)
    TextView tvBalanceVoucher;

    /**
     * Starts the screen with no extras, because it reads everything it shows from preferences.
     */
    public static void launch(Context context){
        Intent intent=new Intent(context,AccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initViews() {
        titlebarTvCenter.setText("我的账户");
        titlebarIvRight.setVisibility(View.INVISIBLE);
        // The balances are stored as strings and shown exactly as stored, with no number
        // formatting. A missing key shows 0 instead of leaving the text view empty.
        tvBalanceAccount.setText(PreferenceHelper.getInstance().getString("ACCOUNT_UB","0"));
        tvBalanceVoucher.setText(PreferenceHelper.getInstance().getString("ACCOUNT_DJ","0"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * One handler serves all seven ids, and each id has its own case, so the default branch is
     * only reached for other ids. Five branches log a named user-action event after starting their
     * target. The dial and back branches log nothing.
     */
    @OnClick({R.id.titlebar_iv_left,R.id.button_recharge,R.id.label_payrecord,R.id.label_buyrecord,R.id.tv_photo,R.id.label_replacerecord,R.id.free_take_voucher})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.free_take_voucher:
                H5SecondaryActivity.start(context,"  http://reader.example/dpool/newbook/client/voucher.php");
                UserActionManager.getInstance().recordEvent("clickVoucher");
                break;
            case R.id.button_recharge:
                PayActivity.start(context);
                UserActionManager.getInstance().recordEvent("clickRecharge");
                break;
            case R.id.label_payrecord:
                PayRecordActivity.start(context);
                UserActionManager.getInstance().recordEvent("clickPayRecord");
                break;
            case R.id.label_buyrecord:
                BuybookRecordActivity.launch(context);
                UserActionManager.getInstance().recordEvent("clickBuyRecord");
                break;
            case R.id.label_replacerecord:
                H5SecondaryActivity.start(context,"http://reader.example/dpool/newbook/client/voucherlist.php ");
                UserActionManager.getInstance().recordEvent("clickVoucherRecord");
                break;
            case R.id.tv_photo:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Uri uri = Uri.parse("tel:01055501234");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.titlebar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks the account model to reload the balances each time the user comes back to this
        // screen. This method itself does not update the text views; onAccountChanged is where
        // they are re-read.
        ModelFactory.getUserAccountModel().getUserAccountData();
    }

    /**
     * Rereads the same two keys as initViews. Keep the keys and the "0" defaults in step with it.
     */
    @Override
    public void onAccountChanged() {
        tvBalanceAccount.setText(PreferenceHelper.getInstance().getString("ACCOUNT_UB","0"));
        tvBalanceVoucher.setText(PreferenceHelper.getInstance().getString("ACCOUNT_DJ","0"));
    }
}
